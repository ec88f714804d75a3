/*
 * Builds a download progress dialog in code, with no layout file: a rounded, outlined box holding
 * a horizontal bar and a line of text. The Builder holds colours and dp sizes with defaults. Its
 * build passes the Builder to the constructor, which converts the sizes to pixels by the screen
 * density and assembles the views once. Callers then drive the dialog through setProgress, which
 * shows the dialog or dismisses it, and through dismiss.
 */
package com.galrenex.system.training.ui.web;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small download progress dialog: a horizontal bar and a line of text in a rounded, outlined
 * box. Built with Builder; setProgress shows it when it isn't showing yet.
 */
public class ProgressDialog {

    private final Dialog dialog;
    private final ProgressBar progressBar;
    private final TextView textView;

    private ProgressDialog(Builder builder) {
        Context context = builder.context;
        // Builder sizes are in dp and are multiplied by this density; the int casts truncate.
        float density = context.getResources().getDisplayMetrics().density;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(builder.cancelable);
        // A touch outside never closes the dialog; the back key closes it only if the Builder left
        // it cancelable.
        dialog.setCanceledOnTouchOutside(false);

        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        // Example: padding 16 at density 2.0 gives 32 px on each side.
        int padding = (int) (builder.padding * density);
        box.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(builder.backgroundColor);
        background.setCornerRadius(builder.cornerRadius * density);
        background.setStroke((int) (builder.strokeWidth * density), builder.strokeColor);
        box.setBackground(background);

        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // Progress values are percentages, 0 to 100, as setProgress expects.
        progressBar.setMax(100);
        GradientDrawable track = new GradientDrawable();
        track.setColor(builder.progressBackgroundColor);
        track.setCornerRadius(builder.progressCornerRadius * density);
        GradientDrawable bar = new GradientDrawable();
        bar.setColor(builder.progressColor);
        bar.setCornerRadius(builder.progressCornerRadius * density);
        // ProgressBar finds its layers by the ids set below. The ClipDrawable shows only the part
        // of the bar that matches the level, from the start edge; at progress 40 the first 40% of
        // the track is filled.
        LayerDrawable layers = new LayerDrawable(new android.graphics.drawable.Drawable[]{track, new ClipDrawable(bar, Gravity.START, ClipDrawable.HORIZONTAL)});
        layers.setId(0, android.R.id.background);
        layers.setId(1, android.R.id.progress);
        progressBar.setProgressDrawable(layers);
        // The bar is a fixed 200 dp wide; progressWidth sets its height (thickness), not its
        // length.
        LinearLayout.LayoutParams barParams = new LinearLayout.LayoutParams((int) (200 * density), (int) (builder.progressWidth * density));
        int margin = (int) (builder.progressMargin * density);
        barParams.setMargins(margin, margin, margin, margin);
        box.addView(progressBar, barParams);

        textView = new TextView(context);
        textView.setTextColor(builder.textColor);
        textView.setGravity(Gravity.CENTER);
        // 8 dp of top padding keeps the text clear of the bar.
        textView.setPadding(0, (int) (8 * density), 0, 0);
        box.addView(textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        dialog.setContentView(box);
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background lets only the rounded box show. windowColor then
            // tints the whole decor view around it, transparent by default.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.getDecorView().setBackgroundColor(builder.windowColor);
        }
    }

    /**
     * Shows progress (0-100) and text; with dismissWhenDone the dialog closes at 100.
     */
    public void setProgress(int progress, String text, boolean dismissWhenDone) {
        progressBar.setProgress(progress);
        textView.setText(text);
        // With dismissWhenDone, reaching 100 closes the dialog instead of showing it. If it was
        // never shown, it stays hidden. Otherwise any call opens the dialog if it isn't showing
        // yet.
        if (dismissWhenDone && progress >= 100) {
            dismiss();
        } else if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        // The check makes dismiss harmless to call repeatedly or before the dialog was ever shown.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Defaults: cancelable, a dark-grey box on a transparent window, a light-grey track with a
     * white bar and text, square corners, no margin or padding, and a 4 dp bar.
     */
    public static class Builder {
        private final Context context;
        private boolean cancelable = true;
        private int windowColor = Color.TRANSPARENT;
        private int backgroundColor = Color.DKGRAY;
        private int progressBackgroundColor = Color.LTGRAY;
        private int progressColor = Color.WHITE;
        private float strokeWidth;
        private float cornerRadius;
        private int strokeColor = Color.GRAY;
        private int textColor = Color.WHITE;
        private int progressWidth = 4;
        private int progressCornerRadius;
        private int progressMargin;
        private int padding;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /** 0 is the horizontal bar, the only style there is. */
        public Builder setStyle(int style) {
            return this;
        }

        public Builder setWindowColor(int windowColor) {
            this.windowColor = windowColor;
            return this;
        }

        public Builder setBackgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public Builder setProgressBackgroundColor(int progressBackgroundColor) {
            this.progressBackgroundColor = progressBackgroundColor;
            return this;
        }

        public Builder setProgressColor(int progressColor) {
            this.progressColor = progressColor;
            return this;
        }

        public Builder setStrokeWidth(float strokeWidth) {
            this.strokeWidth = strokeWidth;
            return this;
        }

        public Builder setCornerRadius(float cornerRadius) {
            this.cornerRadius = cornerRadius;
            return this;
        }

        public Builder setStrokeColor(int strokeColor) {
            this.strokeColor = strokeColor;
            return this;
        }

        public Builder setTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder setProgressWidth(int progressWidth) {
            this.progressWidth = progressWidth;
            return this;
        }

        public Builder setProgressCornerRadius(int progressCornerRadius) {
            this.progressCornerRadius = progressCornerRadius;
            return this;
        }

        public Builder setProgressMargin(int progressMargin) {
            this.progressMargin = progressMargin;
            return this;
        }

        public Builder setPadding(int padding) {
            this.padding = padding;
            return this;
        }

        public ProgressDialog build() {
            return new ProgressDialog(this);
        }
    }
}
