/*
 * Binds each activity record from the paged list response to one row: cover image, title,
 * description, start and end time, location, a status badge and a cancel-application button. The
 * holder looks up its views once when it is created, and it registers click forwarding for the row
 * root and the cancel button, so a listener set with setOnItemChildClickListener receives both. On
 * every bind, convert fills in the holder. The status string picks the badge text, text color and
 * background, and the cancel flag alone decides whether the button is visible.
 */
package com.galrenex.system.training.ui.main.myStudy.myActivity;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cysator.riverchief.framework.bean.ActivityPageListBean;
import com.cysator.riverchief.framework.util.download.GlideImageLoader;
import com.galrenex.panwen.portal.prd.R;

/**
 * Items are the RecordsBean entries of an ActivityPageListBean page, and each row is held by the
 * nested MyActivityHolder.
 */
public class MyActivityAdapter extends BaseQuickAdapter<ActivityPageListBean.DataBean.RecordsBean, MyActivityAdapter.MyActivityHolder> {

    /**
     * When this is null, convert skips loading the cover image and the cover view keeps whatever
     * it showed before.
     */
    private Activity activity;

    protected MyActivityAdapter() {
        // Passes 0 as the layout id to BaseQuickAdapter.
        super(0);
    }


    /**
     * Keeps direct references to the row's views so convert does not search the view tree on each
     * bind.
     */
    static class MyActivityHolder extends BaseViewHolder {

        private ImageView cover;
        /**
         * 标题
         */
        private TextView title;
        /**
         * 报名状态：已开始、未开始、已结束
         */
        private TextView status;
        /**
         * 描述
         */
        private TextView detail;
        /**
         * 开始时间
         */
        private TextView startTime;
        /**
         * 结束时间
         */
        private TextView endTime;
        /**
         * 活动地点
         */
        private TextView location;
        /**
         * 取消报名
         */
        private TextView cancelButton;

        public MyActivityHolder(View view) {
            super(view);
            cover = view.findViewById(R.id.item_myactivity_cover);
            title = view.findViewById(R.id.item_myactivity_title);
            status = view.findViewById(R.id.item_myactivity_status);
            detail = view.findViewById(R.id.item_myactivity_detail);
            startTime = view.findViewById(R.id.item_myactivity_starttime);
            endTime = view.findViewById(R.id.item_myactivity_endtime);
            location = view.findViewById(R.id.item_myactivity_location);
            cancelButton = view.findViewById(R.id.item_myactivity_cancel);

            // Both ids go to the adapter's item-child click listener, which tells them apart by
            // view id.
            addOnClickListener(R.id.item_myactivity_parent);
            addOnClickListener(R.id.item_myactivity_cancel);
        }
    }

    @Override
    protected void convert(MyActivityHolder holder, ActivityPageListBean.DataBean.RecordsBean item) {
        if (activity != null) {
            // Loads the cover URL into the cover view, with course_detail_cover passed as the
            // fallback drawable.
            new GlideImageLoader().displayImage(activity, item.getCoverUrl(), holder.cover, R.mipmap.course_detail_cover);
        }
        // The context comes from the row's own view, so the strings and colors below do not need
        // the activity field.
        Context context = holder.itemView.getContext();
        holder.title.setText(item.getName());
        holder.detail.setText(item.getDescription());

        // Builds the label as the localized start_time string, then ": ", then the raw start time,
        // with no date formatting applied.
        String startTimeStr = context.getString(R.string.start_time) +
                ": " +
                item.getStartTime();
        holder.startTime.setText(startTimeStr);

        String endTimeStr = context.getString(R.string.end_time) +
                ": " +
                item.getEndTime();
        holder.endTime.setText(endTimeStr);

        String locationStr = context.getString(R.string.address) +
                ": " +
                item.getLocationNames();
        holder.location.setText(locationStr);

        // TextUtils.equals accepts null, so a null status matches no branch. Any status other than
        // the three below hides the status view.
        String activityStatus = item.getStatus();
        if (TextUtils.equals("PUBLISHED", activityStatus)) {
            holder.status.setVisibility(View.VISIBLE);
            holder.status.setText(context.getString(R.string.notstarted));
            holder.status.setTextColor(ContextCompat.getColor(context, R.color.gray_b6));
            holder.status.setBackgroundResource(R.drawable.btn_gray_shap);
        } else if (TextUtils.equals("ONGOING", activityStatus)) {
            holder.status.setVisibility(View.VISIBLE);
            holder.status.setText(context.getString(R.string.begun));
            holder.status.setTextColor(ContextCompat.getColor(context, R.color.white));
            holder.status.setBackgroundResource(R.drawable.btn_red_shap);
        } else if (TextUtils.equals("END", activityStatus)) {
            holder.status.setVisibility(View.VISIBLE);
            holder.status.setText(context.getString(R.string.finished));
            holder.status.setTextColor(ContextCompat.getColor(context, R.color.gray_b6));
            holder.status.setBackgroundResource(R.drawable.btn_gray_shap);
        } else {
            holder.status.setVisibility(View.GONE);
        }

        //判断“取消报名”是否显示
        updateCancelButton(holder, item);

    }

    /**
     * 更新取消报名按钮状态
     */
    private void updateCancelButton(MyActivityHolder holder, ActivityPageListBean.DataBean.RecordsBean item) {
        // Every bind sets the button's visibility explicitly, so a recycled row never keeps the
        // state of a previous item.
        boolean cancelApplyStatus = item.isCancelApplyStatus();
        if (cancelApplyStatus) {
            holder.cancelButton.setVisibility(View.VISIBLE);
        } else {
            holder.cancelButton.setVisibility(View.GONE);
        }
    }

}
