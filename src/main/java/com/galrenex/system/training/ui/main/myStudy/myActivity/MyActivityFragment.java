/*
 * Shows a paged, pull-to-refresh list of activity records and lets the user cancel an application
 * or submit an evaluation for an entry. When the host is a MainActivity, initData builds a
 * MyActivityPresenter from the host's data manager and event bus, attaches this fragment as its
 * view, wires MyActivityNewAdapter and the refresh layout, and starts an automatic refresh.
 * Refresh and load-more call the presenter, which answers through the ActivityListView callbacks
 * below. The refresh layout's state decides whether the shared activityList is replaced or
 * appended to. Some bus events only set needRefresh, and the reload runs on resume or when the
 * page becomes visible.
 */
package com.galrenex.system.training.ui.main.myStudy.myActivity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cysator.riverchief.framework.bean.ActivityPageListBean;
import com.cysator.riverchief.framework.data.BusEvent;
import com.cysator.riverchief.framework.data.EventCenter;
import com.galrenex.panwen.portal.prd.R;
import com.galrenex.system.training.ui.course.CourseDetailActivity;
import com.galrenex.system.training.ui.main.MainActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import app.core.BaseLazyFragment;

import dialog.ConfirmDialog;

import ui.pagelist.ActivityListView;

import app.ui.popup.EvaluationPopup;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import util.ClickUtils;
import util.Logger;
import app.toast.ToastUtil;

import widget.LoadingDialog;
import widget.ToastUtils;

public class MyActivityFragment extends BaseLazyFragment implements ActivityListView {

    /**
     * Shown in place of the RecyclerView whenever activityList is empty, as decided in
     * updateEmptyView.
     */
    @BindView(R.id.my_activity_list_empt)
    LinearLayout mMyActivityListEmpt;
    @BindView(R.id.my_activity_list)
    RecyclerView mMyActivityList;
    @BindView(R.id.my_activity_smartview)
    SmartRefreshLayout mMyActivitySmartview;

    /**
     * Stays null until initData finds a MainActivity, and most view callbacks do nothing while it
     * is null.
     */
    private MyActivityPresenter presenter;
    private MyActivityNewAdapter adapter;
    /**
     * Given to the adapter in initAdapter2 and changed in place by showRecords, so one list backs
     * both the adapter and updateEmptyView.
     */
    private List<ActivityPageListBean.DataBean.RecordsBean> activityList = new ArrayList<>();
    private MainActivity mainActivity;
    /**
     * Set on each tap of a row's cancel/evaluate button, then parsed as an int by
     * requestCancelApply and submitEvaluation.
     */
    private String activityId;//活动id

    private ConfirmDialog cancelDialog;
    private EvaluationPopup evaluatePopup;//评价弹窗
    /**
     * Set by onEventReceived and cleared in onResume or setUserVisibleHint just before the refresh
     * it triggers.
     */
    private boolean needRefresh = false;//是否需要刷新列表数据


    /**
     * Uses index 0 for both the fragment index and the select index, while the other constructor
     * uses the given index for both.
     */
    public MyActivityFragment() {
        super();
        setFragmentIndex(0);
        setSelectIndex(0);
    }

    public MyActivityFragment(int fragmentIndex) {
        super();
        setFragmentIndex(fragmentIndex);
        setSelectIndex(fragmentIndex);
    }

    @Override
    protected void initData() {
        super.initData();
        // The cast throws ClassCastException for any other host type, and a null host leaves the
        // presenter, adapter and refresh listeners unset.
        mainActivity = (MainActivity) getActivity();
        if (mainActivity != null) {
            presenter = new MyActivityPresenter(mainActivity.dataManager, mainActivity.eventBus);
            presenter.attachView(this);
            // This must come after the presenter is created, because initRefresh ends with
            // autoRefresh, which calls presenter.loadActivityList.
            initRefresh();
        }
    }

    /**
     * @return 1.规定是否需要订阅（不需要具体订阅什么发生变化的类）
     */
    @Override
    protected boolean needEventBus() {
        return true;
    }

    /**
     * @param pEventCenter 2.通知订阅者数据已改变进行刷新操作
     */
    @Override
    protected void onEventReceived(EventCenter pEventCenter) {
        super.onEventReceived(pEventCenter);
        int eventCode = pEventCenter.getEventCode();

        // Any of these four codes only sets needRefresh, and the reload waits for onResume or
        // setUserVisibleHint. Any other code, including 20110903 posted by showEmptyView, is
        // ignored here.
        if (mainActivity != null && (eventCode == 20110902 ||
                eventCode == 20110904 ||
                eventCode == 120402 ||
                eventCode == 20110901)) {
            needRefresh = true;
        }
    }

    /**
     * 以下方法都是空实现
     */
    @Override
    public void onUpdateEvent(List<BusEvent.UpdateType> types) {

    }

    @Override
    public void onSaveEvent(List<BusEvent.SaveType> types) {

    }

    @Override
    public void onReload() {

    }

    @Override
    public void onRefresh() {

    }


    @Override
    protected int getBodyLayoutId() {
        return R.layout.fragment_my_activity;
    }


