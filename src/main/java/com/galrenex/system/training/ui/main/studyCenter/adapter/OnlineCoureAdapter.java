/*
 * Binds each course record to an online-course row: a cover image, a name with the search keyword
 * highlighted, the introduction text, the study count and the score. keyword is set from outside
 * through setKeyword and read on every bind. Rows already on screen only pick up a new keyword
 * when they are bound again. Missing counts and scores fall back to 0 and 0.0 with the score
 * suffix. Row taps are routed through a child-click listener registered on each row's parent view.
 */
package com.galrenex.system.training.ui.main.studyCenter.adapter;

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
import permission.PermissionChecker;

/**
 * Rows use the item_online_courese layout. activity is needed for image loading and for the score
 * suffix.
 */
public class OnlineCoureAdapter extends BaseQuickAdapter<SelectPagerCenterListBean.DataBean.RecordsBean, OnlineCoureAdapter.OnlineCourseViewHolder> {
    private Activity activity;

    public OnlineCoureAdapter(Activity activity) {
        super(R.layout.item_online_courese);
        this.activity = activity;
    }

    /**
     * Every field is set on each call because holders are reused between rows.
     */
    @Override
    protected void convert(OnlineCourseViewHolder helper, SelectPagerCenterListBean.DataBean.RecordsBean item) {
        //图片
        if (activity != null) {
            GlideImageLoader loader = new GlideImageLoader();
            loader.displayImage(activity, item.getCoverUrl(), helper.cover, R.mipmap.course_detail_cover);
        }
        //名称
        String name = item.getName();
        // This call is the only place the name view is filled. keyword is null here if setKeyword
        // was never called.
        PermissionChecker.highlightKeyword(keyword, name, helper.name);
        //描述
        helper.desc.setText(item.getIntroduction());
        //学习人数
        Integer studyCount = item.getStudyCount();
        if (studyCount != null) {
            helper.studyCount.setText(String.valueOf(studyCount));
        } else {
            helper.studyCount.setText("0");
        }
        //评分
        try {
            Float scorce = item.getScorce();
            if (scorce != null) {
                // A null activity makes getString throw. The exception is logged, and the score
                // view keeps its previous text.
                String score = DateUtils.formatDecimal(scorce) + activity.getString(R.string.score);
                helper.score.setText(score);
            } else {
                String score = "0.0" + activity.getString(R.string.score);
                helper.score.setText(score);
            }
        } catch (Exception e) {
            Logger.log(e.getMessage());
        }

    }

    /**
     * Read during convert, so a change only reaches rows that are bound afterwards.
     */
    private String keyword;

    /**
     * setKeyword does not notify the adapter. The caller has to refresh the rows, for example
     * through notifyDataSetChanged, for visible ones to change.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    static class OnlineCourseViewHolder extends BaseViewHolder {
        private ImageView cover;
        private TextView name;
        private TextView desc;
        private TextView score;
        private TextView studyCount;

        public OnlineCourseViewHolder(View view) {
            super(view);
            cover = view.findViewById(R.id.item_online_courese_cover);
            name = view.findViewById(R.id.item_online_courese_name);
            desc = view.findViewById(R.id.item_online_courese_desc);
            score = view.findViewById(R.id.item_online_courese_score);
            studyCount = view.findViewById(R.id.item_online_courese_count_study);
            // Parent-view clicks reach the item-child-click listener, which is how owners of this
            // adapter open a course.
            addOnClickListener(R.id.item_online_courese_parent);
        }
    }
}
