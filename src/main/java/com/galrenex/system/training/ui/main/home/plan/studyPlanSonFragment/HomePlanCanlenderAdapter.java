/*
 * Binds one activity record to each row of a timeline-style list. A record whose status is
 * "ONGOING" is drawn in blue and all others in gray; the row also gets a state label, an "HH:mm ~
 * HH:mm" time range, and sign-in and apply buttons chosen from the record's status strings. The
 * view holder looks up the row's views once and registers the row, arrow, sign and apply ids for
 * child clicks, so the owning screen gets those taps through the base adapter's child-click
 * callback. The signEnabled flag, fixed at construction, decides whether a sign-in button can
 * appear at all.
 */
package com.galrenex.system.training.ui.main.home.plan.studyPlanSonFragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cysator.riverchief.framework.bean.ActivityPageListBean;
import com.galrenex.panwen.portal.prd.R;

import util.DateUtils;
import util.Logger;

/**
 * Rows use the custom PlanItemViewHolder so convert can reach cached views directly instead of
 * looking them up by id on every bind.
 */
public class HomePlanCanlenderAdapter extends BaseQuickAdapter<ActivityPageListBean.DataBean.RecordsBean, HomePlanCanlenderAdapter.PlanItemViewHolder> {

    private Context context;
    /**
     * When false, the sign view is hidden on every row whatever the record's sign-in status is;
     * the fragment passes true only for index 1.
     */
    private boolean signEnabled;

    /**
     * The base adapter inflates item_home_plan_canlendar for each row.
     */
    HomePlanCanlenderAdapter(Context context, boolean signEnabled) {
        super(R.layout.item_home_plan_canlendar);
        this.context = context;
        this.signEnabled = signEnabled;
    }

