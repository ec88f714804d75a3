/*
 * Builds a white drop-down of two centered text rows, month then week, from string resources in
 * the constructor. Tapping a row gives that row's text to the listener, if one is set, and then
 * closes the popup. showAt colors the rows for the current mode and opens the popup under its
 * anchor. The listener gets the displayed text rather than an index, so callers tell the modes
 * apart by comparing strings.
 */
package app.ui.popup;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.galrenex.panwen.portal.prd.R;

/**
 * The calendar's view-mode menu: month (index 1) or week (index 2). A pick reports the mode's
 * text, as CalendarController.toggleViewMode compares it.
 */
public class CalendarTypePopup extends PopupWindow {

    private final Activity activity;
    private final LinearLayout container;
    private OnItemClickListener itemClickListener;

    /**
     * Setting a transparent background drawable along with outside-touchable and focusable lets a
     * tap outside the popup close it.
     */
    public CalendarTypePopup(Activity activity) {
        super(activity);
        this.activity = activity;
        container = new LinearLayout(activity);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackgroundColor(Color.WHITE);
        setContentView(container);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setFocusable(true);
        addItem(activity.getString(R.string.month));
        addItem(activity.getString(R.string.week));
    }

    private void addItem(final String text) {
        TextView row = new TextView(activity);
        // The padding is 12dp converted to pixels for the screen density, and doubled at the
        // sides. At density 2.0 that is 24px top and bottom and 48px left and right.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, activity.getResources().getDisplayMetrics());
        row.setPadding(padding * 2, padding, padding * 2, padding);
        row.setGravity(Gravity.CENTER);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        row.setText(text);
        row.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(text);
            }
            dismiss();
        });
        container.addView(row);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /** Shows below anchor with the item at selectedIndex (1-based) marked. */
    public void showAt(View anchor, int selectedIndex) {
        // Child i is the i-th row added, so it matches the 1-based index as i + 1. showAt(anchor,
        // 2) colors week blue and month gray; an index outside 1..2 leaves every row gray.
        for (int i = 0; i < container.getChildCount(); i++) {
            TextView row = (TextView) container.getChildAt(i);
            row.setTextColor(ContextCompat.getColor(activity, i + 1 == selectedIndex ? R.color.blue_08a : R.color.gray_3));
        }
        showAsDropDown(anchor, 0, 0);
    }

    public interface OnItemClickListener {
        void onItemClick(String text);
    }
}
