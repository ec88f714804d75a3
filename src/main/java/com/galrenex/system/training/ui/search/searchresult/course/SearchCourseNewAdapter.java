/*
 * Fills each row of the course search result list from one record: the cover image, the title with
 * the search keyword passed for highlighting, the introduction, the study count and a score
 * followed by a localized suffix. CourseViewHolder finds the five child views once for each row
 * view, so convert only sets content. The holder also registers the row's parent id as a child
 * click target, so taps reach the adapter's item child click listener. setKeyword changes the term
 * used for rows bound after the call.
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

import permission.PermissionChecker;

import util.Logger;

/**
 * 搜索课程新列表界面Adapter
 */
public class SearchCourseNewAdapter extends BaseQuickAdapter<SelectPagerCenterListBean.DataBean.RecordsBean, SearchCourseNewAdapter.CourseViewHolder> {

    /**
     * May be null; convert then skips the cover image, and the score lookup throws inside its try
     * block.
     */
    private Activity activity;
    private String keyword;

    /**
     * Rows are inflated from item_search_course_new, and the keyword is set before any row is
     * bound.
     */
    SearchCourseNewAdapter(Activity activity, String keyword) {
        super(R.layout.item_search_course_new);
        this.activity = activity;
        this.keyword = keyword;
    }

    @Override
    protected void convert(CourseViewHolder helper, SelectPagerCenterListBean.DataBean.RecordsBean item) {
        if (activity != null) {
            GlideImageLoader imageLoader = new GlideImageLoader();
            // Falls back to the course_detail_cover placeholder, for example while the image
            // loads.
            imageLoader.displayImage(activity, item.getCoverUrl(), helper.coverView, R.mipmap.course_detail_cover);
        }

        String name = item.getName();
        PermissionChecker.highlightKeyword(keyword, name, helper.titleView);

        helper.descView.setText(item.getIntroduction());

        // A missing count is shown as "0"; a count of 42 is shown as "42".
        Integer studyCount = item.getStudyCount();
        if (studyCount != null) {
            helper.studyView.setText(String.valueOf(studyCount));
        } else {
            helper.studyView.setText("0");
        }

        // The score is formatted by DateUtils.formatDecimal and the R.string.score text is
        // appended to it; a null score shows "0.0" plus the same suffix. If anything here throws,
        // the message is logged and the score view keeps whatever text it last held.
        try {
            Float scorce = item.getScorce();
            if (scorce != null) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(DateUtils.formatDecimal(scorce));
                String score = stringBuilder.toString() + activity.getString(R.string.score);
                helper.scoreView.setText(score);
            } else {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("0.0");
                String score = stringBuilder.toString() + activity.getString(R.string.score);
                helper.scoreView.setText(score);
            }
        } catch (Exception e) {
            Logger.log(e.getMessage());
        }
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Caches the child views of a row so recycled rows are not searched again on every bind.
     */
    static class CourseViewHolder extends BaseViewHolder {

        private TextView titleView;

        private TextView descView;

        private TextView scoreView;

        private TextView studyView;

        private ImageView coverView;

        public CourseViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.item_search_course_new_title);
            descView = view.findViewById(R.id.item_search_course_new_desc);
            scoreView = view.findViewById(R.id.item_search_course_new_score);
            studyView = view.findViewById(R.id.item_search_course_new_study);
            coverView = view.findViewById(R.id.item_search_course_new_cover);
            // Taps on the row parent are reported through the adapter's item child click listener
            // with this row's position.
            addOnClickListener(R.id.item_search_course_new_parent);
        }
    }
}