    /**
     * 提交评论
     */
    private void submitEvaluation(String evaluationStr, int evaluationStar, boolean isAnonymity) {
        try {
            // parseInt throws NumberFormatException for a null or non-numeric id, and the catch
            // below logs it before any loading dialog or request.
            int activityId = Integer.parseInt(this.activityId);
            if (mainActivity != null) {
                LoadingDialog.show(mainActivity, getString(R.string.loading));
            }
            // A success code leads to dismissLoading, while a failure code or a network error
            // leads to showToast.
            presenter.addEvaluation("TRAINING_ACTIVITY", activityId, evaluationStr, evaluationStar, isAnonymity);
        } catch (Exception e) {
            Logger.log(e.getMessage());
        }
    }

    private void requestCancelApply() {
        if (presenter != null) {
            try {
                int activityId = Integer.parseInt(this.activityId);
                if (mainActivity != null) {
                    LoadingDialog.show(mainActivity, getString(R.string.loading));
                }
                // The result arrives in showEmptyView on success or in showMessage otherwise, and
                // both close the loading dialog shown above.
                presenter.cancelApply(activityId);
            } catch (Exception e) {
                Logger.log(e.getMessage());
            }
        }
    }

    private void openCourseDetail(String courseName, String courseId) {
        try {
            // The activity id is parsed and passed as the last argument of newCourseIntent, so a
            // non-numeric id is only logged and nothing is opened.
            int identity = Integer.parseInt(courseId);
            if (mainActivity != null) {
                startActivity(CourseDetailActivity.newCourseIntent(mainActivity, courseName, 0, "", identity));
            }
        } catch (Exception e) {
            Logger.log(e.getMessage());
        }
    }


