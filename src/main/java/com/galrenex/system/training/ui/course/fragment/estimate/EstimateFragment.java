/*
 * Shows a paged, pull-to-refresh list of evaluations for one business id and type, and lets the
 * user add an evaluation through a popup. initData builds an EstimatePresenter from the host
 * activity and sets up the list. The list's refresh and load-more listeners ask the presenter for
 * pages, and the presenter answers through the EvaluationView callbacks. records is the one list
 * shared with the adapter, so each change to it is followed by notifyDataSetChanged and
 * updateEmptyView. The business id, type and index survive recreation through the saved-state
 * bundle.
 */
package com.galrenex.system.training.ui.course.fragment.estimate;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cysator.riverchief.framework.bean.EvaluationListBean;
import com.cysator.riverchief.framework.data.BusEvent;
import com.cysator.riverchief.framework.data.EventCenter;
import com.cysator.riverchief.framework.util.view.DragFloatActionButton;
import com.galrenex.panwen.portal.prd.R;
import com.galrenex.system.training.ui.course.CourseDetailActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import contract.EvaluationView;

import app.core.BaseLazyFragment;

import app.ui.popup.EvaluationPopup;

import util.Logger;
import app.toast.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import widget.LoadingDialog;
import widget.ToastUtils;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 课程评论
 */

public class EstimateFragment extends BaseLazyFragment implements EvaluationView {
    @BindView(R.id.fragment_estimate_smartview)
    SmartRefreshLayout mFragmentEstimateSmartview;
    @BindView(R.id.fragment_estime_list)
    RecyclerView mFragmentEstimeList;
    @BindView(R.id.fragment_estime_list_empt)
    LinearLayout mFragmentEstimeListEmpt;
    @BindView(R.id.fragment_estime_add_estimate)
    DragFloatActionButton mFragmentEstimeAddEstimate;

    private EvaluationPopup commitPopup; //评价菜单

    private EstimatePresenter presenter;
    private CourseDetailActivity courseActivity;
    private EstimateAdapter adapter;
    /**
     * The same list instance is handed to the adapter in setupList. It is changed in place by
     * clear and addAll so the adapter keeps seeing the current rows.
     */
    private List<EvaluationListBean.DataBean.RecordsBean> records = new ArrayList<>();

    /**
     * Passed to setFragmentIndex and setSelectIndex. It also decides the popup's second
     * constructor argument, which is true only when this value is 1.
     */
    private int pageIndex;
    private int businessId;
    private String businessType;

    /**
     * This constructor leaves businessId at 0 and businessType null. Other values reach the
     * fragment only through a restored bundle in initViews.
     */
    public EstimateFragment() {
        pageIndex = 1;
        setFragmentIndex(pageIndex);
        setSelectIndex(pageIndex);
    }

    public EstimateFragment(int id, String type, int index) {
        pageIndex = index;
        setFragmentIndex(index);
        setSelectIndex(index);
        businessId = id;
        businessType = type;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys are the ones initViews reads back, so renaming one side without the other
        // breaks restoration.
        outState.putInt("businessId", businessId);
        outState.putInt("index", pageIndex);
        outState.putString("businessType", businessType);
    }

    @Override
    public void onUpdateEvent(List<BusEvent.UpdateType> updateTypes) {

    }

