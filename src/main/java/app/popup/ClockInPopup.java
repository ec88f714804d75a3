/*
 * Centered success popup for clock-in that shows a time text. showWithDate displays it and dims
 * the activity window to 0.4 alpha. Every dismiss restores full alpha, so the dim and the undim
 * stay paired. The confirm button dismisses the popup only when ClickUtils.isValidClick() allows
 * it.
 */
package app.popup;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galrenex.softweb.android.galrenex.portal.R;

import util.ClickUtils;

public class ClockInPopup extends PopupWindow {

    private TextView dateText;
    private Activity activity;

    public ClockInPopup(Activity currentActivity) {

        activity = currentActivity;
        LayoutInflater inflater = (LayoutInflater) currentActivity.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With no inflater the constructor stops early, leaving no content view and a null
        // dateText.
        if (inflater == null)
            return;

        View view = inflater.inflate(R.layout.popu_clock_in_succeed,null);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        setContentView(view);
        setOutsideTouchable(true);
        setFocusable(true);
        setTouchable(true);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // Binding after setContentView ties the date view and button to the popup's own content.
        bindViews(view);
        setOutsideTouchable(true);
    }

    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }

    private void bindViews(View view) {

        dateText = view.findViewById(R.id.popu_clock_in_ymd_hm);
        view.findViewById(R.id.popu_clock_in_understood).setOnClickListener(this::onUnderstoodClick);
    }

    private void onUnderstoodClick(View v) {

        if ( ClickUtils.isValidClick()) {
            dismiss();
        }
    }

    @Override
    public void dismiss() {

        // Overriding dismiss means outside touches and the button both undo the window dimming.
        super.dismiss();
        setWindowAlpha(1.0f);
    }

    public void showWithDate(View view, String timeString) {
        showAtLocation(view, Gravity.CENTER,0,0);
        setWindowAlpha(0.4f);
        // Guards the constructor's early-return case, in which the date view was never bound.
        if (dateText != null) {
            dateText.setText(timeString);
        }
    }
}
