/*
 * Binds course search results into item_search_course rows: a cover image loaded through
 * GlideImageLoader with a default cover, the name, the introduction, a study-count line and a
 * score line. A missing count shows as 0 and a missing score as "0.0". The score step is wrapped
 * so that any exception there is only logged. Taps on the row parent are routed to the adapter's
 * child-click listener.
 */
package com.galrenex.system.training.ui.search.searchresult.course;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cysator.riverchief.framework.bean.SelectPagerCenterListBean;
import com.cysator.riverchief.framework.util.download.GlideImageLoader;
import com.galrenex.panwen.portal.prd.R;

import util.DateUtils;
import util.Logger;

public class SearchCourseAdapter extends BaseQuickAdapter<SelectPagerCenterListBean.DataBean.RecordsBean, SearchCourseAdapter.SearchCourseViewHolder> {

    private Activity activity;

    public SearchCourseAdapter(Activity activity) {
        super(R.layout.item_search_course);
        this.activity = activity;
    }

    @Override
    protected void convert(SearchCourseViewHolder helper, SelectPagerCenterListBean.DataBean.RecordsBean item) {
        // The image is skipped when activity is null, but the text lines below still call
        // getString on it, so it must be non-null for any bind.
        if (activity != null) {
            new GlideImageLoader().displayImage(activity, item.getCoverUrl(), helper.coverImage, R.mipmap.course_detail_cover);
        }
        helper.titleView.setText(item.getName());
        helper.detailView.setText(item.getIntroduction());
        Integer studyCount = item.getStudyCount();
        if (studyCount != null) {
            // The text is the haved string, then the count, then the count_study string; for
            // example, a count of 12 yields haved + "12" + count_study.
            String content = activity.getString(R.string.haved) + studyCount + activity.getString(R.string.count_study);
            helper.studyCountView.setText(content);
        } else {
            String content = activity.getString(R.string.haved) + "0" + activity.getString(R.string.count_study);
            helper.studyCountView.setText(content);
        }
        // If formatting throws, the score view keeps whatever text the recycled holder last had.
        try {
            Float score = item.getScorce();
            if (score != null) {
                // The score is formatted by DateUtils.formatDecimal, and the score suffix is
                // appended.
                String content = DateUtils.formatDecimal(score) + activity.getString(R.string.score);
                helper.scoreView.setText(content);
            } else {
                String content = "0.0" + activity.getString(R.string.score);
                helper.scoreView.setText(content);
            }
        } catch (Exception e) {
            Logger.log(e.getMessage());
        }
    }

    static class SearchCourseViewHolder extends BaseViewHolder {
        private ImageView coverImage;
        private TextView titleView;
        private TextView detailView;
        private TextView studyCountView;
        private TextView scoreView;

        public SearchCourseViewHolder(View view) {
            super(view);
            coverImage = (ImageView) view.findViewById(R.id.item_search_course_img);
            titleView = (TextView) view.findViewById(R.id.item_search_course_title);
            detailView = (TextView) view.findViewById(R.id.item_search_course_detail);
            studyCountView = (TextView) view.findViewById(R.id.item_search_course_study_count);
            scoreView = (TextView) view.findViewById(R.id.item_search_course_score);
            // Taps on the row parent reach the adapter's OnItemChildClickListener together with
            // the position.
            addOnClickListener(R.id.item_search_course_parent);
        }
    }
}
