/*
 * Shows the user's own courses as a paged list that reloads on pull-down and appends on pull-up,
 * and lets each row be removed, evaluated, continued or opened. Pull gestures call
 * MyCoursePresenter, which answers through showRecords or showError; both update the shared
 * records list that the adapter renders, then switch between the list and the empty view. Removal
 * goes through a confirm dialog and a RemovePresenter created on first use, and evaluation goes
 * through a popup whose accepted submission ends in dismissLoading. Bus events set pendingRefresh,
 * and the list reloads once when the page next becomes visible or resumes. initData must run
 * first, since it creates the presenter and wires the list.
 */
package com.galrenex.system.training.ui.main.myStudy.myCourse;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cysator.riverchief.framework.bean.SelectPageByOwnerListBean;
import com.cysator.riverchief.framework.data.BusEvent;
import com.cysator.riverchief.framework.data.EventCenter;
import com.galrenex.panwen.portal.prd.R;
import com.galrenex.system.training.ui.course.CourseDetailActivity;
import com.galrenex.system.training.ui.main.MainActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import app.core.BaseLazyFragment;

import app.ui.popup.EvaluationPopup;

import dialog.ConfirmDialog;

import ui.pagelist.OwnerPageListView;

import remove.EventListener;

import remove.RemovePresenter;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import util.ClickUtils;
import util.Logger;
import app.toast.ToastUtil;

import widget.LoadingDialog;
import widget.ToastUtils;
import org.greenrobot.eventbus.EventBus;

public class MyCourseFragment extends BaseLazyFragment implements OwnerPageListView, EventListener {

    @BindView(R.id.my_activity_list_empt)
    LinearLayout mMyActivityListEmpt;
    @BindView(R.id.my_activity_list)
    RecyclerView mMyActivityList;
    @BindView(R.id.my_activity_smartview)
    SmartRefreshLayout mMyActivitySmartview;

    private MyCoursePresenter presenter;

    private RemovePresenter removePresenter;
    private MainActivity mainActivity;
    private MyCourseNewAdapter adapter;
    private EvaluationPopup evaluatePopup;
    private ConfirmDialog removeDialog;
    /**
     * Handed to the adapter through setNewData; showRecords changes it in place and then notifies
     * the adapter, and onCourseClick reads rows from it by adapter position.
     */
    private List<SelectPageByOwnerListBean.DataBean.RecordsBean> records = new ArrayList<>();

    /**
     * Sets both the fragment index and the select index to 1; the other constructor sets both to
     * the value given.
     */
    public MyCourseFragment() {
        setFragmentIndex(1);
        setSelectIndex(1);
    }

    public MyCourseFragment(int selectIndex) {
        setFragmentIndex(selectIndex);
        setSelectIndex(selectIndex);
    }
    @Override
    protected int getBodyLayoutId() {
        return R.layout.fragment_my_activity;
    }



    @Override
    protected boolean needEventBus() {
        return true;
    }