    @Override
    protected void convert(PlanItemViewHolder helper, ActivityPageListBean.DataBean.RecordsBean item) {
        String status = item.getStatus();
        if (TextUtils.equals("ONGOING", status)) {
            helper.ringView.setImageResource(R.drawable.ring_item_blue);
            helper.lineView.setBackgroundColor(ContextCompat.getColor(context, R.color.blue_08a));
            helper.startTimeView.setTextColor(ContextCompat.getColor(context, R.color.blue_08a));
            helper.trainingNameView.setTextColor(ContextCompat.getColor(context, R.color.blue_08a));
            helper.meetingView.setTextColor(ContextCompat.getColor(context, R.color.blue_08a));
            helper.stateView.setTextColor(ContextCompat.getColor(context, R.color.blue_08a));
            helper.teacherView.setTextColor(ContextCompat.getColor(context, R.color.blue_08a));
            helper.signView.setTextColor(ContextCompat.getColor(context, R.color.blue_08a));
            helper.applyView.setTextColor(ContextCompat.getColor(context, R.color.blue_08a));
            helper.stateView.setText(context.getString(R.string.begun));
        } else {
            helper.ringView.setImageResource(R.drawable.ring_item_gray);
            helper.lineView.setBackgroundColor(ContextCompat.getColor(context, R.color.gray_b6));
            helper.startTimeView.setTextColor(ContextCompat.getColor(context, R.color.gray_b6));
            helper.trainingNameView.setTextColor(ContextCompat.getColor(context, R.color.gray_b6));
            helper.meetingView.setTextColor(ContextCompat.getColor(context, R.color.gray_b6));
            helper.stateView.setTextColor(ContextCompat.getColor(context, R.color.gray_b6));
            helper.teacherView.setTextColor(ContextCompat.getColor(context, R.color.gray_b6));
            helper.signView.setTextColor(ContextCompat.getColor(context, R.color.gray_b6));
            helper.applyView.setTextColor(ContextCompat.getColor(context, R.color.gray_b6));
            if (TextUtils.equals("PUBLISHED", status)) {
                helper.stateView.setText(context.getString(R.string.notstarted));
            } else if (TextUtils.equals("END", status)) {
                helper.stateView.setText(context.getString(R.string.finished));
            } else {
                // An unknown status clears the label so a recycled row does not show the previous
                // record's state.
                helper.stateView.setText("");
            }
        }

        String startSourceTime = item.getStartTime();
        String endSourceTime = item.getEndTime();

        // Start "… 09:00:00" and end "… 11:30:00" become "09:00 ~ 11:30"; if either fails to
        // convert, the exception is only logged and the raw start string is shown unchanged.
        try {
            String startTime = DateUtils.transTimeType(startSourceTime, "yyyy-MM-dd HH:mm:ss", "HH:mm");
            String endTime = DateUtils.transTimeType(endSourceTime, "yyyy-MM-dd HH:mm:ss", "HH:mm");
            startSourceTime = startTime + " ~ " + endTime;
        } catch (Exception e) {
            Logger.log(e.getMessage());
        }
        helper.startTimeView.setText(startSourceTime);
        helper.trainingNameView.setText(item.getName());
        // startSourceTime is reused as a scratch string for the address and lecturer labels once
        // the time text is set.
        startSourceTime = context.getString(R.string.address) + ": " + item.getLocationNames();
        helper.meetingView.setText(startSourceTime);
        startSourceTime = context.getString(R.string.tecturer) + ": " + item.getLecturerNames();
        helper.teacherView.setText(startSourceTime);
        String applyStatus = item.getApplyStatus();

        // Only "need_signIn" makes the sign view clickable; "already_signIn" shows the signed
        // label without click handling; any other value, or signEnabled false, hides it.
        if (signEnabled) {
            helper.signView.setVisibility(View.VISIBLE);
            String signInStatus = item.getSignInStatus();
            if (TextUtils.equals("need_signIn", signInStatus)) {
                helper.signView.setVisibility(View.VISIBLE);
                helper.signView.setClickable(true);
                helper.signView.setText(context.getString(R.string.sign_in));
                // The warning colour overrides the blue or gray set above; the "already_signIn"
                // branch keeps the status colour.
                helper.signView.setTextColor(ContextCompat.getColor(context, R.color.red_color_warn));

            } else if (TextUtils.equals("already_signIn", signInStatus)) {
                helper.signView.setVisibility(View.VISIBLE);
                helper.signView.setClickable(false);
                helper.signView.setText(context.getString(R.string.signed_in));
            } else {
                helper.signView.setVisibility(View.GONE);
            }
        } else {
            helper.signView.setVisibility(View.GONE);
        }

        // Apply buttons do not depend on signEnabled; only "need_apply" is clickable and shown in
        // the warning colour, "already_apply" shows the applied label, and anything else hides the
        // view.
        if (TextUtils.equals("need_apply", applyStatus)) {
            helper.applyView.setVisibility(View.VISIBLE);
            helper.applyView.setText(context.getString(R.string.click_apply));
            helper.applyView.setClickable(true);
            helper.applyView.setTextColor(ContextCompat.getColor(context, R.color.red_color_warn));

        } else if (TextUtils.equals("already_apply", applyStatus)) {
            helper.applyView.setVisibility(View.VISIBLE);
            helper.applyView.setClickable(false);
            helper.applyView.setText(context.getString(R.string.applied));
        } else {
            helper.applyView.setVisibility(View.GONE);
        }
    }

    /**
     * Holds the row's views, found once when the holder is created, so convert only sets their
     * content.
     */
    static class PlanItemViewHolder extends BaseViewHolder {
        private ImageView ringView;
        private TextView lineView;
        private TextView startTimeView;
        private TextView trainingNameView;
        private TextView meetingView;
        private TextView stateView;
        private TextView teacherView;
        private TextView signView;
        private TextView applyView;

        public PlanItemViewHolder(View view) {
            super(view);

            ringView = view.findViewById(R.id.item_home_plan_ring);
            lineView = view.findViewById(R.id.item_home_plan_line);
            startTimeView = view.findViewById(R.id.item_home_plan_starttime);
            trainingNameView = view.findViewById(R.id.item_home_plan_training_name);
            meetingView = view.findViewById(R.id.item_home_plan_metting);
            stateView = view.findViewById(R.id.item_home_plan_state);
            teacherView = view.findViewById(R.id.item_home_plan_teacher);
            signView = view.findViewById(R.id.item_home_plan_sign);
            applyView = view.findViewById(R.id.item_home_plan_apply);

            // Registering these ids routes taps to the adapter's child-click listener; the
            // fragment acts only on the row parent id.
            addOnClickListener(R.id.item_home_plan_canlendar_parent);
            addOnClickListener(R.id.item_home_plan_arrow);
            addOnClickListener(R.id.item_home_plan_sign);
            addOnClickListener(R.id.item_home_plan_apply);

        }
    }
}
