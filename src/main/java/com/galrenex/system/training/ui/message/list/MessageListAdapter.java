/*
 * Binds message records to rows of item_message_activity_list for a list of one message type.
 * convert fills a MessageViewHolder from one record: the type label comes from MessageTypeHelper
 * using msgTypeName and the record's sub-type, followed by the formatted create time, the title
 * and content texts and an unread marker. The holder registers the row and delete views as
 * child-click targets, which the adapter reports to its item child click listener.
 */
package com.galrenex.system.training.ui.message.list;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.time.DateTextFormatter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cysator.riverchief.framework.bean.MessageContentList;
import com.galrenex.panwen.portal.prd.R;

import messagetype.MessageTypeHelper;

public class MessageListAdapter extends BaseQuickAdapter<MessageContentList.DataBean.RecordsBean, MessageListAdapter.MessageViewHolder> {
    /**
     * Passed to MessageTypeHelper for every row; the no-argument constructor leaves it null until
     * setMsgTypeName is called.
     */
    private String msgTypeName;

    MessageListAdapter() {
        super(R.layout.item_message_activity_list);
    }

    @Override
    protected void convert(MessageViewHolder helper, MessageContentList.DataBean.RecordsBean item) {
        String subType = item.getSubMsgName();
        MessageTypeHelper.setTypeText(msgTypeName, subType, helper.typeText);
        String creatTimeStr = item.getCreateTime();
        // A missing time hides the text with INVISIBLE rather than GONE, so the view keeps its
        // place in the row layout.
        if (TextUtils.isEmpty(creatTimeStr)) {
            helper.createTimeText.setVisibility(View.INVISIBLE);
        } else {
            helper.createTimeText.setVisibility(View.VISIBLE);
            DateTextFormatter.getInstance().formatTime(creatTimeStr, helper.createTimeText);
        }
        helper.contentText.setText(item.getTitile());
        helper.courseNameText.setText(item.getMsgContent());
        // An unread flag of "1" hides the unread marker; any other value, including null, shows
        // it.
        if (TextUtils.equals("1", item.getUnReadFlag())) {
            helper.unreadImage.setVisibility(View.GONE);
        } else {
            helper.unreadImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does not notify the adapter, so rows already bound keep their label until they are bound
     * again.
     */
    public void setMsgTypeName(String msgTypeName) {
        this.msgTypeName = msgTypeName;
    }

    public MessageListAdapter(String msgTypeName) {
        super(R.layout.item_message_activity_list);
        this.msgTypeName = msgTypeName;
    }

    static class MessageViewHolder extends BaseViewHolder {

        private TextView typeText;
        private TextView createTimeText;
        private ImageView unreadImage;
        private TextView contentText;
        private TextView courseNameText;

        public MessageViewHolder(View view) {
            super(view);
            typeText = (TextView) view.findViewById(R.id.item_message_list_type);
            createTimeText = (TextView) view.findViewById(R.id.item_message_list_creat_time);
            unreadImage = (ImageView) view.findViewById(R.id.item_message_list_unread);
            contentText = (TextView) view.findViewById(R.id.item_message_list_content);
            courseNameText = (TextView) view.findViewById(R.id.item_message_list_course_name);
            // The registered child ids are delivered to the adapter's OnItemChildClickListener
            // together with the clicked view and the row position.
            addOnClickListener(R.id.item_message_list_parent);
            addOnClickListener(R.id.item_message_list_delect);
        }
    }
}