    @Override
    protected void onEventReceived(EventCenter event) {
        super.onEventReceived(event);
        // these events mark the list for reloading the next time the page is shown
        switch (event.getEventCode()) {
            case 20110501:
            case 112601:
            case 120301:
                // The flag is only set once initData has found the host activity, so events that
                // arrive before that are ignored.
                if (mainActivity != null) {
                    pendingRefresh = true;
                }
                break;
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // The host is cast to MainActivity, so any other host activity throws ClassCastException;
        // with no activity attached, no presenter is made and the pull listeners are never wired.
        mainActivity = (MainActivity) getActivity();
        if (mainActivity != null) {
            presenter = new MyCoursePresenter(mainActivity.dataManager, mainActivity.eventBus);
            presenter.attachView(this);
            initList();
        }
    }

    private void initList() {
        adapter = new MyCourseNewAdapter(mainActivity);
        adapter.setNewData(records);
        adapter.setOnItemChildClickListener((adapter, view, position) -> {onChildClick(adapter, view, position);});
        mMyActivityList.setLayoutManager(new LinearLayoutManager(mainActivity));
        mMyActivityList.setAdapter(adapter);
        mMyActivitySmartview.setOnRefreshListener(refreshLayout -> onRefresh(refreshLayout));
        mMyActivitySmartview.setOnLoadMoreListener(refreshLayout -> onLoadMore(refreshLayout));
        // This fires the refresh listener registered above, so the first page is requested through
        // onRefresh and loadList(true); the listeners must be set before this call.
        mMyActivitySmartview.autoRefresh();

    }

    /**
     * Id and type of the row whose remove button was tapped last; captured before the confirm
     * dialog opens and read by removeCourse after the user confirms.
     */
    private String removeType = "";
    private String selectedId;
    /**
     * Runs after every load result, success or failure; it also clears refreshing, which lets
     * onChildClick accept taps again.
     */
    private void updateEmptyView() {
        refreshing = false;
        if (records.size() > 0) {
            mMyActivityList.setVisibility(View.VISIBLE);
            mMyActivityListEmpt.setVisibility(View.GONE);
        } else {
            mMyActivityList.setVisibility(View.GONE);
            mMyActivityListEmpt.setVisibility(View.VISIBLE);
        }
    }


    private void onChildClick(BaseQuickAdapter adapter, View view, int position) {
        // refreshing is true only from a reload started after a removal or by pendingRefresh until
        // the next updateEmptyView, so taps are ignored while the rows may be replaced.
        if (refreshing) {
            return;
        }
        // The ids are the three children that MyCourseNewAdapter.ItemHolder registers for clicks;
        // each action is also gated by ClickUtils.isValidClick.
        switch (view.getId()) {
            case R.id.item_mycourse_new_remove:
                SelectPageByOwnerListBean.DataBean.RecordsBean item = this.adapter.getItem(position);
                if (item != null) {
                    selectedId = item.getId();
                    removeType = item.getType();
                    if (ClickUtils.isValidClick()) {
                        showRemoveDialog();
                    }
                }
                break;
            case R.id.item_mycourse_new_toevaluate:
                if (ClickUtils.isValidClick()) {
                    onCourseClick(position);
                }
                break;
            case R.id.item_center_mycourse_parent:
                if (ClickUtils.isValidClick()) {
                    openCourseDetail(position);
                }
                break;
        }
    }

    /**
     * Pull-down asks for page 1 and pull-up asks for the next page; the presenter sends the result
     * back through showRecords or showError.
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        if (presenter != null) {
            presenter.loadList(true);
        }
    }
    private void onLoadMore(RefreshLayout refreshLayout) {
        if (presenter != null) {
            presenter.loadList(false);
        }
    }

    /**
     * The row id is text; an id that doesn't parse as an int throws inside the try, which only
     * logs it, so the tap does nothing.
     */
    private void openCourseDetail(int position) {
        SelectPageByOwnerListBean.DataBean.RecordsBean item = adapter.getItem(position);
        if (item != null) {
            String id = item.getId();
            try {
                int intId = Integer.parseInt(id);
                Logger.log("gotoDetail item.getName()==" + item.getName() + "   item.getType()==" + item.getType() + "  intId==" + intId);
                if (mainActivity != null) {
                    startActivity(CourseDetailActivity.newCourseIntent(mainActivity, item.getName(), 1, item.getType(), intId));
                }
            } catch (Exception e) {
                Logger.log(e.getMessage());
            }
        }
    }

    private void confirmRemove() {
        removeCourse();
        removeDialog.dismiss();
    }

    private void cancelRemove() {
        removeDialog.dismiss();
    }
    /**
     * The RemovePresenter is created on first use and kept until onDestroy; it reports through
     * onRemoveSuccess or onRemoveFailed. Any failure before the request is sent, such as an id
     * that doesn't parse, lands in the catch, which closes the loading dialog just shown.
     */
    private void removeCourse() {
        if (removePresenter == null) {
            if (mainActivity != null) {
                removePresenter = new RemovePresenter(mainActivity.dataManager, mainActivity.eventBus);
                removePresenter.attachView(this);
            }
        }
        try {
            LoadingDialog.show(mainActivity, getString(R.string.loading));
            int integer = Integer.parseInt(selectedId);
            removePresenter.remove(integer, removeType);
        } catch (Exception e) {
            Logger.log(e.getMessage());
            LoadingDialog.dismiss();
        }
    }
    /**
     * Set by onCourseClick just before the popup opens, and read when the popup's commit button
     * fires.
     */
    private int evaluateId;
    private String evaluationType;
    /**
     * The loading dialog shown here is closed by the presenter's reply: dismissLoading when the
     * evaluation is accepted, showToast otherwise.
     */
    private void submitEvaluation(String content, int stars, boolean isAnonymous) {
        try {
            LoadingDialog.show(mainActivity, getString(R.string.loading));
            presenter.addEvaluation(evaluationType, evaluateId, content, stars, isAnonymous);
        } catch (Exception e) {
            Logger.log(e.getMessage());
        }
    }


        /**
         * The popup is built once and reused; calling this while it is showing closes it instead
         * of opening it.
         */
        private void showEvaluatePopup() {
            if (evaluatePopup == null && mainActivity != null) {
                evaluatePopup = new EvaluationPopup(mainActivity, false);
                evaluatePopup.setOnCommitClickListener((content, stars, isAnonymous) -> submitEvaluation(content, stars, isAnonymous));
            }
            if (evaluatePopup != null) {
                if (evaluatePopup.isShowing()) {
                    evaluatePopup.dismiss();
                } else {
                    evaluatePopup.showAt(mMyActivitySmartview);
                }
            }
        }

    /**
     * The dialog is built once; its buttons call confirmRemove, which starts the removal and
     * closes the dialog, or cancelRemove, which only closes it.
     */
    private void showRemoveDialog() {
        if (removeDialog == null && mainActivity != null) {
            removeDialog = new ConfirmDialog(mainActivity, false);
            removeDialog.setMessage(getString(R.string.to_remove_dialogtv));

            removeDialog.setPositiveButton(getString(R.string.sure), () -> confirmRemove());
            removeDialog.setNegativeButton(getString(R.string.cancel), () -> cancelRemove());
        }
        if (removeDialog != null) {
            removeDialog.show();
        }
    }
    private String courseName;
    private String courseId;
    private String courseType;
    /**
     * The same row button means evaluate when isEvaluationFlag is set and continue studying when
     * it isn't, which matches the label the adapter gives it.
     */
    private void onCourseClick(int position) {
        if (records.size() > position) {
            SelectPageByOwnerListBean.DataBean.RecordsBean recordsBean = records.get(position);
            if (recordsBean != null) {
                if (recordsBean.isEvaluationFlag()) {
                    try {
                        String type = recordsBean.getType();
                        // Row type "1" maps to "TRAINING_MICROVIDEO", "2" maps to
                        // "TRAINING_STUDYPLAN", and any other value, null included, maps to
                        // "TRAINING_COURSEONLINE".
                        if (TextUtils.equals("1", type)) {
                            evaluationType = "TRAINING_MICROVIDEO";
                        } else if (TextUtils.equals("2", type)) {
                            evaluationType = "TRAINING_STUDYPLAN";
                        } else {//在线课程
                            evaluationType = "TRAINING_COURSEONLINE";
                        }
                        evaluateId = Integer.parseInt(recordsBean.getId());
                        showEvaluatePopup();
                    } catch (Exception e) {
                        Logger.log(e.getMessage());
                    }
                } else {
                    if (presenter == null || mainActivity == null) {
                        return;
                    }
                    Long lastLessonId = recordsBean.getLastLessonId();
                    courseName = recordsBean.getName();
                    courseType = recordsBean.getType();
                    courseId = recordsBean.getId();
                    try {
                        int idInt = Integer.parseInt(courseId);
                        // Opens the video course screen with the row's last lesson id, which may
                        // be null.
                        Intent intent = CourseDetailActivity.newVideoCourseIntent(mainActivity, courseName, 1, courseType, idInt, true, lastLessonId);
                        startActivity(intent);
                    } catch (Exception e) {
                        Logger.log(e.getMessage());
                    }
                }
            }
        }
    }




    @Override
    public void showRecords(boolean isLast, List<SelectPageByOwnerListBean.DataBean.RecordsBean> list) {
        // presenter stays null when initData found no activity; the list is then unwired and the
        // result is dropped.
        if (presenter == null) {
            return;
        }
        if (mMyActivitySmartview.isRefreshing()) {
            records.clear();
        }
        records.addAll(list);
        adapter.notifyDataSetChanged();
        if (mMyActivitySmartview.isRefreshing()) {
            mMyActivitySmartview.finishRefresh(0, true);
            mMyActivitySmartview.setNoMoreData(isLast);
        } else {
            mMyActivitySmartview.finishLoadMore(0, true, isLast);
        }
        updateEmptyView();
    }

    @Override
    public void showError(String msg) {
        if (presenter == null) {
            return;
        }
        if (mMyActivitySmartview.isRefreshing()) {
            mMyActivitySmartview.finishRefresh(false);
        } else {
            mMyActivitySmartview.finishLoadMore(false);
        }
        updateEmptyView();
    }

    /**
     * Interface callbacks that this screen leaves empty.
     */
    @Override public void onUpdateEvent(List<BusEvent.UpdateType> updateTypes) {}
    @Override public void onSaveEvent(List<BusEvent.SaveType> saveTypes) {}
    @Override public void onReload() {}
    @Override public void onRefresh() {}

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching the presenters unsubscribes their pending requests.
        if(presenter!=null) {
            presenter.detachView();
        }
        if (removePresenter != null) {
            removePresenter.detachView();
            // Nulling it makes any later onRemoveSuccess or onRemoveFailed return early, since
            // both check it.
            removePresenter = null;
        }
        if (evaluatePopup != null) {
            evaluatePopup.dismiss();
            evaluatePopup = null;
        }
    }

