/*
 * Binds each credits record to one row of item_credits_record_list, showing its type name,
 * business name, creation time and a score string. The ViewHolder looks up the row's four
 * TextViews once, when the row view is created. convert then fills those cached views for each
 * record the list hands over, so no lookup by id happens while binding.
 */
package com.galrenex.system.training.ui.credits;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cysator.riverchief.framework.bean.CreditsRecordBean.DataBean.DetailPageBean.RecordsBean;
import com.galrenex.panwen.portal.prd.R;

/**
 * 积分管理适配器
 *
 */
class CreditsRecordAdapter extends BaseQuickAdapter<RecordsBean, CreditsRecordAdapter.ViewHolder> {
    /**
     * The layout id given here is the one inflated for every row.
     */
    CreditsRecordAdapter() {
        super(R.layout.item_credits_record_list);
    }

    @Override
    protected void convert(ViewHolder baseViewHolder, RecordsBean data) {
        baseViewHolder.titleView.setText(data.getTypeName());
        baseViewHolder.customNameView.setText(data.getBusinessName());
        baseViewHolder.timeView.setText(data.getCreateTime());

        // A null score shows "0". A zero or positive score gets a "+" and loses a trailing ".0",
        // so 12.0 becomes "+12.0" and then "+12", and 2.5 becomes "+2.5". A negative score keeps
        // the plain Double text, so -5.0 shows as "-5.0".
        Double score = data.getScore();
        String sScore = "0";

        if (score != null) {
            sScore = score.toString();

            if (score >= 0) {
                sScore = "+" + sScore;

                if (sScore.endsWith(".0")) {
                    sScore = sScore.replace(".0", "");
                }
            }
        }

        baseViewHolder.numberView.setText(sScore);
    }

    /**
     * Holds the row's TextViews in final fields so that convert can reach them without calling
     * findViewById each time.
     */
    static class ViewHolder extends BaseViewHolder {
        private final TextView titleView;
        private final TextView customNameView;
        private final TextView timeView;
        private final TextView numberView;

        public ViewHolder(View view) {
            super(view);

            titleView = view.findViewById(R.id.item_credits_title);
            customNameView = view.findViewById(R.id.item_credits_custom_name);
            timeView = view.findViewById(R.id.item_credits_time);
            numberView = view.findViewById(R.id.item_credits_number);
        }
    }
}
