/*
 * Lists the offline-training results for the search keyword as a paged list with pull-to-refresh,
 * a sort popup, and apply and sign-in actions on each row. initData binds to the hosting
 * SearchResultsActivity, builds a ContentCountPresenter from its data manager and event bus, and
 * calls setupList. The autoRefresh at the end of setupList starts the first page load through
 * onRefresh. The presenter replies through the view callbacks, which do nothing until the
 * presenter exists. A successful apply or sign-in posts an event whose code is in the set that
 * onEventReceived answers with a reload. The keyword survives recreation through the saved
 * instance state.
 */
package com.galrenex.system.training.ui.search.searchresult.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cysator.riverchief.framework.bean.ActivityPageListBean;
import com.cysator.riverchief.framework.data.BusEvent;
import com.cysator.riverchief.framework.data.EventCenter;
import com.galrenex.panwen.portal.prd.R;
import com.galrenex.system.training.ui.course.CourseDetailActivity;
import com.galrenex.system.training.ui.search.searchresult.SearchResultsActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.core.BaseLazyFragment;

import dialog.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

import app.activity.mvp.ActivityListPresenter;
import app.activity.mvp.ContentCountPresenter;
import app.activity.mvp.ContentCountView;

import app.ui.popup.RankPopup;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import util.ClickUtils;
import util.Logger;
import app.toast.ToastUtil;

import widget.LoadingDialog;
import widget.ToastUtils;

public class SearchActivityFragment extends BaseLazyFragment implements ContentCountView {
    @BindView(R.id.course_list_rank)
    TextView mCourseListRank;
    @BindView(R.id.course_list_type)
    TextView mCourseListType;
    @BindView(R.id.course_list_recycle)
    RecyclerView mCourseListRecycle;
    @BindView(R.id.course_list_recycle_smartview)
    SmartRefreshLayout mCourseListRecycleSmartview;
    @BindView(R.id.course_list_recycle_empt)
    LinearLayout mCourseListRecycleEmpt;
    @BindView(R.id.course_list_recycle_empt_tv)
    TextView mCourseListRecycleEmptTv;
    /**
     * Created in setupList. recover updates it only if it already exists.
     */
    private SearchActivityNewAdapter adapter;
    private String keyWord;
    private ContentCountPresenter presenter;
    /**
     * Rows gathered across pages: cleared on refresh and extended on load-more in onLoadSuccess.
     * updateEmptyView reads it to choose between the list and the empty view.
     */
    private List<ActivityPageListBean.DataBean.RecordsBean> dataList = new ArrayList<>();
    private SearchResultsActivity searchActivity;
    private ConfirmDialog applyDialog, signInDialog;
    /**
     * The parsed id of the row tapped last. The apply and sign-in dialogs act on it when
     * confirmed, so a later row tap before confirming changes which record they target.
     */
    private int currentId;
    private RankPopup sortPopup;
    /**
     * The sort key sent with every page request. It starts at "createTime" and is replaced only by
     * a different key chosen in the popup.
     */
    private String sortOrder = "createTime";

    /**
     * Used when the fragment is rebuilt without arguments. keyWord then comes back only through
     * recover.
     */
    public SearchActivityFragment() {
        setFragmentIndex(1);
        setSelectIndex(1);
    }

    public SearchActivityFragment(int index, String keyWord) {
        setFragmentIndex(index);
        setSelectIndex(index);
        this.keyWord = keyWord;
    }

