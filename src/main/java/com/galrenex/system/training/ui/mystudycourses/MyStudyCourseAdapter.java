/*
 * Binds each course record in the study list to a row showing the cover image, course name,
 * completion text and a progress bar, and registers the row's parent view for child-click
 * callbacks.
 */
package com.galrenex.system.training.ui.mystudycourses;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cysator.riverchief.framework.bean.SelectPageByOwnerListBean;
import com.cysator.riverchief.framework.util.download.GlideImageLoader;
import com.galrenex.panwen.portal.prd.R;

import util.Logger;

public class MyStudyCourseAdapter extends BaseQuickAdapter<SelectPageByOwnerListBean.DataBean.RecordsBean, MyStudyCourseAdapter.CourseViewHolder> {
    private Activity activity;

    MyStudyCourseAdapter(Activity activity) {
        super(R.layout.item_mystudy_course);
        this.activity = activity;
    }

    @Override
    protected void convert(CourseViewHolder helper, SelectPageByOwnerListBean.DataBean.RecordsBean item) {
        // With no activity nothing is bound, because image loading and string lookups need it.
        if (activity != null) {
            new GlideImageLoader().displayImage(activity, item.getCourseCoverUrl(), helper.coverImage, R.mipmap.course_detail_cover);
            helper.titleText.setText(item.getName());
            String progress = item.getCompleteRate();
            // Only the exact strings "100.0" and "100" count as completed; "99.9" or "100.00" are
            // shown as a percentage instead.
            if (TextUtils.equals("100.0", progress) || TextUtils.equals("100", progress)) {
                helper.progressText.setText(activity.getString(R.string.completed));
            } else {
                StringBuilder builder = new StringBuilder();
                // A null rate is shown as 0%.
                builder.append(activity.getString(R.string.learnin_progress)).append(": ").append(progress != null ? progress : "0").append("%");
                helper.progressText.setText(builder.toString());
            }
            int newestProgress = 0;
            try {
                if (progress != null) {
                    // The rate is truncated, so "45.7" sets the bar to 45; null or unparsable text
                    // leaves it at 0.
                    newestProgress = (int) Double.parseDouble(progress);
                }
            } catch (Exception e) {
                Logger.log(e.getMessage());
            }
            helper.progressBar.setProgress(newestProgress);
            helper.progressBar.setMax(100);
        }
    }

    static class CourseViewHolder extends BaseViewHolder {
        private ProgressBar progressBar;
        private ImageView coverImage;
        private TextView titleText;
        private TextView progressText;

        public CourseViewHolder(View view) {
            super(view);
            coverImage = (ImageView) view.findViewById(R.id.item_mystudy_course_cover);
            titleText = (TextView) view.findViewById(R.id.item_mystudy_course_title);
            progressText = (TextView) view.findViewById(R.id.item_mystudy_course_learning_progres_tv);
            progressBar = (ProgressBar) view.findViewById(R.id.item_mystudy_course_learning_progress);
            // Taps on the row's parent view are reported through the adapter's item-child-click
            // listener.
            addOnClickListener(R.id.item_mystudy_course_parent);
        }
    }
}
