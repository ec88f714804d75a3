/*
 * Renders a list of course types: the row whose item reports selected is drawn bold on white with
 * its blue line shown. Every other row gets grey text and one of four background drawables, picked
 * from its own position and from selectedPosition. The two sources of selection are separate.
 * isSelected on each item drives the selected look, while selectedPosition, set through
 * setSelectedPosition, only shapes the corners of unselected rows. Callers therefore have to
 * update both and then rebind the rows.
 */
package com.galrenex.system.training.util.courseTypePopuWindow.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galrenex.panwen.portal.prd.R;

import model.CourseType;

public class PopuCourseTypeAdapter extends BaseQuickAdapter<CourseType, PopuCourseTypeAdapter.PopuCourseTypeViewHolder> {

    private Context context;
    /**
     * Index of the selected row, used only to pick backgrounds for the other rows; it starts at 0
     * and is never checked against the item count.
     */
    private int selectedPosition = 0;


    public PopuCourseTypeAdapter(Context context) {
        super(R.layout.item_popucourese_title);
        this.context = context;
    }

    @Override
    protected void convert(PopuCourseTypeViewHolder holder, CourseType item) {
        holder.titleView.setText(item.getName());
        if (item.isSelected()) {
            holder.titleView.setTextColor(ContextCompat.getColor(context, R.color.training_dark_tv));
            holder.titleView.setTypeface(Typeface.DEFAULT_BOLD);
            holder.titleView.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            holder.blueLineView.setVisibility(View.VISIBLE);
        } else {
            holder.titleView.setTextColor(ContextCompat.getColor(context, R.color.training_gray_tv));
            holder.blueLineView.setVisibility(View.GONE);
            holder.titleView.setTypeface(Typeface.DEFAULT);
            // Example with five rows and selectedPosition 2: row 1 gets bottom corners, row 3 and
            // row 0 get top corners, and row 4 gets no corners. Row 0 gets the plain level
            // background only when selectedPosition is 1.
            int currentPosition = holder.getAdapterPosition();
            int itemCount = getItemCount();
            if (currentPosition == 0) {//当前position为第一位时
                if (selectedPosition==1) {
                    holder.titleView.setBackgroundResource(R.drawable.popu_course_type_level_bg);
                } else {
                    holder.titleView.setBackgroundResource(R.drawable.popu_course_type_level_bg_topcorners);
                }
            } else if (currentPosition == itemCount - 1) {//当前position为最后一位时
                // The last row gets top corners only when the row just above it is the selected
                // one.
                if (selectedPosition==currentPosition - 1) {
                    holder.titleView.setBackgroundResource(R.drawable.popu_course_type_level_bg_topcorners);
                } else {
                    holder.titleView.setBackgroundResource(R.drawable.popu_course_type_level_bg_nocorners);
                }
            }else {//当前position为中间position时
                if (currentPosition == selectedPosition - 1) {//处理当前选中position的前一个position
                    holder.titleView.setBackgroundResource(R.drawable.popu_course_type_level_bg_bottomcorners);
                } else if (selectedPosition == currentPosition - 1) {//当前选中position的后一个position
                    holder.titleView.setBackgroundResource(R.drawable.popu_course_type_level_bg_topcorners);
                } else {
                    holder.titleView.setBackgroundResource(R.drawable.popu_course_type_level_bg_nocorners);
                }
            }
        }
    }


    /**
     * Only stores the index; rows take the new shape the next time they are bound.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    /**
     * Looks up the title and blue line once per view. Registering the title as a child click view
     * sends taps to the adapter's item-child click listener.
     */
    static class PopuCourseTypeViewHolder extends BaseViewHolder {
        private TextView titleView;
        private ImageView blueLineView;

        public PopuCourseTypeViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.item_popucourse_title_tv);
            blueLineView = (ImageView) itemView.findViewById(R.id.item_popucourse_blue_line);
            addOnClickListener(R.id.item_popucourse_title_tv);
        }
    }

}