    @Override
    protected int getBodyLayoutId() {
        return R.layout.fragment_estimate;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        if (savedInstanceState != null) {
            businessId = savedInstanceState.getInt("businessId");
            pageIndex = savedInstanceState.getInt("index");
            // A missing businessType falls back to an empty string rather than null.
            businessType = savedInstanceState.getString("businessType", "");
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // courseActivity doubles as a once-only guard, so the listener, presenter and list are set
        // up on the first initData only. The cast requires the host to be a CourseDetailActivity.
        if (courseActivity == null) {
            courseActivity = (CourseDetailActivity) getActivity();
            mFragmentEstimeAddEstimate.setOnClickListener(() -> toggleCommitPopup());
            mFragmentEstimeList.setNestedScrollingEnabled(false);
            // The list is set up only when the presenter is created here. It uses the activity's
            // dataRepository and eventBus.
            if (null != courseActivity && null == presenter) {
                presenter = new EstimatePresenter(courseActivity.dataRepository, courseActivity.eventBus);
                presenter.attachView(this);
                setupList();
            }
        }
    }

    /**
     * A refresh asks the presenter for page 1. A load-more asks for the page after the last one
     * loaded. Neither handler does anything before the presenter exists.
     */
    private void onRefresh(RefreshLayout refreshlayout) {
        if (null != presenter) {
            presenter.loadEvaluations(true, businessType, businessId);
        }
    }

    private void onLoadMore(RefreshLayout refreshlayout) {
        if (null != presenter) {
            presenter.loadEvaluations(false, businessType, businessId);
        }
    }

    /**
     * The loading dialog shown here is dismissed by onSaveSuccess or onSaveError. If addEvaluation
     * throws, for example when presenter is still null, the exception is only logged.
     */
    private void submitEvaluation(String content, int navigation, boolean anonymous) {
        try {
            LoadingDialog.show(courseActivity, getString(R.string.loading));
            presenter.addEvaluation(businessType, businessId, content, navigation, anonymous);
        } catch (Exception e) {
            Logger.log(e.getMessage());
        }
    }

    private void setupList() {
        // Passing false means rows never change their divider's visibility.
        adapter = new EstimateAdapter(courseActivity, false);
        adapter.setNewData(records);
        mFragmentEstimeList.setAdapter(adapter);
        mFragmentEstimeList.setLayoutManager(new LinearLayoutManager(courseActivity));
        // Both listeners are registered before autoRefresh() is called.
        mFragmentEstimateSmartview.setOnRefreshListener(this::onRefresh);
        mFragmentEstimateSmartview.setOnLoadMoreListener(this::onLoadMore);
        // autoRefresh fires the refresh listener, so page 1 loads as soon as the list is set up.
        mFragmentEstimateSmartview.autoRefresh();
    }

    private void updateEmptyView() {
        // The empty view and the list are shown in turn, decided only by whether records holds at
        // least one row.
        if (records.size() > 0) {
            mFragmentEstimeListEmpt.setVisibility(View.GONE);
            mFragmentEstimeList.setVisibility(View.VISIBLE);
            return;
        }
        mFragmentEstimeListEmpt.setVisibility(View.VISIBLE);
        mFragmentEstimeList.setVisibility(View.GONE);
    }

    //打开菜单
    private void toggleCommitPopup() {
        // The popup is built once on first use and reused after that. Each press of the button
        // toggles it between shown and dismissed.
        if (null == commitPopup) {
            commitPopup = new EvaluationPopup(courseActivity, pageIndex == 1);
            commitPopup.setOnCommitClickListener((content, num, anonymous) -> submitEvaluation(content, num, anonymous));
        }
        if (commitPopup.isShowing()) {
            commitPopup.dismiss();
        } else {
            commitPopup.showAt(mFragmentEstimateSmartview);
        }
    }

    @Override
    protected boolean needEventBus() {
        return false;
    }

    @Override
    public void onReload() {

    }

    @Override
    public void onSaveEvent(List<BusEvent.SaveType> saveTypes) {
    }

    @Override
    public void onSaveError(String message) {
        // Each view callback checks courseActivity first, because it stays null until initData has
        // run.
        if (null != courseActivity) {
            LoadingDialog.dismiss();
            ToastUtils.show(courseActivity, message);
        }
    }

    @Override
    public void onSaveSuccess() {
        if (null != courseActivity) {
            LoadingDialog.dismiss();
            ToastUtil.getInstance().show(courseActivity, true, getString(R.string.add_successful));
            if (null != mFragmentEstimateSmartview) {
                // Auto-refreshing reloads from page 1, so the new evaluation appears in the list.
                mFragmentEstimateSmartview.autoRefresh();
            }
            if (null != commitPopup && commitPopup.isShowing()) {
                commitPopup.clearInput();
                commitPopup.dismiss();
            }
            // One EventCenter code is posted on the default EventBus for the TRAINING_ACTIVITY
            // business type, and a different code for any other type, including null.
            if (TextUtils.equals("TRAINING_ACTIVITY", businessType)) {
                EventBus.getDefault().post(new EventCenter(120402));
            } else {
                EventBus.getDefault().post(new EventCenter(120401));
            }
        }
    }

    @Override
    public void onLoadError(String message) {
        if (null != courseActivity) {
            // The result of isRefreshing() picks whether finishRefresh or finishLoadMore receives
            // false. The empty view is then re-evaluated from the records already held.
            if (mFragmentEstimateSmartview.isRefreshing()) {
                mFragmentEstimateSmartview.finishRefresh(false);
            } else {
                mFragmentEstimateSmartview.finishLoadMore(false);
            }
            ToastUtils.show(courseActivity, message);
            updateEmptyView();
        }
    }

    @Override
    public void onLoadSuccess(int totalCount, boolean isLastPage, List<EvaluationListBean.DataBean.RecordsBean> records) {
        if (null != courseActivity) {
            // When isRefreshing() is true, the old rows are cleared before the new page is
            // appended. Otherwise the page is added after the existing rows.
            if (mFragmentEstimateSmartview.isRefreshing()) {
                this.records.clear();
            }
            this.records.addAll(records);
            if (null != adapter) {
                adapter.notifyDataSetChanged();
            }
            // isRefreshing() is read again after the rows are added. On refresh, no-more-data is
            // set apart from finishRefresh. On load-more, isLastPage goes straight into
            // finishLoadMore, so a true value stops further load-more.
            if (mFragmentEstimateSmartview.isRefreshing()) {
                mFragmentEstimateSmartview.finishRefresh(0, true);
                mFragmentEstimateSmartview.setNoMoreData(isLastPage);
            } else {
                mFragmentEstimateSmartview.finishLoadMore(0, true, isLastPage);
            }
            updateEmptyView();
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onDestroy() {
        // Detaching the presenter cancels its pending list and submit requests, so their results
        // no longer reach this fragment.
        super.onDestroy();
        if (null != presenter) {
            presenter.detachView();
        }
        if (null != commitPopup) {
            // Clearing the field makes a later toggleCommitPopup build a fresh popup.
            commitPopup.dismiss();
            commitPopup = null;
        }
    }
}
