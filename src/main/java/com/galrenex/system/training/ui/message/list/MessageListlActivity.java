/*
 * Shows the messages of one type, passed in as the msgType extra, in a pull-to-refresh list and
 * lets the user open or delete a message. initViews reads the extras, attaches a
 * MessageListPresenter and sets up the RecyclerView, whose autoRefresh starts the first load. The
 * presenter answers through the MessageListView methods. These merge each page into the messages
 * list, end the refresh or load-more indicator, and switch between the list and the empty view. A
 * successful delete or event code 111701 starts another refresh, and onDestroy detaches the
 * presenter.
 */
package com.galrenex.system.training.ui.message.list;

import titlebar.TitleBarHelper;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cysator.riverchief.framework.base.BaseActivity;
import com.cysator.riverchief.framework.bean.MessageContentList;
import com.cysator.riverchief.framework.data.BusEvent;
import com.cysator.riverchief.framework.data.EventCenter;
import com.galrenex.panwen.portal.prd.R;
import com.galrenex.system.training.ui.message.detail.MessageDetailActivity;
import com.galrenex.system.training.ui.message.setting.MessageSettingActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import util.ClickUtils;
import util.Logger;

import org.greenrobot.eventbus.EventBus;

import widget.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class MessageListlActivity extends BaseActivity implements MessageListView {
    private MessageListPresenter presenter;
    @BindView(R.id.native_title_bar_guider)
    TextView mNativeTitleBarGuider;

    @BindView(R.id.native_title_bar_text)
    TextView mNativeTitleBarText;
    @BindView(R.id.native_title_bar_back)
    ImageView mNativeTitleBarBack;
    @BindView(R.id.native_title_rigth_img)
    ImageView mNativeTitleRigthImg;
    @BindView(R.id.native_title_rigth_tv)
    TextView mNativeTitleRigthTv;
    @BindView(R.id.title_parent)
    LinearLayout mTitleParent;
    private MessageListAdapter listAdapter;
    @BindView(R.id.message_list_empt)
    LinearLayout mMessageListEmpt;
    @BindView(R.id.message_list_news_list)
    RecyclerView mMessageListNewsList;
    @BindView(R.id.message_list_smartview)
    SmartRefreshLayout mMessageListSmartview;
    /**
     * Holds the loaded records. showMessageList clears or extends it and then notifies
     * listAdapter, which was given this list in initRecyclerView.
     */
    private List<MessageContentList.DataBean.RecordsBean> messages = new ArrayList<>();
    /**
     * Null when the activity was started without the extra; it is passed unchanged to each load
     * and to the settings screen.
     */
    private String msgType;

    /**
     * Both extras are read back in initViews: msgType drives loading and msgTypeName becomes the
     * title text.
     */
    public static Intent newIntent(Activity activity, String msgType,String msgTypeName) {
        Intent intent = new Intent(activity, MessageListlActivity.class);
        intent.putExtra("msgType", msgType);
        intent.putExtra("msgTypeName", msgTypeName);
        return intent;
    }




    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_list;
    }

    @Override
    protected void initViews() {
        TitleBarHelper.setup(mNativeTitleBarGuider, this);
        Intent intent = getIntent();
        // With no intent both extras are skipped and msgType stays null.
        if (intent != null) {
            msgType = intent.getStringExtra("msgType");
            String type = intent.getStringExtra("msgTypeName");
            mNativeTitleBarText.setText(type);
        }

        // The presenter is attached before initRecyclerView, because autoRefresh there leads to
        // loadContentList on this presenter.
        presenter = new MessageListPresenter(mDataManager, mEventBus);
        presenter.attachView(this);
        mNativeTitleBarBack.setVisibility(View.VISIBLE);
        mNativeTitleRigthImg.setVisibility(View.VISIBLE);
        mNativeTitleRigthImg.setImageResource(R.mipmap.icon_bar_setting);
        initRecyclerView();
    }

    /**
     * Shows the RecyclerView when at least one message is held and the empty layout otherwise; it
     * runs after every load result.
     */
    private void updateEmptyState() {
        if (messages.size() > 0) {
            mMessageListNewsList.setVisibility(View.VISIBLE);
            mMessageListEmpt.setVisibility(View.GONE);
        } else {
            mMessageListNewsList.setVisibility(View.GONE);
            mMessageListEmpt.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected boolean usesEventBus() {
        return true;
    }

    /**
     * Receive event, overwrite the parent's method for more detailed processing
     */
    @Override
    protected void onEventReceived(EventCenter event) {
        super.onEventReceived(event);
        switch (event.getEventCode()) {
            // Event code 111701 reloads the list through an automatic refresh; the null check
            // covers events that arrive after the views are unbound.
            case 111701:
                if (mMessageListSmartview != null) {
                    mMessageListSmartview.autoRefresh();
                }
                break;

        }
    }

    private void initRecyclerView() {
        // Uses the no-argument constructor, so the adapter's msgTypeName stays null.
        listAdapter = new MessageListAdapter();
        listAdapter.setNewData(messages);
        listAdapter.setOnItemChildClickListener(this::onItemChildClick);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        mMessageListNewsList.setLayoutManager(layoutManager);
        mMessageListNewsList.setAdapter(listAdapter);
        // Pull-to-refresh runs onLoadMore, which requests with true, and load-more runs onRefresh,
        // which requests with false.
        mMessageListSmartview.setOnRefreshListener(this::onLoadMore);
        mMessageListSmartview.setOnLoadMoreListener(this::onRefresh);
        mMessageListSmartview.autoRefresh();
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // A null item makes the click a no-op.
        MessageContentList.DataBean.RecordsBean messageItem = listAdapter.getItem(position);
        if (messageItem != null) {
            switch (view.getId()) {
                case R.id.item_message_list_delect:
                    if (presenter != null) {
                        // Deletion goes straight to the presenter without confirmation;
                        // onDeleteSuccess then reloads the list.
                        presenter.deleteMessage(messageItem.getMsgId());
                    }

                    break;
                case R.id.item_message_list_parent:
                    if (ClickUtils.isValidClick()) {
                        // A flag of "1" counts as read, the same rule the adapter uses to hide the
                        // unread marker.
                        boolean isRead = TextUtils.equals("1", messageItem.getUnReadFlag());
                        startActivity(MessageDetailActivity.newIntent(this, messageItem.getMsgId()
                                , messageItem.getSubMsgName(), messageItem.getMsgSubtype(), messageItem.getParams(), messageItem.getCreateTime()
                                , messageItem.getTitile(), messageItem.getMsgContent(), isRead));
                    }
                    break;


            }
        }
    }

    /**
     * Runs on pull-to-refresh and requests with the first argument true and no third argument.
     */
    private void onLoadMore(RefreshLayout refreshLayout) {

        if (presenter != null) {
            presenter.loadContentList(true, msgType, null);
        }
    }

    /**
     * Runs when the list asks for more and requests with the first argument false.
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        if (presenter != null) {
            presenter.loadContentList(false, msgType, null);
        }
    }

    /**
     * Required by the supertype and left empty; list reloads go through the private
     * onRefresh(RefreshLayout).
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void showErrorMessage(String msg) {
        // The refresh layout is null once unbind has cleared the bindings, so results arriving
        // after that are ignored.
        if (mMessageListSmartview == null) {
            return;
        }
        Logger.log(msg);
        // Shows the text as a toast; unlike showLoadError it leaves any running refresh or
        // load-more indicator as it is.
        ToastUtils.show(this, msg);
    }

    @Override
    public void showLoadError(String msg) {
        if (mMessageListSmartview == null) {
            return;
        }
        // A failed load ends the running indicator and updates the empty state; messages already
        // shown stay.
        if (mMessageListSmartview.isRefreshing()) {
            mMessageListSmartview.finishRefresh(false);
        } else {
            mMessageListSmartview.finishLoadMore(false);
        }
        updateEmptyState();
        Logger.log(msg);
    }

    @Override
    public void showMessageList(boolean isFull, List<MessageContentList.DataBean.RecordsBean> list) {
        if (mMessageListSmartview == null) {
            return;
        }
        // When isRefreshing() is true the new page replaces the current messages, otherwise it is
        // appended. The same check then picks which finishing calls run.
        if (mMessageListSmartview.isRefreshing()) {
            messages.clear();
        }
        messages.addAll(list);
        listAdapter.notifyDataSetChanged();
        // For example, a refresh that returns 3 records with isFull true leaves 3 messages and
        // sets no more data, so load-more stops offering further pages.
        if (mMessageListSmartview.isRefreshing()) {
            mMessageListSmartview.finishRefresh(0, true);
            mMessageListSmartview.setNoMoreData(isFull);
        } else {
            mMessageListSmartview.finishLoadMore(0, true, isFull);
        }
        updateEmptyState();

    }

    @Override
    public void onDeleteSuccess() {
        if (mMessageListSmartview == null) {
            return;
        }
        // Other subscribers hear of the deletion through EventCenter 111704 on the default
        // EventBus, and autoRefresh then reloads the list.
        EventBus.getDefault().post(new EventCenter(111704));

        mMessageListSmartview.autoRefresh();

    }

    @Override
    public void onUpdateEvent(List<BusEvent.UpdateType> updateTypes) {

    }

    @Override
    public void onSaveEvent(List<BusEvent.SaveType> saveTypes) {

    }

    @Override
    public void onReload() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching here ends the presenter's link to this activity when the screen closes.
        if (presenter != null) {
            presenter.detachView();
        }
    }

    /**
     * The title text is bound to this handler too but has no case in the switch, so clicking it
     * does nothing.
     */
    @OnClick({R.id.native_title_bar_text, R.id.native_title_bar_back, R.id.native_title_rigth_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.native_title_bar_back:
                finish();
                break;
            case R.id.native_title_rigth_img:
                // Opens the settings screen for this activity's msgType.
                if (ClickUtils.isValidClick()) {
                    startActivity(MessageSettingActivity.getStartIntent(this, msgType));
                }
                break;
        }


    }
}
