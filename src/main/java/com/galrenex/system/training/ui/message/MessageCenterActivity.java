/*
 * Shows the message categories as a pull-to-refresh list and opens a category's message list or
 * the search screen. initViews sets up the title bar, creates MessageCenterPresenter and attaches
 * this view. It then calls initList, which wires the adapter to messageCategories and starts an
 * automatic refresh. Each refresh asks the presenter for categories, and the presenter answers
 * through showMessageCategories or showError, both of which end the refresh animation. Event codes
 * 111701 and 111704 start another refresh, and onDestroy detaches this view from the presenter.
 */
package com.galrenex.system.training.ui.message;

import titlebar.TitleBarHelper;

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
import com.cysator.riverchief.framework.bean.MssageCategoriesInfoListBean;
import com.cysator.riverchief.framework.data.BusEvent;
import com.cysator.riverchief.framework.data.EventCenter;
import com.galrenex.panwen.portal.prd.R;
import com.galrenex.system.training.ui.message.list.MessageListlActivity;
import com.galrenex.system.training.ui.message.search.SearchMessagerActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import messagecenter.MessageCenterPresenter;
import messagecenter.MessageCenterView;

import util.ClickUtils;
import util.Logger;

public class MessageCenterActivity extends BaseActivity implements MessageCenterView {

    @BindView(R.id.message_center_list)
    RecyclerView mMessageCenterList;
    @BindView(R.id.message_center_search_parent)
    LinearLayout mMessageCenterSearchParent;
    @BindView(R.id.message_center_list_empt)
    ImageView mMessageCenterListEmpt;
    @BindView(R.id.message_center_smartview)
    SmartRefreshLayout mMessageCenterSmartview;
    private MessageCenterPresenter presenter;
    private MessageCenterAdapter adapter;
    /**
     * initList hands the adapter this same list, so showMessageCategories refills it in place and
     * calls notifyDataSetChanged rather than giving the adapter a new list.
     */
    private List<MssageCategoriesInfoListBean.DataBean> messageCategories = new ArrayList<>();
    @BindView(R.id.native_title_bar_back)
    ImageView mNativeTitleBarBack;
    @BindView(R.id.native_title_bar_text)
    TextView mNativeTitleBarText;
    @BindView(R.id.title_parent)
    LinearLayout mTitleParent;
    @BindView(R.id.native_title_rigth_img)
    ImageView mNativeTitleRigthImg;
    @BindView(R.id.native_title_rigth_tv)
    TextView mNativeTitleRigthTv;
    @BindView(R.id.native_title_bar_guider)
    TextView mNativeTitleBarGuider;

    private void initList() {
        // Both a pull and autoRefresh go through this listener into onRefresh(RefreshLayout),
        // which is where categories get loaded.
        mMessageCenterSmartview.setOnRefreshListener(this::onRefresh);
        // Each result replaces the whole list in showMessageCategories, so load-more is turned
        // off.
        mMessageCenterSmartview.setEnableLoadMore(false);

        adapter = new MessageCenterAdapter(this);
        adapter.setOnItemChildClickListener(this::onItemChildClick);
        adapter.setNewData(messageCategories);
        mMessageCenterList.setLayoutManager(new LinearLayoutManager(this));
        mMessageCenterList.setAdapter(adapter);
        // The refresh this starts calls presenter.loadMessageCategories(), so the presenter must
        // already exist; initViews creates it before calling initList.
        mMessageCenterSmartview.autoRefresh();
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        presenter.loadMessageCategories();
    }

    /**
     * Position i indexes messageCategories, which is the list the adapter shows.
     * ClickUtils.isValidClick() drops rapid repeat taps, so one tap opens one MessageListlActivity.
     */
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
        if (!ClickUtils.isValidClick()) {
            return;
        }
        MssageCategoriesInfoListBean.DataBean bean = messageCategories.get(i);
        if (bean != null) {
            startActivity(MessageListlActivity.newIntent(MessageCenterActivity.this
                    , bean.getType(), bean.getName()));
        }
    }

    /**
     * These base-class hooks are left empty; reloading goes through onRefresh(RefreshLayout)
     * instead.
     */
    @Override
    public void onUpdateEvent(List<BusEvent.UpdateType> updateType) {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onSaveEvent(List<BusEvent.SaveType> saveTypes) {

    }

    @Override
    public void showMessageCategories(List<MssageCategoriesInfoListBean.DataBean> infoList) {
        // presenter is assigned only in initViews and never cleared, so it is null only before
        // initViews has run, and a result arriving then is dropped.
        if (presenter == null) {
            return;
        }
        // The refresh is ended as a success even when the result is empty, so the spinner still
        // stops.
        if (mMessageCenterSmartview.isRefreshing()) {
            mMessageCenterSmartview.finishRefresh(true);
        }
        // A non-empty result replaces all entries, e.g. 3 old categories and 5 new ones leave 5. A
        // null or empty result keeps the old entries in messageCategories but hides the list and
        // shows the empty image.
        if (infoList != null && infoList.size() > 0) {
            messageCategories.clear();
            messageCategories.addAll(infoList);
            adapter.notifyDataSetChanged();
            mMessageCenterList.setVisibility(View.VISIBLE);
            mMessageCenterListEmpt.setVisibility(View.GONE);
        } else {
            mMessageCenterList.setVisibility(View.GONE);
            mMessageCenterListEmpt.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showError(String errorMessage) {
        if (presenter == null) {
            return;
        }
        if (mMessageCenterSmartview.isRefreshing()) {
            // finishRefresh(false) marks the refresh as failed; the list keeps its old entries and
            // the error is only logged.
            mMessageCenterSmartview.finishRefresh(false);
        }
        Logger.log(errorMessage);
    }

    @Override
    public void onReload() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_center;
    }

    @Override
    protected boolean usesEventBus() {
        return true;
    }

    @Override
    protected void initViews() {
        TitleBarHelper.setup(mNativeTitleBarGuider, this);
        mNativeTitleBarText.setText(getString(R.string.message));
        mNativeTitleBarBack.setVisibility(View.VISIBLE);

        // Built before initList because the automatic refresh started there calls into the
        // presenter.
        presenter = new MessageCenterPresenter(mDataManager, mEventBus);
        presenter.attachView(this);
        initList();
    }

    @Override
    protected void onEventReceived(EventCenter event) {
        super.onEventReceived(event);
        // Both codes lead to the same reload; MessageDetailActivity posts code 111701 when its
        // message content arrives.
        switch (event.getEventCode()) {
// 刷新消息中心数量
            case 111701:
            case 111704:
                // The bound view can be null, because the view binding's unbind sets this field to
                // null.
                if (mMessageCenterSmartview != null) {
                    mMessageCenterSmartview.autoRefresh();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @OnClick({R.id.native_title_bar_back, R.id.message_center_search_parent})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.native_title_bar_back:
                finish();
                break;
            case R.id.message_center_search_parent:
                // The search row checks ClickUtils.isValidClick() so that rapid taps open one
                // SearchMessagerActivity; the back button closes the screen without that check.
                if (ClickUtils.isValidClick()) {
                    openActivity(SearchMessagerActivity.class);
                }
                break;
            default:
                break;
        }
    }
}
