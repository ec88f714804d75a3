/*
 * Shows the message search results for keyWord in a pull-to-refresh list. initData takes the host
 * SearchResultsActivity, builds a MessageListPresenter from its dataManager and eventBus, attaches
 * this fragment as its view, and then sets up the adapter, whose first automatic refresh starts
 * the first load. Refresh and load more both call presenter.loadContentList, and the results come
 * back through showMessageList or showLoadError, which end the layout's loading state and switch
 * between the list and the empty layout. Tapping a row opens the message detail, and deleting goes
 * through the presenter; onDeleteSuccess posts an event and reloads. The keyword survives
 * recreation through the saved instance state.
 */
package com.galrenex.system.training.ui.search.searchresult.message;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cysator.riverchief.framework.bean.MessageContentList;
import com.cysator.riverchief.framework.data.BusEvent;
import com.cysator.riverchief.framework.data.EventCenter;
import com.galrenex.panwen.portal.prd.R;
import com.galrenex.system.training.ui.message.detail.MessageDetailActivity;
import com.galrenex.system.training.ui.message.list.MessageListAdapter;
import com.galrenex.system.training.ui.message.list.MessageListView;
import com.galrenex.system.training.ui.message.list.MessageListPresenter;
import com.galrenex.system.training.ui.search.searchresult.SearchResultsActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.core.BaseLazyFragment;

import widget.ToastUtils;

import util.ClickUtils;
import util.Logger;
import org.greenrobot.eventbus.EventBus;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * 消息搜索结果碎片界面
 */
public class SearchMessageListFragment extends BaseLazyFragment implements MessageListView {

    /**
     * Holds the text shown inside the empty layout, which initData sets to the "no content found"
     * string.
     */
    @BindView(R.id.search_message_fragment_nodeta)
    TextView mSearchMessageFragmentNodeta;
    @BindView(R.id.search_message_fragment_empt)
    LinearLayout mSearchMessageFragmentEmpt;
    @BindView(R.id.search_message_fragment_recycle)
    RecyclerView mSearchMessageFragmentRecycle;
    @BindView(R.id.search_message_fragment_smartview)
    SmartRefreshLayout mSearchMessageFragmentSmartview;
    /**
     * Set in initData; stays null if the fragment has no activity, and the click, event and error
     * handlers then do nothing.
     */
    private SearchResultsActivity searchActivity;

    //逻辑层
    private MessageListPresenter presenter;
    // 消息Adapter
    private MessageListAdapter messageAdapter;
    //消息内容列表集合
    private List<MessageContentList.DataBean.RecordsBean> messages = new ArrayList<>();
    //搜索内容
    private String keyWord;

    public SearchMessageListFragment() {
        setFragmentIndex(0);
        setSelectIndex(0);
    }

