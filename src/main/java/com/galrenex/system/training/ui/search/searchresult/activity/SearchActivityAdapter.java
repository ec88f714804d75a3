/*
 * Fills one search-result row for an activity record: cover image, name, description, applicant
 * count and score. Each count field is a boxed value. A null count is shown as zero followed by
 * the same suffix string, so a row never shows a blank count.
 */
package com.galrenex.system.training.ui.search.searchresult.activity;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cysator.riverchief.framework.bean.ActivityPageListBean;
import com.cysator.riverchief.framework.util.download.GlideImageLoader;
import com.galrenex.panwen.portal.prd.R;

import util.DateUtils;

import util.Logger;

public class SearchActivityAdapter extends BaseQuickAdapter<ActivityPageListBean.DataBean.RecordsBean, SearchActivityAdapter.ItemViewHolder> {

    private Activity context;

    @Override
    protected void convert(ItemViewHolder holder, ActivityPageListBean.DataBean.RecordsBean o) {
        // The cover is loaded only while context is set. R.mipmap.course_detail_cover is passed to
        // the image loader along with the URL.
        if (null != context) {
            new GlideImageLoader().displayImage(context, o.getCoverUrl(), holder.coverImage, R.mipmap.course_detail_cover);
        }
        holder.titleView.setText(o.getName());
        holder.detailView.setText(o.getDescription());
        // For example, an applyCount of 12 gives "12" followed by the people_have_jionin string. A
        // null value gives "0" followed by the same string.
        Integer k = o.getApplyCount();
        if (null != k) {
            String id = k + holder.itemView.getContext().getString(R.string.people_have_jionin);
            holder.studyCountView.setText(id);
        } else {
            String id = 0 + holder.itemView.getContext().getString(R.string.people_have_jionin);
            holder.studyCountView.setText(id);
        }
        try {
            // A null score prints "0.0" before the score suffix. Any exception from formatting is
            // logged and leaves scoreView's text as it was.
            Float f = o.getEvaluateCount();
            if (null != f) {
                String id = DateUtils.formatDecimal(f) + holder.itemView.getContext().getString(R.string.score);
                holder.scoreView.setText(id);
            } else {
                String id = 0.0 + holder.itemView.getContext().getString(R.string.score);
                holder.scoreView.setText(id);
            }
        } catch (Exception e) {
            Logger.error(e.getMessage());
        }
    }

    /**
     * Views are looked up once per holder. Registering the parent id sends row taps to the
     * adapter's item-child click listener.
     */
    class ItemViewHolder extends BaseViewHolder {
        public ItemViewHolder(View itemView) {
            super(itemView);
            coverImage = (ImageView) itemView.findViewById(R.id.item_search_course_img);
            titleView = (TextView) itemView.findViewById(R.id.item_search_course_title);
            detailView = (TextView) itemView.findViewById(R.id.item_search_course_detail);
            studyCountView = (TextView) itemView.findViewById(R.id.item_search_course_study_count);
            scoreView = (TextView) itemView.findViewById(R.id.item_search_course_score);
            addOnClickListener(R.id.item_search_course_parent);
        }

        private ImageView coverImage;
        private TextView titleView;
        private TextView detailView;
        private TextView studyCountView;
        private TextView scoreView;
    }

    protected SearchActivityAdapter() {
        super(0);
    }
}
