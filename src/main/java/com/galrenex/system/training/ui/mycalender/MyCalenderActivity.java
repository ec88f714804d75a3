/*
 * Shows a training calendar: a month pager on top marks the days that have activities, and a list
 * below shows one day's activities. The presenter is created and attached in initViews, and its
 * results come back through the ContentCountView callbacks. showActivities fills attendRecords and
 * turns their start dates into calendar marks, and showDayActivities fills listRecords for the
 * list. CalendarController handles the pager, the list layout and switching the view mode.
 * needRefresh is set by four bus event codes or by a successful sign-in, and it is cleared when
 * the controller is told the date changed, either at once or on the next onResume.
 */
package com.galrenex.system.training.ui.mycalender;

import util.DateUtils;
import titlebar.TitleBarHelper;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cysator.riverchief.framework.base.BaseActivity;
import com.cysator.riverchief.framework.bean.ActivityPageListBean;
import com.cysator.riverchief.framework.data.BusEvent;
import com.cysator.riverchief.framework.data.EventCenter;
import com.cysator.riverchief.framework.util.calendarView.MyMonthPager;
import com.ldf.calendar.component.CalendarAttr;
import com.galrenex.panwen.portal.prd.R;
import com.galrenex.system.training.ui.course.CourseDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.activity.mvp.ContentCountPresenter;
import app.activity.mvp.ContentCountView;
import app.ui.popup.CalendarTypePopup;

import util.ClickUtils;
import util.Logger;
import app.toast.ToastUtil;

import widget.LoadingDialog;
import widget.ToastUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * 我的日历
 */
public class MyCalenderActivity extends BaseActivity implements ContentCountView {

    //自定义的弹出框类
    private CalendarTypePopup popupMenu;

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
    @BindView(R.id.native_title_back_partal)
    ImageView mNativeTitleBackPartal;
    @BindView(R.id.my_canlender_calendar_view)
    MyMonthPager mMyCanlenderCalendarView;
    @BindView(R.id.my_canlender_list)
    RecyclerView mMyCanlenderList;
    @BindView(R.id.my_canlender_content)
    CoordinatorLayout mMyCanlenderContent;
    @BindView(R.id.my_canlender_time)
    TextView mMyCanlenderTime;


    /**
     * Created in initViews. Every view callback checks it for null, so results that arrive before
     * setup are ignored. onDestroy detaches it but does not clear the field.
     */
    private ContentCountPresenter presenter;
    private MyCalenderAdapter adapter;



    /**
     * Activities shown on the calendar; only their start dates are used, as marks on the pager.
     */
    private List<ActivityPageListBean.DataBean.RecordsBean> attendRecords = new ArrayList<>();

    private CalendarController controller = new CalendarController();

    /**
     * Rows of the day list. This same list object is given to the adapter in initAdapter and is
     * afterwards only cleared and refilled, never replaced, so notifyDataSetChanged shows the new
     * contents.
     */
    private List<ActivityPageListBean.DataBean.RecordsBean> listRecords = new ArrayList<>();
    /**
     * Set by the bus events or by a sign-in, and consumed by refreshIfNeeded, so several events
     * before a refresh lead to a single refresh.
     */
    private boolean needRefresh = false;



