/*
 * Binds each message category to one row of item_message_center_list, setting the icon, the name,
 * an unread badge, the latest title and a formatted time. MessageCenterActivity creates the
 * adapter with itself as the Activity and hands it the shared category list. It then listens for
 * the child click that ViewHolder registers on the row's parent view. convert sets the badge and
 * time visibility in both branches, so a reused row doesn't keep a stale badge or time.
 */
package com.galrenex.system.training.ui.message;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.time.DateTextFormatter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cysator.riverchief.framework.bean.MssageCategoriesInfoListBean;
import com.cysator.riverchief.framework.util.download.GlideImageLoader;
import com.galrenex.panwen.portal.prd.R;

public class MessageCenterAdapter extends BaseQuickAdapter<MssageCategoriesInfoListBean.DataBean, MessageCenterAdapter.ViewHolder> {

    /**
     * Used to load the icon and to read the no_message string.
     */
    private Activity activity;

    MessageCenterAdapter(Activity activity) {
        super(R.layout.item_message_center_list);
        this.activity = activity;
    }

    @Override
    protected void convert(ViewHolder viewHolder, MssageCategoriesInfoListBean.DataBean bean) {
        int unread = bean.getUnread();
        // The badge shows the count up to 99 and 99+ above that, e.g. 7 shows 7 and 150 shows 99+;
        // zero or a negative count hides it.
        if (unread > 0) {
            String str = String.valueOf(unread);
            if (unread > 99) {
                str = "99+";
            }
            viewHolder.pointView.setVisibility(View.VISIBLE);
            viewHolder.pointView.setText(str);
        } else {
            viewHolder.pointView.setVisibility(View.GONE);
        }
        viewHolder.titleView.setText(bean.getName());
        GlideImageLoader glideImageLoader = new GlideImageLoader();
        glideImageLoader.displayImage(activity, bean.getIcon(), viewHolder.imageView, R.mipmap.icon_notice_course);
        // An empty or null latest title falls back to the no_message text, so the description line
        // is never left with an old row's text.
        if (TextUtils.isEmpty(bean.getNewTitile())) {
            viewHolder.descView.setText(activity.getString(R.string.no_message));
        } else {
            viewHolder.descView.setText(bean.getNewTitile());
        }
        String dateTime = bean.getDateTime();
        // INVISIBLE rather than GONE keeps the time's space in the row when there is no date.
        if (TextUtils.isEmpty(dateTime)) {
            viewHolder.timeView.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.timeView.setVisibility(View.VISIBLE);
            DateTextFormatter.getInstance().formatTime(dateTime, viewHolder.timeView);
        }
    }

    static class ViewHolder extends BaseViewHolder {

        private final TextView pointView;
        private TextView descView;
        private final TextView timeView;
        private TextView titleView;
        private ImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.item_message_center_img);
            pointView = itemView.findViewById(R.id.item_message_center_point);
            titleView = itemView.findViewById(R.id.item_message_center_title);
            timeView = itemView.findViewById(R.id.item_message_center_time);
            descView = itemView.findViewById(R.id.item_message_center_desc);
            // Clicks on the row parent reach the listener set by MessageCenterActivity, which
            // receives the row position and opens that category.
            addOnClickListener(R.id.item_message_center_parent);
        }
    }
}
