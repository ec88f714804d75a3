// Stand-in for Bigkoo Android-PickerView (com.bigkoo.pickerview): the members this app calls, written from its callers.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

/**
 * A date/time picker in a bottom dialog: the custom layout, with one wheel per shown column
 * (year, month, day, hour, minute, second) in its {@code timepicker} group (or below it when it
 * has none). The wheels hold a date kept inside the range; {@link #returnData()} reports it.
 */
public class TimePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final PickerOptions options;
    private final Dialog dialog;
    private final NumberPicker[] wheels = new NumberPicker[6];
    private final Calendar current = Calendar.getInstance();

    public TimePickerView(PickerOptions options) {
        this.options = options;
        Context context = options.context;
        // The picker always shows as a Dialog, whereas the library by default adds its view to the
        // activity's decor view and uses a dialog only when asked to.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout wheelRow = new LinearLayout(context);
        wheelRow.setOrientation(LinearLayout.HORIZONTAL);
        wheelRow.setGravity(Gravity.CENTER);
        for (int i = 0; i < 6; i++) {
            if (options.type == null || i >= options.type.length || !options.type[i]) {
                continue;
            }
            // A platform NumberPicker stands in for the library's own wheel view, and
            // options.dividerColor and options.lineSpacingMultiplier are never read, so the
            // divider colour and row spacing the app sets have no effect here, unlike in the
            // library.
            NumberPicker wheel = new NumberPicker(context);
            wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            wheel.setWrapSelectorWheel(false);
            wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                    options.textSizeContent, context.getResources().getDisplayMetrics()));
            wheel.setTranslationX(options.xOffsets[i]);
            final int column = i;
            wheel.setOnValueChangedListener((picker, oldVal, newVal) -> onWheelChanged(column, newVal));
            wheels[i] = wheel;
            wheelRow.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            if (options.isCenterLabel && options.labels[i] != null) {
                TextView label = new TextView(context);
                label.setText(options.labels[i]);
                wheelRow.addView(label);
            }
        }

        View content;
        if (options.layoutRes != 0) {
            View custom = LayoutInflater.from(context).inflate(options.layoutRes, null);
            int slotId = context.getResources().getIdentifier("timepicker", "id", context.getPackageName());
            View slot = slotId == 0 ? null : custom.findViewById(slotId);
            if (slot instanceof ViewGroup) {
                ((ViewGroup) slot).addView(wheelRow, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                content = custom;
            } else {
                LinearLayout column = new LinearLayout(context);
                column.setOrientation(LinearLayout.VERTICAL);
                column.addView(custom);
                column.addView(wheelRow);
                content = column;
            }
            if (options.customListener != null) {
                options.customListener.customLayout(custom);
            }
        } else {
            content = wheelRow;
        }
        dialog.setContentView(content);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        setDate(options.date != null ? options.date : Calendar.getInstance());
    }

    /** Puts the wheels on {@code date} (brought into the range). */
    public void setDate(Calendar date) {
        current.setTimeInMillis(date.getTimeInMillis());
        clampAndShow();
    }

    private void onWheelChanged(int column, int value) {
        int field = FIELDS[column];
        if (field == Calendar.DAY_OF_MONTH) {
            current.set(field, value);
        } else {
            // keep the day inside the new month
            int day = current.get(Calendar.DAY_OF_MONTH);
            current.set(Calendar.DAY_OF_MONTH, 1);
            current.set(field, field == Calendar.MONTH ? value - 1 : value);
            current.set(Calendar.DAY_OF_MONTH, Math.min(day, current.getActualMaximum(Calendar.DAY_OF_MONTH)));
        }
        clampAndShow();
    }

    private void clampAndShow() {
        if (options.startDate != null && current.before(options.startDate)) {
            current.setTimeInMillis(options.startDate.getTimeInMillis());
        }
        if (options.endDate != null && current.after(options.endDate)) {
            current.setTimeInMillis(options.endDate.getTimeInMillis());
        }
        int startYear = options.startDate != null ? options.startDate.get(Calendar.YEAR) : 1900;
        int endYear = options.endDate != null ? options.endDate.get(Calendar.YEAR) : 2100;
        int[] min = {startYear, 1, 1, 0, 0, 0};
        int[] max = {endYear, 12, current.getActualMaximum(Calendar.DAY_OF_MONTH), 23, 59, 59};
        for (int i = 0; i < 6; i++) {
            NumberPicker wheel = wheels[i];
            if (wheel == null) {
                continue;
            }
            wheel.setDisplayedValues(null);
            wheel.setMinValue(min[i]);
            wheel.setMaxValue(max[i]);
            if (!options.isCenterLabel && options.labels[i] != null) {
                String[] shown = new String[max[i] - min[i] + 1];
                for (int v = min[i]; v <= max[i]; v++) {
                    shown[v - min[i]] = v + options.labels[i];
                }
                wheel.setDisplayedValues(shown);
            }
            int value = current.get(FIELDS[i]);
            wheel.setValue(FIELDS[i] == Calendar.MONTH ? value + 1 : value);
        }
    }

    /** Reports the wheels' date to the time-select listener. */
    public void returnData() {
        if (options.timeSelectListener != null) {
            options.timeSelectListener.onTimeSelect(current.getTime(), null);
        }
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}
