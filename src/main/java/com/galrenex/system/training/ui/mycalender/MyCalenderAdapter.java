/*
 * Draws each row of the day's activity list in MyCalenderActivity. The first row also shows a
 * title. A record flagged as empty turns the row into the empty-state layout. Other rows show
 * name, location, start time and a status label chosen from the record's status string. The holder
 * caches the row's views and registers the row parent for child clicks, which the activity turns
 * into opening a course.
 */
package com.galrenex.system.training.ui.mycalender;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cysator.riverchief.framework.bean.ActivityPageListBean;
import com.galrenex.panwen.portal.prd.R;

import util.Logger;
import util.DateUtils;

public class MyCalenderAdapter extends BaseQuickAdapter<ActivityPageListBean.DataBean.RecordsBean, MyCalenderAdapter.MyCalenderViewHolder> {

    private Activity activity;

    MyCalenderAdapter(Activity activity) {
        super(R.layout.item_my_calender);
        this.activity = activity;
    }
    @Override
    protected void convert(MyCalenderViewHolder holder, ActivityPageListBean.DataBean.RecordsBean item) {
        // Both branches are needed because holders are reused; without the else branch, a holder
        // first bound at position 0 would keep its title visible.
        if(holder.getAdapterPosition()==0){
            holder.titleLine.setVisibility(View.VISIBLE);
            holder.titleText.setVisibility(View.VISIBLE);
        }else{
            holder.titleLine.setVisibility(View.GONE);
            holder.titleText.setVisibility(View.GONE);
        }

        // The placeholder that showDayActivities adds for an empty day is drawn through this
        // branch.
        if (item.isEmpt()) {
            holder.contentParent.setVisibility(View.GONE);
            holder.emptyParent.setVisibility(View.VISIBLE);
        } else {
            holder.contentParent.setVisibility(View.VISIBLE);
            holder.emptyParent.setVisibility(View.GONE);
            holder.nameText.setText(item.getName());
            holder.locationText.setText(item.getLocationNames());
            String status = item.getStatus();
            // PUBLISHED maps to the not-started label, ONGOING to the begun label in yellow, and
            // END to the finished label; both gray labels share one color. Any other status,
            // including null, hides the label.
            if (TextUtils.equals("PUBLISHED",status)) {
                holder.statusText.setVisibility(View.VISIBLE);
                holder.statusText.setText(activity.getString(R.string.notstarted));
                holder.statusText.setTextColor(ContextCompat.getColor(activity, R.color.gray_999999));
            } else if (TextUtils.equals("ONGOING",status)) {
                holder.statusText.setVisibility(View.VISIBLE);
                holder.statusText.setText(activity.getString(R.string.begun));
                holder.statusText.setTextColor(ContextCompat.getColor(activity, R.color.yellow_begun));
            } else if (TextUtils.equals("END",status)) {
                holder.statusText.setVisibility(View.VISIBLE);
                holder.statusText.setText(activity.getString(R.string.finished));
                holder.statusText.setTextColor(ContextCompat.getColor(activity, R.color.gray_999999));
            } else {
                holder.statusText.setVisibility(View.GONE);
            }
            try {
                // Keeps only hour and minute, so "2018-09-06 14:30:00" shows "14:30"; a start time
                // that cannot be parsed leaves the time blank.
                String time = DateUtils.transTimeType(item.getStartTime(), "yyyy-MM-dd HH:mm:ss", "HH:mm");
                holder.timeText.setText(time);
            } catch (Exception e) {
                holder.timeText.setText("");
                Logger.printStackTrace();
            }

        }
    }
    static class MyCalenderViewHolder extends BaseViewHolder {
        private final TextView titleLine;
        private final TextView titleText;
        private final LinearLayout contentParent;
        private final TextView timeText;
        private final TextView statusText;
        private final TextView nameText;
        private final TextView locationText;
        private final LinearLayout emptyParent;

        public MyCalenderViewHolder(View view) {
            super(view);
            titleLine = view.findViewById(R.id.item_mycalender_title_line);
            titleText = view.findViewById(R.id.item_mycalender_title_tv);
            contentParent = view.findViewById(R.id.item_mycalender_content_parent);
            timeText = view.findViewById(R.id.item_mycalender_time);
            statusText = view.findViewById(R.id.item_mycalender_status);
            nameText = view.findViewById(R.id.item_mycalender_name);
            locationText = view.findViewById(R.id.item_mycalender_location);
            emptyParent = view.findViewById(R.id.item_mycalender_empt_parent);
            // Registers the row parent for child clicks; MyCalenderActivity's listener opens a
            // course only for this id.
            addOnClickListener(R.id.item_mycalender_parent);
        }


    }
}
