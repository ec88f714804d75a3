/*
 * Binds a list of course records into rows of the item_my_course layout, each showing a cover
 * image loaded through GlideImageLoader and the course name. The view holder looks up its three
 * views once and registers the row's parent view for child clicks, which reach the owning screen
 * through the adapter's item-child click listener; only the first row shows a left spacer.
 */
package com.galrenex.system.training.ui.main.my;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cysator.riverchief.framework.bean.SelectPageByOwnerListBean;
import com.cysator.riverchief.framework.util.download.GlideImageLoader;
import com.galrenex.panwen.portal.prd.R;

 public class MyCourseAdapter extends BaseQuickAdapter<SelectPageByOwnerListBean.DataBean.RecordsBean, MyCourseAdapter.MyCourseViewHolder> {
    private Activity activity;

     MyCourseAdapter(Activity activity) {
        super(R.layout.item_my_course);
        this.activity = activity;
    }

    @Override
    protected void convert(MyCourseAdapter.MyCourseViewHolder helper, SelectPageByOwnerListBean.DataBean.RecordsBean item)
    {
        // Cover and title are filled only when an Activity was given, since the image loader is
        // called with it; with a null activity the row's image and title are left untouched.
        if (activity != null) {
            GlideImageLoader glideImageLoader = new GlideImageLoader();
            glideImageLoader.displayImage(activity, item.getCourseCoverUrl(), helper.cover, R.mipmap.course_detail_cover);
            helper.title.setText(item.getName()); // 标题
        }

        int position = helper.getAdapterPosition();
        // The spacer is visible for position 0 and gone for every other position, so only the
        // first card gets the extra gap on its left.
        helper.leftEmpty.setVisibility(position == 0 ? View.VISIBLE : View.GONE); // 左侧空隙
    }

    static class MyCourseViewHolder extends BaseViewHolder {
        private ImageView cover;
        private TextView leftEmpty;
        private TextView title;

        public MyCourseViewHolder(View view) {
            super(view);
            cover = (ImageView) view.findViewById(R.id.my_course_imag);
            leftEmpty = (TextView) view.findViewById(R.id.my_course_left_empt);
            title = (TextView) view.findViewById(R.id.my_course_title);
            // Clicks on this id reach the adapter's OnItemChildClickListener together with the
            // row's position.
            addOnClickListener(R.id.my_course_parent);
        }
    }
}
