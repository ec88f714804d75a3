/*
 * Builds the whole layout in code, with no XML resource: a vertical LinearLayout with a rounded
 * background, holding a horizontal bar and a message TextView. Builder collects colours and sizes
 * with defaults, and build passes it to the private constructor, which reads each field once;
 * later Builder changes do not reach a dialog already built. updateProgress is the only way to
 * change what the dialog shows, and it opens the dialog on first use.
 */
package loading;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A dialog with a horizontal progress bar and a message, e.g. for an apk download. Built with
 * Builder; updateProgress sets the percent and the text.
 */
public class ProgressBarDialog extends Dialog {

    private final ProgressBar progressBar;
    private final TextView messageView;

    private ProgressBarDialog(Builder builder) {
        super(builder.context);
        // The builder's cancelable holds only until updateProgress sets it again on each call.
        setCancelable(builder.cancelable);
        LinearLayout root = new LinearLayout(builder.context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        // The 16 dp base is always kept and padding only adds to it, e.g. setPadding(4) gives 20
        // dp on each side.
        int padding = dp(builder.context, 16 + builder.padding);
        root.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(builder.windowColor);
        // The radius is truncated to whole dp before conversion, so 10.5 becomes 10 dp.
        background.setCornerRadius(dp(builder.context, (int) builder.cornerRadius));
        root.setBackground(background);
        // Unlike the other sizes, elevation is not converted from dp and is used as the pixel
        // value given.
        root.setElevation(builder.elevation);

        progressBar = new ProgressBar(builder.context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        progressBar.setProgressTintList(ColorStateList.valueOf(builder.progressColor));
        progressBar.setProgressBackgroundTintList(ColorStateList.valueOf(builder.backgroundColor));
        // The bar is 220 dp wide and three times the stroke width high, e.g. the default 2.0 gives
        // 6 dp; the product is truncated to int before conversion.
        LinearLayout.LayoutParams barParams = new LinearLayout.LayoutParams(dp(builder.context, 220), dp(builder.context, (int) (builder.strokeWidth * 3)));
        // margin sets the space above the bar and gap the space between the bar and the message;
        // both default to 0.
        barParams.setMargins(0, dp(builder.context, builder.margin), 0, dp(builder.context, builder.gap));
        root.addView(progressBar, barParams);

        messageView = new TextView(builder.context);
        messageView.setTextColor(builder.messageColor);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        root.addView(messageView);
        setContentView(root);
        if (getWindow() != null) {
            // A transparent window background lets only the rounded drawable show, instead of the
            // default dialog frame behind its corners.
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    private static int dp(Context context, int value) {
        // Converts dp to pixels with the screen density and truncates the result, e.g. 16 dp at
        // density 2.75 gives 44 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    /** Shows the dialog with the percent (0-100) and the message; cancelable says whether back closes it. */
    public void updateProgress(int progress, String message, boolean cancelable) {
        // ProgressBar clamps to 0..max, so values above 100 show a full bar.
        progressBar.setProgress(progress);
        messageView.setText(message);
        setCancelable(cancelable);
        // Repeated calls only update the views; show runs only while the dialog is not showing,
        // e.g. again after it has been dismissed.
        if (!isShowing()) {
            show();
        }
    }

    public static class Builder {

        private final Context context;
        private boolean cancelable = true;
        private int windowColor = Color.WHITE;
        private int messageColor = Color.DKGRAY;
        private float strokeWidth = 2.0F;
        private float cornerRadius = 10.0F;
        private int backgroundColor = Color.LTGRAY;
        private int progressColor = Color.BLUE;
        private int padding;
        private int margin;
        private float elevation;
        private int gap;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /** The only style: a horizontal bar. */
        public Builder setStyle(int style) {
            return this;
        }

        public Builder setWindowColor(int color) {
            this.windowColor = color;
            return this;
        }

        /** The dialog has no title. */
        public Builder setTitleColor(int color) {
            return this;
        }

        public Builder setMessageColor(int color) {
            this.messageColor = color;
            return this;
        }

        /** The dialog has no buttons. */
        public Builder setButtonColor(int color) {
            return this;
        }

        public Builder setStrokeWidth(float width) {
            this.strokeWidth = width;
            return this;
        }

        public Builder setCornerRadius(float radius) {
            this.cornerRadius = radius;
            return this;
        }

        public Builder setBackgroundColor(int color) {
            this.backgroundColor = color;
            return this;
        }

        public Builder setProgressColor(int color) {
            this.progressColor = color;
            return this;
        }

        public Builder setPadding(int padding) {
            this.padding = padding;
            return this;
        }

        public Builder setMargin(int margin) {
            this.margin = margin;
            return this;
        }

        public Builder setElevation(float elevation) {
            this.elevation = elevation;
            return this;
        }

        public Builder setGap(int gap) {
            this.gap = gap;
            return this;
        }

        public ProgressBarDialog build() {
            return new ProgressBarDialog(this);
        }
    }
}