    /**
     * 设置空数据界面
     */
    private void updateEmptyState() {
        // Called after every load result, so an empty first page shows the empty layout and hides
        // the list.
        if (messages.size() > 0) {
            mSearchMessageFragmentEmpt.setVisibility(View.GONE);
            mSearchMessageFragmentRecycle.setVisibility(View.VISIBLE);
        } else {
            mSearchMessageFragmentEmpt.setVisibility(View.VISIBLE);
            mSearchMessageFragmentRecycle.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefresh() {

    }

    /**
     * 初始化View
     */
    private void initViews() {
        // The adapter is given the messages list itself; showMessageList only edits messages and
        // calls notifyDataSetChanged, so the adapter has to keep working on this same list.
        messageAdapter = new MessageListAdapter(keyWord);
        messageAdapter.setNewData(messages);
        messageAdapter.setOnItemChildClickListener(this::onItemChildClicked);
        mSearchMessageFragmentRecycle.setLayoutManager(new LinearLayoutManager(getActivity()));
        mSearchMessageFragmentRecycle.setAdapter(messageAdapter);
        mSearchMessageFragmentSmartview.setOnRefreshListener(this::refreshData);
        mSearchMessageFragmentSmartview.setOnLoadMoreListener(this::loadMoreData);
        // The automatic refresh calls refreshData through the listener set above, so the first
        // page is requested here.
        mSearchMessageFragmentSmartview.autoRefresh();
    }

    /**
     * Item内容视图点击事件处理
     */
    private void onItemChildClicked(BaseQuickAdapter adapter, View view, int position) {
        // Returns early when no record exists at this position or the host activity is gone.
        MessageContentList.DataBean.RecordsBean data = messageAdapter.getItem(position);

        if (data == null) {
            return;
        }

        if (searchActivity == null) {
            return;
        }

        switch (view.getId()) {
            case R.id.item_message_list_parent:
                //点击消息详情
                if (ClickUtils.isValidClick()) {
                    // A message counts as unread only when its flag equals "1"; "0" or a null flag
                    // gives false.
                    boolean isUnreadMsg = TextUtils.equals("1", data.getUnReadFlag());
                    startActivity(MessageDetailActivity
                            .newIntent(searchActivity,
                                    data.getMsgId(),
                                    data.getSubMsgName(),
                                    data.getMsgSubtype(),
                                    data.getParams(),
                                    data.getCreateTime(),
                                    data.getTitile(),
                                    data.getMsgContent(),
                                    isUnreadMsg));
                }
                break;
            case R.id.item_message_list_delect:
                if (presenter != null) {
                    // The result arrives later through onDeleteSuccess or the presenter's error
                    // callbacks.
                    presenter.deleteMessage(data.getMsgId());
                }
                break;
        }
    }

    /**
     * 更新列表数据
     *
     * @param layout 刷新视图数据时集合更新
     */
    private void refreshData(RefreshLayout layout) {
        // Refresh passes true and load more passes false. showMessageList decides between
        // replacing and appending from the layout's refreshing state, not from this flag.
        if (presenter != null) {
            presenter.loadContentList(true, null, keyWord);
        }
    }

    /**
     * 加载更多数据
     *
     * @param layout 刷新视图数据时集合更新
     */
    private void loadMoreData(RefreshLayout layout) {
        if (presenter != null) {
            presenter.loadContentList(false, null, keyWord);
        }
    }

    @Override
    public void onUpdateEvent(List<BusEvent.UpdateType> updateTypes) {
        
    }

    @Override
    protected void initData() {
        super.initData();
        // Throws ClassCastException if the fragment sits in any other kind of activity.
        searchActivity = (SearchResultsActivity) getActivity();
        if (searchActivity == null) {
            return;
        }
        //暂无数据
        mSearchMessageFragmentNodeta.setText(R.string.no_content_found);
        // The presenter has to exist before initViews runs, because the automatic refresh there
        // calls refreshData, which does nothing without a presenter.
        presenter = new MessageListPresenter(searchActivity.dataManager, searchActivity.eventBus);
        presenter.attachView(this);

        // Builds the adapter and listeners only once, even if initData runs again.
        if (null == messageAdapter) {
            initViews();
        }

    }

    @Override
    protected boolean needEventBus() {
        // Makes the base class deliver EventCenter events to onEventReceived.
        return true;
    }

    @Override
    protected void onEventReceived(EventCenter event) {
        super.onEventReceived(event);
        if (searchActivity == null) {
            return;
        }
        int eventCode = event.getEventCode();
        HashMap<String, Object> map = event.getData();
        // The instanceof test is also false for a null map, so events without data are ignored.
        if (map instanceof HashMap) {
            switch (eventCode) {
                // Reloads the list only for event code 111701 whose "msgType" entry is a String;
                // all other codes are ignored.
                case 111701:
                    if (map.get("msgType") instanceof String) {
                        if (mSearchMessageFragmentSmartview != null) {
                            mSearchMessageFragmentSmartview.autoRefresh();
                        }
                    }
                    break;
            }
        }
    }

    @Override
    protected int getBodyLayoutId() {
        return R.layout.fragment_search_message;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        if (savedInstanceState != null) {
            // This overload receives the saved state, unlike the private initViews(). A missing or
            // empty saved keyword leaves the current one in place.
            String keyWord = savedInstanceState.getString("mKeyWord", "");
            if (!TextUtils.isEmpty(keyWord)) {
                this.keyWord = keyWord;
                if (messageAdapter != null) {
                    messageAdapter.setMsgTypeName(keyWord);
                    messageAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void showLoadError(String error) {
        if (presenter != null) {
            Logger.log(error);
            // Ends whichever operation is running and marks it as failed, then shows the empty
            // layout if no messages are held.
            if (mSearchMessageFragmentSmartview.isRefreshing()) {
                mSearchMessageFragmentSmartview.finishRefresh(false);
            } else {
                mSearchMessageFragmentSmartview.finishLoadMore(false);
            }
            updateEmptyState();
        }
    }

    @Override
    public void showMessageList(boolean isBottom, List<MessageContentList.DataBean.RecordsBean> messageList) {
        if (presenter != null) {
            // The same isRefreshing() check decides both whether the list is replaced or appended,
            // and how the layout is finished below.
            if (mSearchMessageFragmentSmartview.isRefreshing()) {
                messages.clear();
            }
            messages.addAll(messageList);
            messageAdapter.notifyDataSetChanged();
            if (mSearchMessageFragmentSmartview.isRefreshing()) {
                mSearchMessageFragmentSmartview.finishRefresh(0, true);
                mSearchMessageFragmentSmartview.setNoMoreData(isBottom);
            } else {
                // Ends loading immediately as successful and passes isBottom as the no-more-data
                // flag, so the footer stops offering more pages on the last one.
                mSearchMessageFragmentSmartview.finishLoadMore(0, true, isBottom);
            }
            updateEmptyState();
        }
    }

    @Override
    public void onSaveEvent(List<BusEvent.SaveType> saveTypes) {

    }

    @Override
    public void onReload() {

    }

    @Override
    public void showErrorMessage(String message) {
        // Shows the message as a toast, and only while the host activity is known.
        if (searchActivity != null) {
            Logger.log(message);
            ToastUtils.show(searchActivity, message);
        }
    }

    @Override
    public void onDeleteSuccess() {
        if (mSearchMessageFragmentSmartview != null) {
            // Sends EventCenter 111704 through EventBus before reloading this list.
            EventBus.getDefault()
                    .post(new EventCenter(111704));
            // Reloading goes through the refresh path, so the deleted message disappears when the
            // list is replaced.
            mSearchMessageFragmentSmartview.autoRefresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // Detaching stops the presenter from calling back into this fragment after it is
            // destroyed.
            presenter.detachView();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under "mKeyWord", the key that initViews(Bundle) reads back.
        outState.putString("mKeyWord", keyWord);
    }
}
