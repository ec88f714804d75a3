/*
 * Lists text choices with a divider under each one except the last, and colors the selected item
 * blue and the others gray. Taps on an item's text are reported as child clicks through the
 * adapter's listener.
 */
package com.galrenex.system.training.ui.mycalender;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galrenex.panwen.portal.prd.R;

public class TimeTypeAdapter extends BaseQuickAdapter<TimeTypeAdapter.TimeTypeItem, TimeTypeAdapter.TimeTypeViewHolder> {
    private Context context;
    @Override
    protected void convert(TimeTypeViewHolder helper, TimeTypeItem item) {
        helper.textView.setText(item.getText());
        // The last position hides its divider and all others show it; setting both cases also
        // resets reused holders.
        if(getItemCount() - 1 == helper.getAdapterPosition()){
            helper.lineView.setVisibility(View.GONE);
        }else{
            helper.lineView.setVisibility(View.VISIBLE);
        }
        // The context is taken from the bound view on each bind, so the constructor needs none.
        context = helper.itemView.getContext();
        helper.textView.setTextColor(item.isSelected() ? ContextCompat.getColor(context, R.color.blue_08a) : ContextCompat.getColor(context, R.color.gray_3));
    }

    protected TimeTypeAdapter() {
        super(R.layout.item_time_type);
    }

    static class TimeTypeViewHolder extends BaseViewHolder {
        TextView textView;
        TextView lineView;
        public TimeTypeViewHolder(View view) {
            super(view);
            textView = view.findViewById(R.id.item_time_type_tv);
            lineView = view.findViewById(R.id.item_time_type_line);
            addOnClickListener(R.id.item_time_type_tv);
        }
    }

    /**
     * Holds a label and whether it is selected; convert reads both.
     */
    public static class TimeTypeItem {
        private String text;
        private boolean selected;

        String getText() {
            return text;
        }

        boolean isSelected() {
            return selected;
        }
    }
}
