/*
 * Turns each RadioButton child into one segment of a single horizontal bar and keeps the segments
 * in step with the children. The corner radius and stroke width are fixed in pixels in the
 * constructor. onFinishInflate, onViewAdded and onViewRemoved each rebuild every button's
 * background, so the rounded corners follow whichever children are first and last. Each segment is
 * a StateListDrawable of two GradientDrawables from segment(), both outlined in the tint colour.
 */
package com.galrenex.softweb.android.portal.view.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * A RadioGroup drawn as a segmented control: its RadioButtons sit side by side in one outlined
 * bar, the checked one filled with the tint colour. Checking works as in any RadioGroup.
 */
public class SegmentedGroup extends RadioGroup {

    private static final int TINT_COLOR = 0xFF3E7BFA;

    private final float cornerRadius;
    private final int strokeWidth;

    public SegmentedGroup(Context context) {
        this(context, null);
    }

    public SegmentedGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // 4dp converted to pixels for the current screen; at a density of 2.0 this gives 8 px.
        cornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        // Rounded because setStroke takes whole pixels; at a density of 1.5, 1dp is 1.5 px and
        // rounds to 2.
        strokeWidth = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                getResources().getDisplayMetrics()));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Rebuilds once every inflated child is in place.
        updateBackground();
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        updateBackground();
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        // After a removal another child may now be last, and it needs the rounded right corners.
        updateBackground();
    }

    /** Gives every RadioButton its segment: rounded outer corners on the first and the last. */
    private void updateBackground() {
        int count = getChildCount();
        // i counts every child, not only RadioButtons, so the first and last tests use the child's
        // place in the group.
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (!(child instanceof RadioButton)) {
                continue;
            }
            RadioButton button = (RadioButton) child;
            float left = i == 0 ? cornerRadius : 0;
            float right = i == count - 1 ? cornerRadius : 0;
            // setCornerRadii takes x and y pairs for top-left, top-right, bottom-right and
            // bottom-left, so the left radius rounds the two left corners and the right radius the
            // two right ones.
            float[] radii = {left, left, right, right, right, right, left, left};
            StateListDrawable background = new StateListDrawable();
            background.addState(new int[]{android.R.attr.state_checked}, segment(radii, TINT_COLOR));
            // The empty state set matches any state, so it must be added after the checked state;
            // a StateListDrawable uses the first entry that matches.
            background.addState(new int[]{}, segment(radii, Color.WHITE));
            button.setBackground(background);
            // Removes the radio circle so only the segment background shows.
            button.setButtonDrawable(null);
            // Checked text is white on the tint fill, and unchecked text is the tint colour on
            // white.
            button.setTextColor(new ColorStateList(
                    new int[][]{{android.R.attr.state_checked}, {}},
                    new int[]{Color.WHITE, TINT_COLOR}));
        }
    }

    /**
     * Both fills get the same stroke, so the outline does not change when a segment is checked.
     */
    private GradientDrawable segment(float[] radii, int fillColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadii(radii);
        drawable.setColor(fillColor);
        drawable.setStroke(strokeWidth, TINT_COLOR);
        return drawable;
    }
}
