/*
 * Callbacks through which the message list screen receives loaded pages, the result of deleting a
 * message, and the text of load and other errors.
 */
package com.galrenex.system.training.ui.message.list;

import com.cysator.riverchief.framework.bean.MessageContentList;

import java.util.List;

import app.core.BaseView;

public interface MessageListView extends BaseView {

    void showMessageList(boolean isFull, List<MessageContentList.DataBean.RecordsBean> list);

    void showErrorMessage(String error);

    void showLoadError(String error);

    void onDeleteSuccess();

}
