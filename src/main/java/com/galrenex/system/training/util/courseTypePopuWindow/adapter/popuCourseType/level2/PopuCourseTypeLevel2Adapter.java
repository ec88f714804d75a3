/*
 * Shows a flat list of course type items, one title per row, and registers each title for the base
 * adapter's child click callback so the host can react to taps.
 */
package com.galrenex.system.training.util.courseTypePopuWindow.adapter.popuCourseType.level2;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galrenex.panwen.portal.prd.R;

import model.CourseType;

public class PopuCourseTypeLevel2Adapter extends BaseQuickAdapter<CourseType.CourseTypeGroup.CourseTypeItem, PopuCourseTypeLevel2Adapter.Level2ViewHolder> {

    public PopuCourseTypeLevel2Adapter() {
        super(R.layout.item_popucourese_level2);
    }

    @Override
    protected void convert(Level2ViewHolder holder, CourseType.CourseTypeGroup.CourseTypeItem item) {
        holder.titleView.setText(item.getName());
    }

    /**
     * Registering the title as a child click view sends its taps to the item-child click listener
     * set on this adapter.
     */
    static class Level2ViewHolder extends BaseViewHolder {
        TextView titleView;

        public Level2ViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.item_popucourse_level2_tile);
            addOnClickListener(R.id.item_popucourse_level2_tile);
        }
    }
}
