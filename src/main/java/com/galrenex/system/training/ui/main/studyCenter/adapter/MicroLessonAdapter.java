/*
 * Binds each course record to a micro-lesson row. The cover image is loaded through
 * GlideImageLoader, with a default cover shown as placeholder. Name, study count and score are
 * then written into views that the holder looked up once. A missing study count shows as 0, and a
 * missing score shows as 0.0 followed by the score suffix string. A click listener on the row's
 * parent view lets the owner react through the adapter's child-click callback.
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

/**
 * Rows use the item_micro_lesson layout. activity serves both image loading and the score suffix
 * string.
 */
public class MicroLessonAdapter extends BaseQuickAdapter<SelectPagerCenterListBean.DataBean.RecordsBean, MicroLessonAdapter.MicroLessonViewHolder> {
    private Activity activity;

    public MicroLessonAdapter(Activity activity) {
        super(R.layout.item_micro_lesson);
        this.activity = activity;
    }

    /**
     * Holders are reused across rows, so every field is set on each call, including the fallback
     * values. Otherwise stale text from an earlier row could stay visible.
     */
    @Override
    protected void convert(MicroLessonViewHolder helper, SelectPagerCenterListBean.DataBean.RecordsBean item) {
        //图片
        if (activity != null) {
            GlideImageLoader loader = new GlideImageLoader();
            // R.mipmap.course_detail_cover is passed as the default image for this cover.
            loader.displayImage(activity, item.getCoverUrl(), helper.cover, R.mipmap.course_detail_cover);
        }
        //名称
        String name = item.getName();
        helper.name.setText(name);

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
                // If activity is null, getString throws here. The catch only logs it, so the score
                // view keeps whatever text the reused holder had before.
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

    static class MicroLessonViewHolder extends BaseViewHolder {
        private ImageView cover;
        private TextView name;
        private TextView score;
        private TextView studyCount;

        public MicroLessonViewHolder(View view) {
            super(view);
            cover = view.findViewById(R.id.item_micro_lesson_cover);
            name = view.findViewById(R.id.item_micro_lesson_name);
            score = view.findViewById(R.id.item_micro_lesson_score);
            studyCount = view.findViewById(R.id.item_micro_lesson_count_study);
            // Taps on the parent view go to the adapter's item-child-click listener rather than
            // its item click listener.
            addOnClickListener(R.id.item_micro_lesson_parent);
        }
    }
}
