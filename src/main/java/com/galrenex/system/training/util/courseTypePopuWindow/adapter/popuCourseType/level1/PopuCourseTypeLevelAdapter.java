/*
 * Builds a two-level course type picker: each row shows a group name above a flow layout of tags,
 * one tag for each child of that group. Binding a row creates a fresh tag adapter that inflates
 * one view per child. Each tag tap is forwarded to the listener with the row's position and the
 * tag's position within that row. The listener is read at tap time, so it can be set before or
 * after rows are bound; with none set, taps do nothing.
 */
package com.galrenex.system.training.util.courseTypePopuWindow.adapter.popuCourseType.level1;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galrenex.panwen.portal.prd.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

import model.CourseType;

public class PopuCourseTypeLevelAdapter extends BaseQuickAdapter<CourseType.CourseTypeGroup, PopuCourseTypeLevelAdapter.LevelViewHolder> {

    private Context context;
    private OnPopuCourseTypeItemClickListener itemClickListener;

    public PopuCourseTypeLevelAdapter(Context context) {
        super(R.layout.item_popucourese_level1);
        this.context = context;
    }

    /**
     * 初始化流式布局列表
     */
    private void setupTagFlowLayout(TagFlowLayout tagFlowLayout, List<CourseType.CourseTypeGroup.CourseTypeItem> list, final int groupPosition) {

        tagFlowLayout.setAdapter(new TagAdapter<CourseType.CourseTypeGroup.CourseTypeItem>(list) {

            // Reads the outer field when a tap happens, so tags already on screen use a listener
            // that was set after they were bound.
            private void dispatchItemClick(int groupPosition, int position, View view) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(view, groupPosition, position);
                }
            }

            @Override
            public View getView(FlowLayout parent, int position, CourseType.CourseTypeGroup.CourseTypeItem t) {
                // Inflates a new view with no parent for each tag, every time the flow layout asks
                // its adapter for views.
                LinearLayout courseLevelLayout2 = (LinearLayout) View.inflate(context, R.layout.item_popucourese_level2, null);
                TextView titleView = (TextView) courseLevelLayout2.findViewById(R.id.item_popucourse_level2_tile);
                titleView.setText(t.getName());
                titleView.setOnClickListener(view -> dispatchItemClick(groupPosition, position, view));
                return courseLevelLayout2;
            }
        });
    }

    @Override
    protected void convert(LevelViewHolder holder, CourseType.CourseTypeGroup item) {
        holder.titleView.setText(item.getName());
        // The row's adapter position is captured here at bind time and baked into every tag's
        // click handler. For example, a tap on the third tag of the second row reports
        // groupPosition 1 and position 2.
        setupTagFlowLayout(holder.tagFlowLayout, item.getChildren(), holder.getAdapterPosition());
    }

    /**
     * 设置item点击事件监听
     */
    public void setOnPopuCourseTypeItemClickListener(OnPopuCourseTypeItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    static class LevelViewHolder extends BaseViewHolder {
        TextView titleView;
        TagFlowLayout tagFlowLayout;

        public LevelViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.item_popucourse_level1_tile);
            tagFlowLayout = (TagFlowLayout) itemView.findViewById(R.id.item_popucourse_level1_list);
        }
    }


    /**
     * item点击事件
     */
    public interface OnPopuCourseTypeItemClickListener {
        /**
         * groupPosition is the row index in this adapter, and position is the child's index inside
         * that row's list.
         */
        void onItemClick(View itemView, int groupPosition, int position);
    }
}