    private void initAdapter2() {
        // Row and cancel-button clicks arrive here because MyActivityNewHolder registers those two
        // ids.
        adapter = new MyActivityNewAdapter(mainActivity);
        adapter.setNewData(activityList);
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            onItemChildClick(adapter, view, position);
        });
        mMyActivityList.setAdapter(adapter);
    }

    private void updateEmptyView() {
        // Shows the empty view only when no records are held, whether the list was just loaded or
        // a request failed.
        if (activityList.size() > 0) {
            mMyActivityListEmpt.setVisibility(View.GONE);
            mMyActivityList.setVisibility(View.VISIBLE);
        } else {
            mMyActivityListEmpt.setVisibility(View.VISIBLE);
            mMyActivityList.setVisibility(View.GONE);
        }
        Logger.log("getMyActivityList  initEmpt  mDatas.size==" + activityList.size());
    }

    private void initRefresh() {
        initAdapter2();
        mMyActivityList.setLayoutManager(new LinearLayoutManager(mainActivity));
        // autoRefresh and the pull gesture both reach onRefreshAction, while a swipe past the end
        // reaches onLoadMoreAction.
        mMyActivitySmartview.setOnRefreshListener(this::onRefreshAction);
        mMyActivitySmartview.setOnLoadMoreListener(this::onLoadMoreAction);
        mMyActivitySmartview.autoRefresh();
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Uses this.adapter because the parameter named adapter hides the field, and it returns
        // early on a null item or a missing host.
        ActivityPageListBean.DataBean.RecordsBean item = this.adapter.getItem(position);
        if (item == null || mainActivity == null) return;
        switch (view.getId()) {
            case R.id.item_myactivity_new_cancel://某一个item的取消报名按钮
                boolean cancelApplyStatus = item.isCancelApplyStatus();//是否可取消报名
                this.activityId = item.getId();

                // Matches MyActivityNewAdapter, where the same button reads cancel when
                // cancelApplyStatus is true and otherwise shows evaluate, which is visible only if
                // isEvaluate is true.
                if (cancelApplyStatus) {//先判断条件：是否可取消报名
                    showCancelDialog();
                } else {
                    showEvaluatePopup();
                }
                break;

            case R.id.item_myactivity_new_parent://某一个item的父布局

                // Opening the detail page is skipped whenever ClickUtils.isValidClick returns
                // false.
                if (ClickUtils.isValidClick()) {
                    openCourseDetail(item.getName(), item.getId());//进入活动详情
                }

                break;
            default:
                break;
        }
    }

    private void onRefreshAction(RefreshLayout refreshLayout) {
        if (presenter != null) {
            // true asks for page 1, and false asks for the page after the last one that loaded.
            presenter.loadActivityList(true);
        }
    }

    private void onLoadMoreAction(RefreshLayout refreshLayout) {
        if (presenter != null) {
            presenter.loadActivityList(false);
        }
    }

    /**
     * 确认取消
     */
    private void confirmCancel() {
        // The request is sent before the dialog closes, and the dialog object is kept for reuse by
        // showCancelDialog.
        requestCancelApply();
        cancelDialog.dismiss();
    }

    /**
     * 关闭取消报名弹框
     */
    private void dismissCancelDialog() {
        cancelDialog.dismiss();
    }

    @Override
    public void showRecords(boolean isLast, List<ActivityPageListBean.DataBean.RecordsBean> mDatas) {
        if (presenter != null) {
            Logger.log("getMyActivityList  getActivityListSucceed");
            // A running refresh means the page is page 1, so the old records are dropped before
            // the new ones are appended. During load-more they are only appended.
            if (mMyActivitySmartview.isRefreshing()) {
                activityList.clear();
            }
            activityList.addAll(mDatas);
            adapter.notifyDataSetChanged();

            if (mMyActivitySmartview.isRefreshing()) {
                mMyActivitySmartview.finishRefresh(0, true);
                // Marks the footer as finished when page 1 is already the last page, or re-enables
                // load-more when it is not.
                mMyActivitySmartview.setNoMoreData(isLast);
            } else {
                // Ends the load-more with no delay and success, and passes isLast so the footer
                // stops asking for more after the final page.
                mMyActivitySmartview.finishLoadMore(0, true, isLast);
            }

            updateEmptyView();
        }
    }

    @Override
    public void dismissLoading() {
        // The presenter calls this only when an evaluation succeeds, so the toast reports that
        // success and the list is reloaded to show the new state.
        if (presenter != null) {
            LoadingDialog.dismiss();
            ToastUtil.getInstance().show(mainActivity, true, getString(R.string.add_successful));

            if (mMyActivitySmartview != null) {
                mMyActivitySmartview.autoRefresh();
            }
            //如果评价弹窗处于打开状态，需关闭弹窗，并清除输入内容
            if (evaluatePopup != null && evaluatePopup.isShowing()) {
                evaluatePopup.clearInput();//清除评价文字
                evaluatePopup.dismiss();
            }
        }
    }

    @Override
    public void showEmptyView() {
        if (presenter != null && mainActivity != null) {
            LoadingDialog.dismiss();
            ToastUtil.getInstance().show(mainActivity, true, getString(R.string.cancel_succeed));

            // Reloads page 1 so the cancelled application disappears or changes state in the list.
            mMyActivitySmartview.autoRefresh();

            // Posts code 20110903 on the default EventBus, and this code is not among the four
            // that set needRefresh here.
            EventBus.getDefault().post(new EventCenter(20110903));
        }
    }

    @Override
    public void showError(String error) {
        if (presenter != null) {
            // Ends whichever action is running as failed and leaves the records already shown in
            // place.
            if (mMyActivitySmartview.isRefreshing()) {
                mMyActivitySmartview.finishRefresh(false);
            } else {
                mMyActivitySmartview.finishLoadMore(false);
            }
            updateEmptyView();
        }
    }

    @Override
    public void showToast(String msg) {
        if (mainActivity != null) {
            LoadingDialog.dismiss();
            ToastUtils.show(mainActivity, msg);
        }
    }

    @Override
    public void showMessage(String msg) {
        // Unlike showToast, this also requires the presenter, so it does nothing once initData has
        // not set one up.
        if (presenter != null && mainActivity != null) {
            LoadingDialog.dismiss();
            ToastUtils.show(mainActivity, msg);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // detachView cancels every pending request, so no response reaches this fragment after
            // it is destroyed.
            presenter.detachView();
        }

        //移除取消报名弹框
        if (cancelDialog != null) {
            cancelDialog.dismiss();
            cancelDialog = null;
        }

        //移除评价弹窗
        if (evaluatePopup != null) {
            evaluatePopup.dismiss();
            evaluatePopup = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needRefresh && mMyActivitySmartview != null) {
            // The flag is cleared first, so one flagged event set leads to exactly one refresh.
            needRefresh = false;
            mMyActivitySmartview.autoRefresh();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //判断切换到当前界面是否需要刷新列表
        if (isVisibleToUser && needRefresh && mMyActivitySmartview != null) {
            needRefresh = false;
            mMyActivitySmartview.autoRefresh();
        }
    }

    private void showCancelDialog() {
        // The dialog is built lazily on first use and then reused, and its buttons call
        // confirmCancel or dismissCancelDialog.
        if (cancelDialog == null && mainActivity != null) {
            cancelDialog = new ConfirmDialog(mainActivity, false);
            cancelDialog.setMessage(getString(R.string.cancel_apply_text));
            cancelDialog.setPositiveButton(getString(R.string.sure), this::confirmCancel);
            cancelDialog.setNegativeButton(getString(R.string.cancel), this::dismissCancelDialog);
        }

        if (cancelDialog != null) {
            cancelDialog.show();
        }
    }

    /**
     * 显示评价的PopupWindow
     */
    private void showEvaluatePopup() {
        // The popup is created once and its commit callback is submitEvaluation, which sends the
        // text, star count and anonymity flag for activityId.
        if (evaluatePopup == null && mainActivity != null) {
            evaluatePopup = new EvaluationPopup(mainActivity, true);
            evaluatePopup.setOnCommitClickListener(this::submitEvaluation);
        }
        if (evaluatePopup != null) {
            // Tapping while the popup is open closes it, and tapping while it is closed shows it
            // anchored to the refresh layout.
            if (evaluatePopup.isShowing()) {
                evaluatePopup.dismiss();
            } else {
                evaluatePopup.showAt(mMyActivitySmartview);
            }
        }

    }

}
