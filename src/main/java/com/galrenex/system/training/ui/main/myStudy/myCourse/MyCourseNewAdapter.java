/*
 * Renders each course record as a row with its title, learning progress, last lesson studied and
 * one action button whose label, colour and visibility depend on the record. Rows use ItemHolder,
 * which caches the text views and registers the child clicks that MyCourseFragment dispatches on.
 * The activity is kept only to read strings and colours.
 */
package com.galrenex.system.training.ui.main.myStudy.myCourse;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cysator.riverchief.framework.bean.SelectPageByOwnerListBean;
import com.galrenex.panwen.portal.prd.R;

import util.Logger;

public class MyCourseNewAdapter extends BaseQuickAdapter<SelectPageByOwnerListBean.DataBean.RecordsBean, MyCourseNewAdapter.ItemHolder> {

 private final Activity activity;

    MyCourseNewAdapter(Activity context) {
        super(R.layout.item_center_my_course_new);
        this.activity = context;
    }

    @Override
    protected void convert(ItemHolder helper, SelectPageByOwnerListBean.DataBean.RecordsBean item) {
        // activity is final and set once in the constructor; a null one skips binding entirely.
        if (activity == null) {
            return;
        }
        helper.titleView.setText(item.getName());
        String completeRate = item.getCompleteRate();
        // completeRate arrives as text, and only the exact strings "100" and "100.0" show the
        // completed label. For example, "45.5" shows the progress label followed by ": 45.5%", and
        // null shows 0%.
        if (!TextUtils.equals("100.0", completeRate) && !TextUtils.equals("100", completeRate)) {
            String toString = activity.getString(R.string.learnin_progress) + ": " + (completeRate != null ? completeRate : "0") + "%";
            helper.progressView.setText(toString);
        } else {
            helper.progressView.setText(activity.getString(R.string.completed));
        }

        String lastLessonName = item.getLastLessonName();
        StringBuilder builder = new StringBuilder();
        builder.append(activity.getString(R.string.last_time_to_learn)).append(": ");
        // A null last lesson shows "-"; the button rule below also treats an empty name as no
        // lesson.
        if (lastLessonName != null) {
            builder.append(lastLessonName);
        } else {
            builder.append("-");
        }
        helper.lastTimeView.setText(builder.toString());
        boolean evaluationFlag = item.isEvaluationFlag();
        // When a record is flagged for evaluation, the button always offers evaluation; otherwise
        // it offers continue studying, and it is hidden when the rate is numerically complete or
        // no last lesson is known. For example, rate "30" with a lesson shows it, and rate "100.0"
        // with a lesson hides it.
        if (evaluationFlag) {
            helper.evaluateView.setVisibility(View.VISIBLE);
            helper.evaluateView.setText(R.string.to_evaluate);
            helper.evaluateView.setTextColor(ContextCompat.getColor(activity, R.color.blue_3e7));
            helper.evaluateView.setBackgroundResource(R.drawable.ractange_blue_to_evaluate);
        } else {
            boolean empty = isCompleted(completeRate) || TextUtils.isEmpty(lastLessonName);
            if (empty) {
                helper.evaluateView.setVisibility(View.GONE);
            } else {
                helper.evaluateView.setVisibility(View.VISIBLE);
                helper.evaluateView.setText(R.string.continue_studying);
                helper.evaluateView.setTextColor(ContextCompat.getColor(activity, R.color.yellow_begun));
                helper.evaluateView.setBackgroundResource(R.drawable.ractange_yellow_begun);
            }
        }
    }
    /**
     * This is a numeric check, unlike the string compare above: "100.00" counts as complete here,
     * while null or text that doesn't parse is logged and counts as not complete.
     */
    private boolean isCompleted(String completeRate) {
        boolean value = false;
        try {
            double realValue = Double.parseDouble(completeRate);
            if (realValue >= 100) {
                value = true;
            }
        } catch (Exception e) {
            Logger.log(e.getMessage());
        }
        return value;
    }


    /**
     * addOnClickListener sends taps on these three ids to the child click listener that
     * MyCourseFragment sets on the adapter.
     */
    static class ItemHolder extends BaseViewHolder {

        private TextView titleView;
        private TextView progressView;
        private TextView lastTimeView;
        private TextView evaluateView;
        private TextView removeView;

        public ItemHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.item_mycourse_new_title);
            progressView = (TextView) itemView.findViewById(R.id.item_mycourse_new_learning_progress);
            lastTimeView = (TextView) itemView.findViewById(R.id.item_center_mycourse_new_last_time);
            evaluateView = (TextView) itemView.findViewById(R.id.item_mycourse_new_toevaluate);
            removeView = (TextView) itemView.findViewById(R.id.item_mycourse_new_remove);
            addOnClickListener(R.id.item_mycourse_new_toevaluate);
            addOnClickListener(R.id.item_center_mycourse_parent);
            addOnClickListener(R.id.item_mycourse_new_remove);
        }
    }
}
