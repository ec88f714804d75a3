/*
 * Builds a bottom sheet in code, with no layout file: a rounded white column of choice rows above
 * a separate rounded Cancel row, in a Dialog whose window is pinned to the bottom at full width.
 * The constructor builds the frame, addSheetItem appends rows with dividers between them, and show
 * displays it.
 */
package com.cysator.riverchief.framework.util.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cysator.riverchief.framework.R;

/**
 * A sheet of choices that slides up from the bottom of the screen, with a Cancel row under them.
 * A tap on a choice closes the sheet and tells that choice's listener its number (1 for the first
 * choice added).
 */
public class ActionSheetDialog {

    public enum SheetItemColor {
        /**
         * This is the only color offered, and addSheetItem also falls back to it when given a null
         * color.
         */
        default_color(0xFF333333);

        private final int color;

        SheetItemColor(int color) {
            this.color = color;
        }

        public int getColor() {
            return color;
        }
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    private final Context context;
    private final Dialog dialog;
    private final LinearLayout itemsLayout;
    /**
     * Counts the choices added so far; it decides both whether a divider is needed and which
     * number each new row reports.
     */
    private int itemCount = 0;

    public ActionSheetDialog(Context context) {
        this.context = context;

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // The 8 dp value serves both as the padding around the sheet and as the gap above the
        // Cancel row.
        int margin = dp(8);
        root.setPadding(margin, margin, margin, margin);

        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        itemsLayout.setBackground(roundedWhite());
        root.addView(itemsLayout, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView cancel = createRow(context.getString(R.string.cancel), 0xFF037BFF);
        cancel.setBackground(roundedWhite());
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cancelParams.topMargin = margin;
        root.addView(cancel, cancelParams);

        dialog = new Dialog(context);
        // Android requires window features to be requested before setContentView, so these two
        // calls cannot swap places.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        // The listener reads the final dialog field, so it can only be attached after that field
        // is assigned above.
        cancel.setOnClickListener(v -> dialog.dismiss());
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background lets the rounded corners of the two white blocks
            // show.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setWindowAnimations(R.style.ActionSheetDialogAnimation);
        }
    }

    public ActionSheetDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        return this;
    }

    /** Adds a choice under the ones added before. */
    public ActionSheetDialog addSheetItem(String text, SheetItemColor color, OnSheetItemClickListener listener) {
        // Dividers go only between rows: with three choices, the second and third rows each add
        // one above themselves, giving two dividers.
        if (itemCount > 0) {
            View divider = new View(context);
            divider.setBackgroundColor(0xFFE5E5E5);
            itemsLayout.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        itemCount++;
        // This is a fixed copy of the count, so the first choice reports 1 and the third reports 3
        // even after more rows are added.
        final int which = itemCount;
        TextView row = createRow(text, (color == null ? SheetItemColor.default_color : color).getColor());
        row.setOnClickListener(v -> {
            // The dialog closes before the listener runs, so a listener that opens another dialog
            // does not stack it on this one.
            dialog.dismiss();
            if (listener != null) {
                listener.onClick(which);
            }
        });
        itemsLayout.addView(row, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return this;
    }

    public void show() {
        dialog.show();
    }

    private TextView createRow(String text, int textColor) {
        TextView row = new TextView(context);
        row.setText(text);
        row.setTextColor(textColor);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        row.setGravity(Gravity.CENTER);
        row.setMinHeight(dp(48));
        return row;
    }

    private GradientDrawable roundedWhite() {
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(10));
        return background;
    }

    /**
     * Converts dp to whole pixels for this screen: at a density of 2.0, dp(8) gives 16 and dp(48)
     * gives 96.
     */
    private int dp(float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }
}