    /**
     * Chooses a full redraw of the calendar adapter for the first marking and a redraw of only the
     * current page after that.
     */
    private boolean firstLoad = true;
    private int courseId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_calender;
    }

    @Override
    protected boolean usesEventBus() {
        return true;
    }

    @Override
    protected void initViews() {
        //初始化statusbar 使布局不在statusbar 下面
        TitleBarHelper.setup(mNativeTitleBarGuider, this);
        mNativeTitleBarText.setText(getString(R.string.my_training_calendar));
        mNativeTitleRigthTv.setVisibility(View.VISIBLE);
        mNativeTitleRigthTv.setText(getString(R.string.home_today));
        mNativeTitleBarBack.setVisibility(View.VISIBLE);
        mNativeTitleBackPartal.setVisibility(View.VISIBLE);
        // Fixes the pager height at 270 dp, converted to pixels.
        mMyCanlenderCalendarView.setViewHeight(DateUtils.dp2px(270.0F));

        presenter = new ContentCountPresenter(mDataManager, mEventBus);
        presenter.attachView(this);
        // The controller receives the presenter after attachView, so requests it makes report back
        // to this activity.
        controller.init(this, mMyCanlenderList, mMyCanlenderCalendarView, presenter);
    }

    @Override
    protected void onEventReceived(EventCenter eventCenter) {
        super.onEventReceived(eventCenter);
        if (presenter != null) {
            // Each of these four codes only sets the flag; the refresh itself waits for
            // refreshIfNeeded, which onResume calls.
            switch (eventCenter.getEventCode()) {
                case 20110901:
                case 20110902:
                case 20110903:
                case 20110904:
                    needRefresh = true;
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * 我的活动列表
     */
    @Override
    public void showActivities(boolean loadMore, List<ActivityPageListBean.DataBean.RecordsBean> recordsBeans) {
        if (presenter != null) {
            // Replaces the list rather than appending to it, so loadMore has no effect and the
            // marks reflect only the latest result.
            attendRecords.clear();
            attendRecords.addAll(recordsBeans);

            if (controller != null) {
                // The controller restores its initial layout before the marks are applied; the
                // same call also runs on error in showActivityError.
                controller.applyInitialState(this, mMyCanlenderContent, mMyCanlenderList, mMyCanlenderCalendarView);
            }
            updateMarkedDates();
        }
    }

    @Override
    public void showOwnActivityStatus(boolean isOwn) {

    }

    @Override
    public void showOwnActivityError(String msg) {

    }

    @Override
    public void onUpdateEvent(List<BusEvent.UpdateType> list) {

    }

    @Override
    public void onSaveEvent(List<BusEvent.SaveType> list) {

    }

    @Override
    public void showContentCount(int count) {

    }

    @Override
    public void onRequestFailed(String msg) {

    }

    @Override
    public void showDayActivities(List<ActivityPageListBean.DataBean.RecordsBean> recordsBeans) {
        if (presenter != null) {
            listRecords.clear();
            listRecords.addAll(recordsBeans);

            // An empty day gets one placeholder record flagged as empty, which the adapter draws
            // as the empty-state layout, so the list never shows blank.
            if (listRecords.size() == 0) {
                //空数据 布局
                ActivityPageListBean.DataBean.RecordsBean recordsBean = new ActivityPageListBean.DataBean.RecordsBean();
                recordsBean.setEmpt(true);
                listRecords.add(recordsBean);
            }
            // The adapter is built on the first day result, and that step also sets the list's
            // layout manager.
            if (adapter == null) {
                initAdapter();
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showDayActivityError(String msg) {
        if (presenter != null) {
            Logger.debug(msg);
        }
    }

    @Override
    public void showActivityError(String msg) {
        if (presenter != null) {
            Logger.debug(msg);
            if (controller != null) {
                controller.applyInitialState(this, mMyCanlenderContent, mMyCanlenderList, mMyCanlenderCalendarView);
            }
            ToastUtils.show(this, msg);
        }

    }

    @Override
    public void onSignInSuccess() {
        if (presenter != null) {
            LoadingDialog.dismiss();
            ToastUtil.getInstance().show(this, true, getString(R.string.signed_in_succeed));
            // Posts code 20110901 on the default bus, then refreshes this screen right away
            // instead of waiting for onResume.
            EventBus.getDefault().post(new EventCenter(20110901));
            needRefresh = true;
            refreshIfNeeded();
        }
    }

    private void refreshIfNeeded() {
        if (needRefresh && presenter != null) {
            // The flag is cleared first, so later events during the same visit can trigger a new
            // refresh.
            needRefresh = false;
            if (controller != null) {
                controller.notifyDateChanged();
            }
        }
    }

    @Override
    public void onSignInFailed(String msg) {
        if (presenter != null) {
            LoadingDialog.dismiss();
            ToastUtils.show(this, msg);
        }
    }

    @Override
    public void onReload() {
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onApplySuccess() {
        if (presenter != null) {
            LoadingDialog.dismiss();
            ToastUtil.getInstance().show(this, true, getString(R.string.applied_succeed));
            EventBus.getDefault().post(new EventCenter(20110902));
        }
    }

    @Override
    public void onApplyFailed(String msg) {
        if (presenter != null) {
            LoadingDialog.dismiss();
            ToastUtils.show(this, msg);
        }
    }

    @Override
    public void onJoinSuccess() {

    }

    @Override
    public void onJoinFailed(String msg) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();

        }

    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.debug("hhahah    onResume== needFrsh==" + needRefresh);
        // Refreshes only when an event or a sign-in has set the flag.
        if (needRefresh && presenter != null) {
            refreshIfNeeded();
        }
    }

    private void updateMarkedDates() {
        // Keys are dates in the form built by formatDate, for example a start of "2018-09-06
        // 10:00:00" becomes "2018-9-6", and every value is "0". Several activities on the same day
        // collapse into one key.
        HashMap<String, String> markedDates = new HashMap<>();
        for (int i = 0; i < attendRecords.size(); i++) {
            String startTime = attendRecords.get(i).getStartTime();
            try {
                markedDates.put(formatDate(startTime), "0");
            } catch (Exception e) {
                Logger.debug(e.getMessage());
            }
        }
        if (controller != null && controller.getCalendarAdapter() != null) {
            controller.getCalendarAdapter().setMarkData(markedDates);
            // The first marking calls notifyDataChanged to redraw the whole calendar; later
            // markings only invalidate the page on screen.
            if (firstLoad) {
                firstLoad = false;
                controller.getCalendarAdapter().notifyDataChanged();
            } else {
                controller.getCalendarAdapter().invalidateCurrentCalendar();
            }
        }
    }

    private void initAdapter() {
        adapter = new MyCalenderAdapter(this);
        adapter.setNewData(listRecords);
        // Only child clicks are handled; the view holder registers item_mycalender_parent for
        // them.
        adapter.setOnItemChildClickListener((quickAdapter, view, position) -> {
            MyCalenderActivity.this.onItemChildClick(quickAdapter, view, position);
        });
        mMyCanlenderList.setHasFixedSize(true);
        mMyCanlenderList.setLayoutManager(new LinearLayoutManager(this));
        mMyCanlenderList.setAdapter(adapter);
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

        // Reads the item from this.adapter, not from the callback parameter of the same name.
        ActivityPageListBean.DataBean.RecordsBean recordsBean = this.adapter.getItem(position);
        if (recordsBean != null) {
            String id = recordsBean.getId();
            try {
                // The id is parsed before the view is checked. A null or non-numeric id throws, is
                // logged, and no screen opens.
                courseId = Integer.parseInt(id);
                int viewId = view.getId();
                // Opens the course detail only for the row parent and only when
                // ClickUtils.isValidClick accepts the click.
                if (viewId == R.id.item_mycalender_parent&&ClickUtils.isValidClick()) {

                    startActivity(CourseDetailActivity.newCourseIntent(MyCalenderActivity.this, recordsBean.getName(), 0, "", courseId));
                }
            } catch (Exception e) {
                Logger.debug(e.getMessage());
            }
        }

    }


    private void onDateSelected(String id) {
        if (controller != null) {
            // Receives the id chosen in the calendar type popup, and the controller switches the
            // view mode with it.
            controller.toggleViewMode(id, this, mMyCanlenderContent, mMyCanlenderList, mMyCanlenderCalendarView);

        }
    }


    @OnClick({R.id.native_title_bar_back, R.id.native_title_back_partal, R.id.native_title_rigth_img, R.id.native_title_rigth_tv})
    public void onViewClicked(View view) {
        // All four title-bar actions pass through ClickUtils.isValidClick first; a rejected click
        // does nothing.
        if(ClickUtils.isValidClick()) {
            switch (view.getId()) {
                case R.id.native_title_bar_back:
                    finish();
                    break;
                case R.id.native_title_back_partal:
                    finishOtherActivities();
                    break;
                case R.id.native_title_rigth_img:
                    showPopupMenu();
                    break;
                case R.id.native_title_rigth_tv:
                    if (controller != null) {
                        controller.gotoToday();
                    }
                    break;
            }
        }
    }

    //显示日历类型弹出选项
    private void showPopupMenu() {
        // The popup is created on first use; after that, each tap opens or closes it.
        if (popupMenu == null) {
            popupMenu = new CalendarTypePopup(this);
            popupMenu.setOnItemClickListener(id -> MyCalenderActivity.this.onDateSelected(id));
            if (controller != null && controller.getCalendarAdapter() != null) {
                // The preselected entry is 1 when the calendar shows a month and 2 for any other
                // type. If the calendar adapter is not ready, the popup is not shown at all.
                int defaultIndex = controller.getCalendarAdapter().getCalendarType() == CalendarAttr.CalendarType.MONTH ? 1 : 2;
                popupMenu.showAt(mNativeTitleRigthImg, defaultIndex);
            }
        } else {
            if (popupMenu.isShowing()) {
                popupMenu.dismiss();
            } else {
                if (controller != null && controller.getCalendarAdapter() != null) {
                    int defaultIndex = controller.getCalendarAdapter().getCalendarType() == CalendarAttr.CalendarType.MONTH ? 1 : 2;
                    popupMenu.showAt(mNativeTitleRigthImg, defaultIndex);
                }
            }
        }
    }


    /**
     * 将对不同格式的时间 进行格式化
     */
    private String formatDate(String dateTime) {
        StringBuilder timeBuilder = new StringBuilder();
        try {
            //格式化成 2018-9-6 形式
            timeBuilder.append(DateUtils.transTimeType(dateTime, "yyyy-MM-dd HH:mm:ss", "yyyy")).append("-").append(Integer.valueOf(DateUtils.transTimeType(dateTime, "yyyy-MM-dd HH:mm:ss", "MM"))).append("-").append(Integer.valueOf(DateUtils.transTimeType(dateTime, "yyyy-MM-dd HH:mm:ss", "dd")));

        } catch (Exception e) {
            // If parsing fails, the builder keeps whatever parts were appended before the
            // exception, and that partial string is returned.
            Logger.debug(e.getMessage());

        }
        Logger.debug("getRedPoint   打点  time==" + timeBuilder.toString());

        return timeBuilder.toString();
    }

}
