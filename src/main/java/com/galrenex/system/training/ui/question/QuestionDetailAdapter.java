/*
 * Backs the answer list with one row per string from the item_qustion_answer layout, using a
 * custom holder that looks up the head image and the name, content and time text views once per
 * row. convert is empty, so every row shows the layout as inflated, whatever its string is.
 */
package com.galrenex.system.training.ui.question;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galrenex.panwen.portal.prd.R;

public class QuestionDetailAdapter extends BaseQuickAdapter<String, QuestionDetailAdapter.AnswerViewHolder> {
    public QuestionDetailAdapter() {
        // The layout id passed to the base class is inflated for every row.
        super(R.layout.item_qustion_answer);
    }

    /**
     * The item string is not read, and the holder's views are left unchanged.
     */
    @Override
    protected void convert(AnswerViewHolder holder, String item) {

    }

    class AnswerViewHolder extends BaseViewHolder {
        private ImageView headView;
        private TextView nameView;
        private TextView contentView;
        private TextView timeView;

        /**
         * The four views are looked up once when the holder is created, not on every bind.
         */
        public AnswerViewHolder(View view) {
            super(view);
            headView = view.findViewById(R.id.item_question_answer_head);
            nameView = view.findViewById(R.id.item_question_answer_name);
            contentView = view.findViewById(R.id.item_question_answer_content);
            timeView = view.findViewById(R.id.item_question_answer_time);
        }
    }
}