    private boolean refreshing;
    @Override
    public void onRemoveSuccess() {
        if (removePresenter == null) {
            return;
        }
        LoadingDialog.dismiss();
        EventBus.getDefault().post(new EventCenter(20110501));
        ToastUtils.show(mainActivity, getString(R.string.successful_operation));
        if (mMyActivitySmartview != null) {
            refreshing = true;
            mMyActivitySmartview.autoRefresh();
        }
        pendingRefresh = false;
    }

    @Override
    public void onRemoveFailed(String msg) {
        if (removePresenter == null) {
            return;
        }
        LoadingDialog.dismiss();
        ToastUtils.show(mainActivity, msg);
    }

    @Override
    public void showToast(String msg) {
        if (mainActivity != null) {
            LoadingDialog.dismiss();
            ToastUtils.show(mainActivity, msg);
        }
    }

    @Override
    public void dismissLoading() {
        if (presenter != null && mainActivity != null) {
            LoadingDialog.dismiss();
            ToastUtil.getInstance().show(mainActivity, true, getString(R.string.add_successful));
            EventBus.getDefault().post(new EventCenter(120401));
            if (mMyActivitySmartview != null) {
                mMyActivitySmartview.autoRefresh();
            }
            if (evaluatePopup != null && evaluatePopup.isShowing()) {
                evaluatePopup.clearInput();
                evaluatePopup.dismiss();
            }
        }
    }

    /**
     * Set by onEventReceived; whichever of setUserVisibleHint or onResume sees it first clears it,
     * and a removal reload also clears it.
     */
    private boolean pendingRefresh  = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            return;
        }
        // The visibility hint can arrive before the views are bound; the flag is then kept for
        // onResume. Clearing it before the reload means only one of the two paths runs it.
        if (pendingRefresh && mMyActivitySmartview != null) {
            pendingRefresh = false;
            refreshing = true;
            mMyActivitySmartview.autoRefresh();
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        if (pendingRefresh && mMyActivitySmartview != null) {
            pendingRefresh = false;
            refreshing = true;
            mMyActivitySmartview.autoRefresh();
        }
    }
}
