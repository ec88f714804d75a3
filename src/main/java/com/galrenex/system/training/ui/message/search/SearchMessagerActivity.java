/*
 * Searches the user's messages by title and shows the results in a pull-to-refresh list with
 * paging. The SmartRefreshLayout drives all loading: its refresh callback asks
 * MessageListPresenter for page 1, and its load-more callback asks for the next page, both with
 * the current keyword. Results come back through the MessageListView callbacks, which tell a
 * refresh from a load-more by whether the layout is still refreshing. Changing the keyword,
 * clearing the search box and deleting a message each call autoRefresh, which reloads from page 1.
 */
package com.galrenex.system.training.ui.message.search;

import util.DateUtils;
import titlebar.TitleBarHelper;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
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
import com.cysator.riverchief.framework.util.edit.ClearEditText;
import com.galrenex.panwen.portal.prd.R;
import com.galrenex.system.training.ui.message.detail.MessageDetailActivity;
import com.galrenex.system.training.ui.message.list.MessageListAdapter;
import com.galrenex.system.training.ui.message.list.MessageListPresenter;
import com.galrenex.system.training.ui.message.list.MessageListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import util.ClickUtils;
import util.Logger;

import widget.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.EventBus;

public class SearchMessagerActivity extends BaseActivity implements MessageListView {
    @BindView(R.id.search_title_bar_guider)
    TextView mSearchTitleBarGuider;
    @BindView(R.id.search_top_search)
    ClearEditText mSearchTopSearch;
    @BindView(R.id.search_search_group)
    LinearLayout mSearchSearchGroup;
    @BindView(R.id.search_top_cancel)
    TextView mSearchTopCancel;
    @BindView(R.id.common_search_list_empt_group)
    LinearLayout mCommonSearchListEmptGroup;
    @BindView(R.id.common_search_list)
    RecyclerView mCommonSearchList;
    @BindView(R.id.common_search_list_smartview)
    SmartRefreshLayout mCommonSearchListSmartview;
   @BindView(R.id.search_title_bar_parent)
    LinearLayout mSearchTitleBarParent;
    @BindView(R.id.common_search_list_empt_tv)
    TextView mCommonSearchListEmptTv;
 /**
  * Created and attached in initViews; the null checks in the view callbacks guard against calls
  * made before that happens.
  */
 private  MessageListPresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_mystudy_course;
    }

    @Override
    protected boolean usesEventBus() {
        return false;
    }

    @Override
    public void onUpdateEvent(List<BusEvent.UpdateType> types) {

    }

    @Override
    public void onSaveEvent(List<BusEvent.SaveType> types) {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    protected void initViews() {
        TitleBarHelper.setup(mSearchTitleBarGuider, this);
           // The presenter reuses the base activity's data manager and event bus. It is attached
           // before initRecyclerView, which starts the first load.
           presenter = new MessageListPresenter(mDataManager, mEventBus);
        presenter.attachView(this);
        initSearchListeners();
        initRecyclerView();
    }

    @Override
    public void onReload() {

    }

    /**
     * Ends whichever gesture is running as failed and keeps the records already shown. The empty
     * view appears only if no records are held.
     */
    @Override
    public void showLoadError(String message) {
        if (presenter != null) {
            Logger.log(message);
            if (mCommonSearchListSmartview.isRefreshing()) {
                mCommonSearchListSmartview.finishRefresh(false);
            } else {
                mCommonSearchListSmartview.finishLoadMore(false);
            }
            updateEmptyView();
        }
    }

    @Override
    public void showErrorMessage(String msg) {
        if (presenter != null) {
            Logger.log(msg);
            ToastUtils.show(this, msg);
        }
    }

    @Override
    public void showMessageList(boolean isEnd, List<MessageContentList.DataBean.RecordsBean> records) {
        if (presenter != null) {
            // A refresh replaces the list, while a load-more appends to it.
            if (mCommonSearchListSmartview.isRefreshing()) {
                messageRecords.clear();
            }
            messageRecords.addAll(records);
            messageListAdapter.notifyDataSetChanged();
            // After a refresh, isEnd is passed to setNoMoreData; on a load-more the same flag goes
            // into finishLoadMore. Example: a result that fits on one page sends isEnd true, which
            // turns off further load-more.
            if (mCommonSearchListSmartview.isRefreshing()) {
                mCommonSearchListSmartview.finishRefresh(0, true);
                mCommonSearchListSmartview.setNoMoreData(isEnd);
            } else {
                mCommonSearchListSmartview.finishLoadMore(0, true, isEnd);
            }
            updateEmptyView();
        }

    }

    @Override
    public void onDeleteSuccess() {
        if (mCommonSearchListSmartview != null) {
            // After a delete, event 111704 is posted and autoRefresh() is called, the same call
            // used for the first load.
            EventBus.getDefault().post(new EventCenter(111704));
            mCommonSearchListSmartview.autoRefresh();
        }
    }


    @Override
    protected void onDestroy() {
        // Detaching the presenter cancels any pending list or delete request.
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    /**
     * Keyword the list is currently filtered by. An empty keyword means no title filter, because
     * the presenter leaves an empty title out of the request.
     */
    private String keyword = "";


    @OnClick(R.id.search_top_cancel)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.search_top_cancel:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Backing list handed to the adapter. showMessageList edits it and then notifies the adapter.
     */
    private List<MessageContentList.DataBean.RecordsBean> messageRecords = new ArrayList<>();
    private MessageListAdapter messageListAdapter;

    /**
     * Handles taps on parts of an item. The delete button asks the presenter to delete that
     * message, and the item body opens the detail screen. If no item exists at the position, the
     * handler stops.
     */
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        MessageContentList.DataBean.RecordsBean item = messageListAdapter.getItem(position);
        if (item == null) {
            return;
        }
        int id = view.getId();
        if (id == R.id.item_message_list_delect) {

            if (presenter != null) {
                presenter.deleteMessage(item.getMsgId());
            }

        } else if (id == R.id.item_message_list_parent) {
            // The detail screen opens only when ClickUtils.isValidClick allows the tap. isReaded
            // is true when unReadFlag equals 1.
            if (ClickUtils.isValidClick()) {
                boolean isReaded = TextUtils.equals("1", item.getUnReadFlag());
                startActivity(MessageDetailActivity.newIntent(this, item.getMsgId(),
                        item.getSubMsgName(), item.getMsgSubtype(), item.getParams()
                        , item.getCreateTime(), item.getTitile(), item.getMsgContent(), isReaded));
            }
        }
    }

    /**
     * A refresh always asks for page 1 with no message type and the current keyword.
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        if (presenter != null) {
            presenter.loadContentList(true, null, keyword);
        }
    }

    /**
     * A load-more asks for the page after the last one, using the same keyword.
     */
    private void onLoadMore(RefreshLayout refreshLayout) {
        if (presenter != null) {
            presenter.loadContentList(false, null, keyword);
        }
    }

    /**
     * Reloads only when the trimmed text differs from the current keyword. For example, typing "
     * news " after a search for "news" leaves the list as it is. The adapter receives the new
     * keyword before autoRefresh triggers onRefresh with it.
     */
    private void doSearch() {
        String searchKeyword = mSearchTopSearch.getText().toString().trim();
        DateUtils.hideKeyboard(this);
        if (!TextUtils.equals(keyword, searchKeyword)) {
            keyword = searchKeyword;
            if (messageListAdapter != null) {
                messageListAdapter.setMsgTypeName(searchKeyword);
            }
            if (mCommonSearchListSmartview != null) {
                mCommonSearchListSmartview.autoRefresh();
            }
        }
    }

    /**
     * Consumes only the keyboard search action; other actions return false and keep their default
     * handling.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            doSearch();
            return true;
        }
        return false;
    }

    private void initSearchListeners() {
        mCommonSearchListEmptTv.setText(R.string.no_content_found);
        mSearchTopSearch.setHint(getString(R.string.seach_message));
        mSearchTopSearch.setOnEditorActionListener(this::onEditorAction);
        mSearchTopSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the box undoes an active search: the keyword goes back to empty and the
                // unfiltered list reloads. If no keyword was set, nothing reloads.
                if (s.toString().length() == 0) {
                    if (!TextUtils.isEmpty(keyword) && mCommonSearchListSmartview != null) {
                        keyword = "";
                        if (messageListAdapter != null) {
                            messageListAdapter.setMsgTypeName(keyword);
                        }
                        mCommonSearchListSmartview.autoRefresh();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Shows the empty group when no records are held, and the list otherwise.
     */
    private void updateEmptyView() {
        if (messageRecords.size() > 0) {
            mCommonSearchListEmptGroup.setVisibility(View.GONE);
            mCommonSearchList.setVisibility(View.VISIBLE);
        } else {
            mCommonSearchListEmptGroup.setVisibility(View.VISIBLE);
            mCommonSearchList.setVisibility(View.GONE);
        }
    }

    private void initRecyclerView() {
        // The adapter starts with the current keyword, which is empty on first entry.
        messageListAdapter = new MessageListAdapter(keyword);
        messageListAdapter.setNewData(messageRecords);
        messageListAdapter.setOnItemChildClickListener(this::onItemChildClick);

        mCommonSearchList.setLayoutManager(new LinearLayoutManager(this));
        mCommonSearchList.setAdapter(messageListAdapter);
        // Both callbacks call the presenter with whatever keyword is current when they fire.
        mCommonSearchListSmartview.setOnRefreshListener(this::onRefresh);
        mCommonSearchListSmartview.setOnLoadMoreListener(this::onLoadMore);
        //      首次进入刷新数据
        mCommonSearchListSmartview.autoRefresh();
    }
}
