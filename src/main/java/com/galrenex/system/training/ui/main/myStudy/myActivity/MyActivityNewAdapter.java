/*
 * Binds each activity record to a compact row holding the title, a start–end time range, location,
 * a status label and one action button. The action button serves two purposes: it reads cancel
 * application when the record can be cancelled, otherwise it reads evaluate when evaluation is
 * allowed, and otherwise it is hidden. MyActivityFragment reads the same two flags to decide
 * whether a tap opens the cancel dialog or the evaluation popup. Strings and colors come from the
 * activity given to the constructor.
 */
package com.galrenex.system.training.ui.main.myStudy.myActivity;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cysator.riverchief.framework.bean.ActivityPageListBean;
import com.galrenex.panwen.portal.prd.R;

import util.DateUtils;

import util.Logger;

public class MyActivityNewAdapter extends BaseQuickAdapter<ActivityPageListBean.DataBean.RecordsBean, MyActivityNewAdapter.MyActivityNewHolder> {

    private Activity activity;
    private boolean showCancelFlag = false;

    /**
     * The activity must be non-null, because convert and updateEvaluateButton use it for every
     * string and color lookup.
     */
    MyActivityNewAdapter(Activity activity) {
        super(R.layout.item_fragment_myactivity_new);
        this.activity = activity;
    }


    static class MyActivityNewHolder extends BaseViewHolder {

        /**
         * 标题
         */
        private TextView title;
        /**
         * 报名状态：已开始、未开始、已结束
         */
        private TextView status;
        /**
         * 时间
         */
        private TextView time;

        /**
         * 活动地点
         */
        private TextView location;
        /**
         * 取消报名
         */
        private TextView cancelButton;

        public MyActivityNewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.item_myactivity_new_title);
            status = view.findViewById(R.id.item_myactivity_new_status);
            time = view.findViewById(R.id.item_myactivity_new_time);
            location = view.findViewById(R.id.item_myactivity_new_location);
            cancelButton = view.findViewById(R.id.item_myactivity_new_cancel);

            // The fragment's onItemChildClick switches on exactly these two ids.
            addOnClickListener(R.id.item_myactivity_new_parent);
            addOnClickListener(R.id.item_myactivity_new_cancel);

        }
    }

    @Override
    protected void convert(MyActivityNewHolder holder, ActivityPageListBean.DataBean.RecordsBean item) {
        holder.title.setText(item.getName());
        // Shows a range such as "<date>  09:30-11:00", with the date and start time taken from the
        // start value and only the clock time from the end value.
        holder.time.setText(this.formatTimeRange(item));
        holder.location.setText(item.getLocationNames());

        // Same status mapping as MyActivityAdapter, but only the text color changes. Unknown or
        // null status hides the view.
        String activityStatus = item.getStatus();
        if (TextUtils.equals("PUBLISHED", activityStatus)) {
            holder.status.setVisibility(View.VISIBLE);
            holder.status.setText(activity.getString(R.string.notstarted));
            holder.status.setTextColor(ContextCompat.getColor(activity, R.color.gray_999999));
        } else if (TextUtils.equals("ONGOING", activityStatus)) {
            holder.status.setVisibility(View.VISIBLE);
            holder.status.setText(activity.getString(R.string.begun));
            holder.status.setTextColor(ContextCompat.getColor(activity, R.color.yellow_begun));
        } else if (TextUtils.equals("END", activityStatus)) {
            holder.status.setVisibility(View.VISIBLE);
            holder.status.setText(activity.getString(R.string.finished));
            holder.status.setTextColor(ContextCompat.getColor(activity, R.color.gray_999999));
        } else {
            holder.status.setVisibility(View.GONE);
        }

        //判断“取消报名”或“去评价”是否显示
        updateEvaluateButton(holder, item);

    }

    /**
     * 更新取消报名按钮状态
     */
    private void updateEvaluateButton(MyActivityNewHolder holder, ActivityPageListBean.DataBean.RecordsBean item) {
        boolean cancelApplyStatus = item.isCancelApplyStatus();//cancelApplyStatus 显示取消报名
        boolean toEvaluate = item.isEvaluate();//true 显示去评价  false 不显示评价按钮
        // Cancel takes precedence, so a record with both flags true shows the cancel button. The
        // button's text, color and background are reset on every bind, so a recycled row cannot
        // keep the other look.
        if (cancelApplyStatus) {
            holder.cancelButton.setVisibility(View.VISIBLE);
            holder.cancelButton.setText(R.string.cancel_application);
            holder.cancelButton.setTextColor(ContextCompat.getColor(activity, R.color.gray_606));
            holder.cancelButton.setBackgroundResource(R.drawable.ractange_gray_cancel_apply);
        } else if (toEvaluate) {
            holder.cancelButton.setVisibility(View.VISIBLE);
            holder.cancelButton.setText(R.string.to_evaluate);
            holder.cancelButton.setTextColor(ContextCompat.getColor(activity, R.color.blue_3e7));
            holder.cancelButton.setBackgroundResource(R.drawable.ractange_blue_to_evaluate);
        } else {
            holder.cancelButton.setVisibility(View.GONE);
        }
    }


    /**
     * 格式化时间
     */
    private String formatTimeRange(ActivityPageListBean.DataBean.RecordsBean item) {
        // The raw strings joined by "-" are kept as the fallback whenever a conversion throws.
        String dateRange = item.getStartTime() + "-" + item.getEndTime();

        try {
            // Converts "yyyy-MM-dd HH:mm:ss" to the date plus hours and minutes, with two spaces
            // between them, so a start ending in "09:30:00" becomes "…  09:30".
            String startTime = DateUtils.transTimeType(item.getStartTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd  HH:mm");
            // Keeps only hours and minutes, so an end ending in "11:00:00" becomes "11:00".
            String endTime = DateUtils.transTimeType(item.getEndTime(), "yyyy-MM-dd HH:mm:ss", "HH:mm");
            dateRange = startTime + "-" + endTime;
        } catch (Exception e) {
            Logger.log(e.getMessage());
        }
        return dateRange;
    }

}