    /**
     * Only a non-empty saved keyword replaces the current one. A missing or empty value keeps
     * whatever the constructor set.
     */
    private void recover(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            String keyWord = savedInstanceState.getString("mKeyWord", "");
            if (!TextUtils.isEmpty(keyWord)) {
                this.keyWord = keyWord;
                if (null != adapter) {
                    adapter.setKeyWord(keyWord);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * The refresh and load-more listeners are set before autoRefresh, so the automatic refresh
     * reaches onRefresh and loads the first page.
     */
    private void setupList() {
        adapter = new SearchActivityNewAdapter(searchActivity, keyWord);
        adapter.setNewData(dataList);
        adapter.setOnItemChildClickListener((adapter1, view, position) -> onItemChildClick(adapter1, view, position));
        mCourseListRecycle.setLayoutManager(new LinearLayoutManager(searchActivity));
        mCourseListRecycle.setAdapter(adapter);
        mCourseListRecycleSmartview.setOnRefreshListener(refreshLayout -> onRefresh(refreshLayout));
        mCourseListRecycleSmartview.setOnLoadMoreListener(refreshLayout -> onLoadMore(refreshLayout));
        mCourseListRecycleSmartview.autoRefresh();
    }

    /**
     * The row id is parsed before either action runs. An id such as "42" sets currentId to 42. A
     * non-numeric id throws, and the exception is logged with no dialog or navigation.
     */
    private void onItemChildClick(BaseQuickAdapter adapter1, View view, int position) {
        ActivityPageListBean.DataBean.RecordsBean item = adapter.getItem(position);
        if (item != null) {
            if (searchActivity == null) {
                return;
            }
            String id = item.getId();
            try {
                currentId = Integer.parseInt(id);
                switch (view.getId()) {
                    case R.id.item_search_activity_parent:
                        if (ClickUtils.isValidClick()) {
                            openCourseDetail(item.getName(), item.getId());
                        }
                        break;
                    case R.id.item_search_activity_apply:
                        // Only the status "need_apply" opens the apply dialog. Any other status,
                        // including null, opens the sign-in dialog.
                        if (TextUtils.equals("need_apply", item.getApplyStatus())) {
                            showApplyDialog();
                        } else {
                            showSignInDialog();
                        }
                        break;
                }
            } catch (Exception e) {
                Logger.error(e.getMessage());
            }
        }
    }

    /**
     * Refresh passes true and load-more passes false. Both send the current keyWord and sortOrder,
     * so a sort change takes effect on the next load.
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        ActivityListPresenter p = presenter;
        if (p != null) {
            p.loadActivityPage(true, keyWord, sortOrder);
        }
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        ActivityListPresenter p = presenter;
        if (p != null) {
            p.loadActivityPage(false, keyWord, sortOrder);
        }
    }

    private void updateEmptyView() {
        if (dataList.size() > 0) {
            mCourseListRecycleEmpt.setVisibility(View.GONE);
            mCourseListRecycle.setVisibility(View.VISIBLE);
        } else {
            mCourseListRecycleEmpt.setVisibility(View.VISIBLE);
            mCourseListRecycle.setVisibility(View.GONE);
        }
    }

    /**
     * A second parse of the id: a non-numeric id is logged and no screen opens.
     */
    private void openCourseDetail(String name, String id) {
        try {
            int cid = Integer.parseInt(id);
            startActivity(CourseDetailActivity.newCourseIntent(searchActivity, name, 0, "", cid));
        } catch (Exception e) {
            Logger.error(e.getMessage());
        }
    }

    /**
     * The dialog is built once and reused, so its listeners stay bound to this fragment's
     * currentId.
     */
    private void showApplyDialog() {
        if (applyDialog == null) {
            applyDialog = new ConfirmDialog(searchActivity, false);
            applyDialog.setMessage(getString(R.string.sure_apply));
            applyDialog.setPositiveButton(getString(R.string.sure), () -> confirmApply());
            applyDialog.setNegativeButton(getString(R.string.cancel), () -> cancelApply());
        }
        applyDialog.show();
    }

    private void confirmApply() {
        applyActivity();
        applyDialog.dismiss();
    }

    private void cancelApply() {
        applyDialog.dismiss();
    }

    private void showSignInDialog() {
        if (signInDialog == null) {
            signInDialog = new ConfirmDialog(searchActivity, false);
            signInDialog.setMessage(getString(R.string.sure_sign_in));
            signInDialog.setPositiveButton(getString(R.string.sure), () -> confirmSignIn());
            signInDialog.setNegativeButton(getString(R.string.cancel), () -> cancelSignIn());
        }
        signInDialog.show();
    }

    private void confirmSignIn() {
        signIn();
        signInDialog.dismiss();
    }

    private void cancelSignIn() {
        signInDialog.dismiss();
    }

    /**
     * The loading dialog opens only when a request is actually sent. onApplySuccess or
     * onApplyFailed dismisses it.
     */
    private void applyActivity() {
        if (presenter != null) {
            LoadingDialog.show(searchActivity, getString(R.string.loading));
            presenter.applyActivity(currentId);
        }
    }

    private void signIn() {
        if (presenter != null) {
            LoadingDialog.show(searchActivity, getString(R.string.loading));
            presenter.signIn(currentId);
        }
    }

    /**
     * Opening the popup turns the arrow blue. The dismiss listener sets it back to gray, whether
     * the popup closes on a second tap or after a choice.
     */
    private void toggleSortPopup() {
        if (sortPopup == null) {
            sortPopup = new RankPopup(searchActivity, false);
            sortPopup.setOnItemClickListener((name, key) -> onSortSelected(name, key));
            sortPopup.setOndismissListener(() -> onSortDismiss());
        }
        if (sortPopup.isShowing()) {
            sortPopup.dismiss();
        } else {
            sortPopup.showAsDropDown(mCourseListRank, 0, 0);
            setRankArrow(true);
        }
    }

    /**
     * Bounds are set to the drawable's minimum size because setCompoundDrawables draws nothing for
     * a drawable without bounds. Nothing changes while searchActivity is null.
     */
    private void setRankArrow(boolean blue) {
        if (searchActivity != null) {
            if (blue) {
                mCourseListRank.setTextColor(ContextCompat.getColor(searchActivity, R.color.blue_3e));
                Drawable rankRight = getResources().getDrawable(R.mipmap.icon_arrow_type_nor);
                rankRight.setBounds(0, 0, rankRight.getMinimumWidth(), rankRight.getMinimumHeight());
                mCourseListRank.setCompoundDrawables(null, null, rankRight, null);
            } else {
                mCourseListRank.setTextColor(ContextCompat.getColor(searchActivity, R.color.gray_60));
                Drawable rankRight = getResources().getDrawable(R.mipmap.icon_arrow_type_gray);
                rankRight.setBounds(0, 0, rankRight.getMinimumWidth(), rankRight.getMinimumHeight());
                mCourseListRank.setCompoundDrawables(null, null, rankRight, null);
            }
        }
    }

    private void onSortDismiss() {
        setRankArrow(false);
    }

    /**
     * Choosing the current key again does nothing. For example, picking "createTime" right after
     * opening the screen neither relabels the button nor reloads the list.
     */
    private void onSortSelected(String name, String sortType) {
        if (!TextUtils.equals(sortType, sortOrder)) {
            sortOrder = sortType;
            mCourseListRank.setText(name);
            if (mCourseListRecycleSmartview != null) {
                mCourseListRecycleSmartview.autoRefresh();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written under "mKeyWord", the key that recover reads.
        outState.putString("mKeyWord", keyWord);
    }

    @Override
    public void onDestroy() {
        // Detaches the presenter and dismisses both dialogs so that they do not outlive the
        // fragment. presenter itself is not cleared here.
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
        if (applyDialog != null) {
            applyDialog.dismiss();
            applyDialog = null;
        }
        if (signInDialog != null) {
            signInDialog.dismiss();
            signInDialog = null;
        }
    }

    @Override
    public void onUpdateEvent(List<BusEvent.UpdateType> list) {

    }

    @Override
    public void onSaveEvent(List<BusEvent.SaveType> list) {

    }

    @Override
    public void onRecordsLoaded(List<ActivityPageListBean.DataBean.RecordsBean> list) {

    }

    @Override
    public void onUpdateTypesError(String error) {

    }

    @Override
    public void onSaveTypesError(String error) {

    }

    @Override
    public void onStatusLoaded(boolean status) {

    }

    @Override
    public void onReload() {

    }

    @Override
    public void showContentCount(int count) {

    }

    @Override
    public void showContentCountError(String error) {

    }

    /**
     * Results arriving when presenter is null are dropped. When isRefreshing() is true the old rows
     * are cleared before appending, and the same check picks which completion call receives over.
     */
    @Override
    public void onLoadSuccess(boolean over, List<ActivityPageListBean.DataBean.RecordsBean> dataList) {
        if (presenter != null) {
            // Both isRefreshing checks run before finishRefresh, so they see the same state.
            // finishRefresh takes no no-more-data flag, so setNoMoreData passes over on the
            // refresh path.
            if (mCourseListRecycleSmartview.isRefreshing()) {
                this.dataList.clear();
            }
            this.dataList.addAll(dataList);
            adapter.notifyDataSetChanged();
            if (mCourseListRecycleSmartview.isRefreshing()) {
                mCourseListRecycleSmartview.finishRefresh(0, true);
                mCourseListRecycleSmartview.setNoMoreData(over);
            } else {
                // After a load-more, over is passed straight to finishLoadMore. For example, a
                // last page with over true disables further load-more.
                mCourseListRecycleSmartview.finishLoadMore(0, true, over);
            }
            updateEmptyView();
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onApplySuccess() {
        if (presenter != null) {
            LoadingDialog.dismiss();
            ToastUtil.getInstance().show(searchActivity, true, getString(R.string.applied_succeed));
            // This code is in the set handled by onEventReceived, so a successful apply also
            // reloads this list.
            EventBus.getDefault().post(new EventCenter(20110902));
        }
    }

    @Override
    public void onApplyFailed(String error) {
        if (presenter != null) {
            LoadingDialog.dismiss();
            ToastUtils.show(searchActivity, error);
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showError(String error) {

    }

    @Override
    public void onLoadFailed(String error) {
        // On failure the rows already shown are kept. Only the refresh or load-more indicator is
        // stopped.
        if (presenter != null) {
            if (mCourseListRecycleSmartview.isRefreshing()) {
                mCourseListRecycleSmartview.finishRefresh(false);
            } else {
                mCourseListRecycleSmartview.finishLoadMore(false);
            }
            updateEmptyView();
        }
    }

    @Override
    public void onSignInSuccess() {
        // Unlike the other callbacks, this one also requires searchActivity, which the toast uses
        // as its context.
        if (presenter != null && searchActivity != null) {
            LoadingDialog.dismiss();
            ToastUtil.getInstance().show(searchActivity, true, getString(R.string.signed_in_succeed));
            EventBus.getDefault().post(new EventCenter(20110901));
        }
    }

    @Override
    public void onSignInFailed(String error) {
        if (presenter != null) {
            LoadingDialog.dismiss();
            ToastUtils.show(searchActivity, error);
        }
    }

    @Override
    protected boolean needEventBus() {
        return true;
    }

    /**
     * Any of the four codes reloads the list, including the two this fragment posts after apply
     * and sign-in. Other codes are ignored, as are all events while searchActivity is null.
     */
    @Override
    protected void onEventReceived(EventCenter event) {
        super.onEventReceived(event);
        if (searchActivity != null) {
            switch (event.getEventCode()) {
                case 20110901:
                case 20110902:
                case 20110903:
                case 20110904:
                    if (mCourseListRecycleSmartview != null) {
                        mCourseListRecycleSmartview.autoRefresh();
                    }
                    break;
            }
        }
    }

    /**
     * course_list_type is bound here but hidden in initData and has no case, so only the rank
     * button does anything.
     */
    @OnClick({R.id.course_list_rank, R.id.course_list_type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.course_list_rank:
                toggleSortPopup();
                break;
        }
    }

    @Override
    protected int getBodyLayoutId() {
        return R.layout.fragment_search_course;
    }

    /**
     * The cast assumes the host is SearchResultsActivity. With no host activity, nothing is set up
     * and the presenter stays null, so every callback does nothing.
     */
    @Override
    protected void initData() {
        super.initData();
        mCourseListType.setVisibility(View.GONE);
        searchActivity = ((SearchResultsActivity) getActivity());
        if (searchActivity != null) {
            mCourseListRecycleEmptTv.setText(R.string.no_content_found);
            presenter = new ContentCountPresenter(searchActivity.dataManager, searchActivity.eventBus);
            presenter.attachView(this);
            setupList();
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        recover(savedInstanceState);
    }
}
