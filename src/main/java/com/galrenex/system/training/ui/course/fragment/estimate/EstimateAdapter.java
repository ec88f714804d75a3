/*
 * Binds each evaluation record to one row of the item_estimate_list layout. The holder looks up
 * the row's views once. convert then fills them with an avatar, the author's name, a reformatted
 * time, a five-star score and the content text. The host activity and a divider flag are given at
 * construction and kept for every bind.
 */
package com.galrenex.system.training.ui.course.fragment.estimate;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cysator.riverchief.framework.bean.EvaluationListBean;
import com.cysator.riverchief.framework.util.download.GlideImageLoader;
import com.galrenex.panwen.portal.prd.R;

import util.DateUtils;
import util.Logger;

public class EstimateAdapter extends BaseQuickAdapter<EvaluationListBean.DataBean.RecordsBean, EstimateAdapter.EstimateViewHolder> {
    private Activity activity;
    /**
     * When false, convert never touches the divider's visibility, so it stays as the layout sets
     * it. When true, only the last row hides its divider and every other row shows it.
     */
    private boolean showDivider;
    public EstimateAdapter(Activity activity, boolean showDivider) {
        super(R.layout.item_estimate_list);
        this.activity = activity;
        this.showDivider = showDivider;
    }

    @Override
    protected void convert(EstimateViewHolder holder, EvaluationListBean.DataBean.RecordsBean item) {
        // The avatar is set only while an activity is held, because the image loader is given the
        // activity. Without one, the head image keeps whatever it showed before.
        if(null!=activity) {
            boolean isAnonymousUrl = item.isAnonymousUrl();
            String gender = item.getGender();
            // Anonymous records always get the same fixed avatar, whatever their gender. Other
            // records load the creator's picture URL, together with a female or male image
            // resource. The female one is chosen only by an exact "FEMALE" match on gender, so
            // null or any other value gets the male one.
            if (isAnonymousUrl) {
                holder.headImage.setImageResource(R.mipmap.evaluate_male_ani);
            } else {
                new GlideImageLoader().displayImage(activity, item.getCreatePictureUrl(),
                        holder.headImage, TextUtils.equals(gender, "FEMALE") ? R.mipmap.evaluate_female : R.mipmap.evaluate_male);
            }
        }
        holder.nameText.setText(item.getCreateFullName());
        String time = item.getCreateTime();
        // If transTimeType throws, the assignment never completes, so time still holds the raw
        // createTime and the catch shows it unformatted.
        try {
            time = DateUtils.transTimeType(time, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd  HH:mm");
            holder.timeText.setText(time);
        } catch (Exception e) {
            Logger.log(e.getMessage());
            holder.timeText.setText(time);
        }
        // Stars up to the score are filled and the rest are left empty. A score of 3 fills star1
        // to star3 and empties star4 and star5. A score of 0 or below empties all five, and a
        // score above 5 fills all five.
        int star = item.getScore();
        ImageView[] starImage = {
                holder.star1,
                holder.star2,
                holder.star3,
                holder.star4,
                holder.star5
        };

        for (int i = 0; i < 5; i++) {
            ImageView image = starImage[i];
            if (i < star) {
                image.setImageResource(R.mipmap.star_have);
            } else {
                image.setImageResource(R.mipmap.star_empt);
            }
        }
        if(showDivider) {
            // getAdapterPosition() + 1 equals getItemCount() only for the final row, so only the
            // line under the last item is hidden.
            if (holder.getAdapterPosition() + 1 == getItemCount()) {
                holder.dividerLine.setVisibility(View.GONE);
            } else {
                holder.dividerLine.setVisibility(View.VISIBLE);
            }
        }
        holder.contentText.setText(item.getContent());
    }

    /**
     * Holds the row's views, found by id once when the holder is built, so convert does not search
     * the view tree on every bind.
     */
    static class EstimateViewHolder extends BaseViewHolder {
        private ImageView headImage;
        private TextView nameText;
        private ImageView star1;
        private ImageView star2;
        private ImageView star3;
        private ImageView star4;
        private ImageView star5;
        private TextView contentText;
        private TextView timeText;
        private TextView dividerLine;
        public EstimateViewHolder(View itemView) {
            super(itemView);
            headImage = itemView.findViewById(R.id.item_estimate_list_head);
            nameText = itemView.findViewById(R.id.item_estimate_list_name);
            star1 = itemView.findViewById(R.id.item_estimate_star1);
            star2 = itemView.findViewById(R.id.item_estimate_star2);
            star3 = itemView.findViewById(R.id.item_estimate_star3);
            star4 = itemView.findViewById(R.id.item_estimate_star4);
            star5 = itemView.findViewById(R.id.item_estimate_star5);
            contentText = itemView.findViewById(R.id.item_estimate_list_content);
            timeText = itemView.findViewById(R.id.item_estimate_list_time);
            dividerLine = itemView.findViewById(R.id.item_estimate_list_line);
        }
    }
}
