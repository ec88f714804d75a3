/*
 * Renders each course record in the search results as a row with a cover image, the name with the
 * current keyword marked, the introduction, a study count and a score. The activity passes in the
 * keyword with setKeyword and then asks for a redraw, because the adapter does not redraw by
 * itself. Each holder looks up its views once and registers the row parent for child clicks, which
 * the activity handles.
 */
package com.galrenex.system.training.ui.mystudycourses.search;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cysator.riverchief.framework.bean.SelectPageByOwnerListBean;
import com.cysator.riverchief.framework.util.download.GlideImageLoader;
import com.galrenex.panwen.portal.prd.R;

import util.DateUtils;
import util.Logger;
import permission.PermissionChecker;

/**
 * 描述：我的学习中搜索结果的适配器;
 */
public class SearchMyStudyCourseAdapter extends BaseQuickAdapter<SelectPageByOwnerListBean.DataBean.RecordsBean, SearchMyStudyCourseAdapter.CourseViewHolder> {

    /**
     * Null until setKeyword is first called; it is passed unchanged to highlightKeyword.
     */
    private String keyword;
    private Activity activity;

    SearchMyStudyCourseAdapter(Activity activity) {
        super(R.layout.item_search_mystudy_courses);
        this.activity = activity;
    }

    @Override
    protected void convert(CourseViewHolder helper, SelectPageByOwnerListBean.DataBean.RecordsBean item) {

        // The cover loads through the given activity, with a course cover placeholder; without an
        // activity, the image view is left unchanged.
        if (activity != null) {
            GlideImageLoader glideImageLoader = new GlideImageLoader();
            glideImageLoader.displayImage(activity, item.getCourseCoverUrl(), helper.cover, R.mipmap.course_detail_cover);
        }
        String name = item.getName();
        PermissionChecker.highlightKeyword(keyword, name, helper.nameView);
        helper.desc.setText(item.getIntroduction());

        // A missing count shows "0".
        Integer studyCount = item.getStudyCount();
        if (studyCount != null) {
            helper.studyCount.setText(String.valueOf(studyCount));
        } else {
            helper.studyCount.setText("0");
        }
        // A null score shows "0.0" plus the score label. Any failure in formatting or in reading
        // that label is logged, and the score text is then left unchanged.
        try {
            Float scorce = item.getScorce();
            if (scorce != null) {
                String scorceStr = DateUtils.formatDecimal(scorce) + activity.getString(R.string.score);
                helper.score.setText(scorceStr);
            } else {
                String scorceStr = "0.0" + activity.getString(R.string.score);
                helper.score.setText(scorceStr);
            }
        } catch (Exception e) {
            Logger.log(e.getMessage());
        }

    }

    static class CourseViewHolder extends BaseViewHolder {

        private TextView nameView;
        private TextView desc;
        private TextView score;
        private TextView studyCount;
        private ImageView cover;

        public CourseViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.item_search_mystudy_course_name);
            desc = itemView.findViewById(R.id.item_search_mystudy_course_desc);
            score = itemView.findViewById(R.id.item_search_mystudy_course_score);
            studyCount = itemView.findViewById(R.id.item_search_mystudy_course_study_count);
            cover = itemView.findViewById(R.id.item_search_mystudy_course_study_cover);
            // Taps on the row parent are reported as item child clicks, which is the listener the
            // activity sets, not as plain item clicks.
            addOnClickListener(R.id.item_search_mystudy_course_parent);
        }
    }

    /**
     * Only stores the value; the adapter must be notified before rows already drawn pick it up.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
