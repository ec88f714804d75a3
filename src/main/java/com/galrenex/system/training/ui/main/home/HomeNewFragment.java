/*
 * Home screen fragment that shows a swipeable calendar (week or month mode) above a list of the
 * activities on the selected day. initData computes today, builds the calendar adapter and pager,
 * then creates a ContentCountPresenter and asks it for the visible month's activities and the
 * selected day's activities. Results return through the ContentCountView callbacks: the month's
 * activities become red-point marks on calendar days, and the day's activities fill the
 * RecyclerView. Paging to another month moves startDate/endDate and reloads only when the
 * year-month key changes, while picking a date reloads the day list. Apply and sign-in
 * confirmations, and EventBus events, set needRefresh, which triggers a reload now or on the next
 * resume or visibility.
 */
package com.galrenex.system.training.ui.main.home;

import util.DateUtils;
import titlebar.TitleBarHelper;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cysator.riverchief.framework.bean.ActivityPageListBean;
import com.cysator.riverchief.framework.data.BusEvent;
import com.cysator.riverchief.framework.data.EventCenter;
import com.cysator.riverchief.framework.util.calendarView.CalendarAdapter;
import com.cysator.riverchief.framework.util.calendarView.CalendarDateFormatter;
import com.cysator.riverchief.framework.util.calendarView.CalendarDayData;
import com.cysator.riverchief.framework.util.calendarView.MyCalendar;
import com.cysator.riverchief.framework.util.calendarView.MyMonthPager;
import com.cysator.riverchief.framework.util.view.CustomDayView;
import com.cysator.riverchief.framework.util.view.DragFloatActionButton;
import com.ldf.calendar.component.CalendarAttr;
import com.ldf.calendar.component.CalendarViewAdapter;
import com.ldf.calendar.model.CalendarDate;
import com.galrenex.panwen.portal.prd.R;
import com.galrenex.system.training.ui.capture.CaptureTrainingActivity;
import com.galrenex.system.training.ui.course.CourseDetailActivity;
import com.galrenex.system.training.ui.main.MainActivity;
import com.galrenex.system.training.ui.message.MessageCenterActivity;
import com.galrenex.system.training.ui.mycalender.MyCalenderActivity;
import com.galrenex.system.training.ui.search.SearchActivity;
import com.galrenex.system.training.ui.search.searchresult.activity.SearchActivityNewAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.core.BaseLazyFragment;

import app.activity.mvp.ContentCountPresenter;
import app.activity.mvp.ContentCountView;

import util.ClickUtils;
import util.Logger;
import app.toast.ToastUtil;

import dialog.ConfirmDialog;

import listener.CalendarDateListener;

import org.greenrobot.eventbus.EventBus;

import permission.PermissionHelper;

import widget.LoadingDialog;
import widget.ToastUtils;

public class HomeNewFragment extends BaseLazyFragment implements ContentCountView {

    /**
     * Parsed id of the most recently tapped list item; the apply and sign-in dialogs read it when
     * confirmed, so it must be set before either dialog is shown.
     */
    private int activityId;

    /**
     * 申请活动对话框
     */
    private ConfirmDialog applyDialog;

    /**
     * Created lazily on first use and reused; cleared in onDestroy.
     */
    private ConfirmDialog signInDialog;
    /**
     * Host activity captured once in initData; while it is null, most actions and callbacks do
     * nothing.
     */
    private MainActivity mainActivity;

    @BindView(R.id.home_new_canlender_calendar_view)
    MyMonthPager mCalendarView;
    @BindView(R.id.home_new_canlender_content)
    CoordinatorLayout mContent;
    @BindView(R.id.home_new_calenday_sort)
    TextView mHomeNewCalendaySort;
    @BindView(R.id.home_new_canlender_mycanlender_parent)
    DragFloatActionButton mHomeNewCanlenderMycanlenderParent;
    @BindView(R.id.home_new_canlender_mycanlender_point)
    TextView mHomeNewCanlenderMycanlenderPoint;
    @BindView(R.id.home_new_canlender_list)
    RecyclerView mList;
    @BindView(R.id.home_new_chose_day)
    TextView mHomeNewChoseDay;
    @BindView(R.id.home_new_chose_week)
    TextView mHomeNewChoseWeek;
    @BindView(R.id.home_new_chose_ym)
    TextView mHomeNewChoseYm;
    @BindView(R.id.home_new_message_redpoint)
    ImageView mHomeNewMessageRedpoint;
    @BindView(R.id.home_new_top_guider)
    TextView mHomeNewTopGuider;


    public HomeNewFragment() {
        setFragmentIndex(0);
        setSelectIndex(0);
    }

    private CalendarDateListener calendarListener;
    private CalendarAdapter calendarManager;

    /**
     * Date currently highlighted in the calendar; initToday and gotoToday reset it to a fresh
     * CalendarDate (today).
     */
    private CalendarDate selectedDate;
    /**
     * currentDay and selectedDay use the CalendarDateFormatter format, so they can be compared
     * directly and joined to a time of day in loadDayPlans.
     */
    private String currentDay = "";
    private String selectedDay;
    /**
     * Year-month keys built as year + "-" + month with no padding; currentYearMonth is today's
     * month and selectYearMonth is the month whose activities were last requested.
     */
    private String currentYearMonth;
    private String selectYearMonth = "";
    /**
     * Bounds of the month passed to loadActivityList; they must be updated before
     * setSelectYearMonth, which reads them.
     */
    private String startDate;
    private String endDate;
    private ArrayList<MyCalendar> myCalendars = new ArrayList<>();
    private CalendarAttr.CalendarType calendarType = CalendarAttr.CalendarType.MONTH;
    private ContentCountPresenter presenter;
    private SearchActivityNewAdapter adapter;
    /**
     * All activities in the requested month, used only to build calendar red points.
     */
    private List<ActivityPageListBean.DataBean.RecordsBean> activityList = new ArrayList<>();
    /**
     * Activities for the selected day, bound to the list adapter; it holds one empty placeholder
     * when the day has none.
     */
    private List<ActivityPageListBean.DataBean.RecordsBean> listData = new ArrayList<>();
    /**
     * Set when data may be stale; refreshIfNeeded clears it and reloads.
     */
    private boolean needRefresh = false;

    /**
     * The first red-point update redraws the whole calendar; later ones only invalidate the
     * current page.
     */
    private boolean firstRefresh = true;

    @Override
    protected boolean needEventBus() {
        return true;
    }

    /**
     * Reloads the month list only when the key really changes, so repeated page selections inside
     * the same month do not fetch again. Callers set startDate and endDate first, because the
     * request uses them.
     */
    private void setSelectYearMonth(String selectYearMonth) {
        if (!TextUtils.equals(this.selectYearMonth, selectYearMonth)) {
            this.selectYearMonth = selectYearMonth;
            presenter.loadActivityList(startDate, endDate, index == 1, false);
        }
    }

    /**
     * The dialog is built once and only after mainActivity exists; if mainActivity is still null
     * nothing is shown.
     */
    private void showApplyDialog() {
        if (applyDialog == null && mainActivity != null) {
            applyDialog = new ConfirmDialog(mainActivity, false);
            applyDialog.setMessage(getString(R.string.sure_apply));
            applyDialog.setPositiveButton(getString(R.string.sure), this::confirmApply);
            applyDialog.setNegativeButton(getString(R.string.cancel), this::cancelApply);
        }
        if (applyDialog != null) {
            applyDialog.show();
        }
    }

    private void cancelApply() {
        applyDialog.dismiss();
    }

    private void showSignInDialog() {
        if (signInDialog == null && mainActivity != null) {
            signInDialog = new ConfirmDialog(mainActivity, false);
            signInDialog.setMessage(getString(R.string.sure_sign_in));
            signInDialog.setPositiveButton(getString(R.string.sure), this::confirmSignIn);
            signInDialog.setNegativeButton(getString(R.string.cancel), this::cancelSignIn);
        }
        if (signInDialog != null) {
            signInDialog.show();
        }
    }

    /**
     * Sends the request before dismissing; the result arrives in onSignInSuccess or
     * onSignInFailed.
     */
    private void confirmSignIn() {
        requestSignIn();
        signInDialog.dismiss();
    }

    private void confirmApply() {
        requestApply();
        applyDialog.dismiss();
    }

    private void cancelSignIn() {
        signInDialog.dismiss();
    }

    /**
     * Shows a loading dialog that the sign-in result callbacks dismiss.
     */
    private void requestSignIn() {
        if (presenter != null && mainActivity != null) {
            LoadingDialog.show(mainActivity, getString(R.string.loading));
            presenter.signIn(activityId);
        }
    }

    /**
     * After presenter and mainActivity exist, this posts event code 20110901, which
     * onEventReceived handles by setting needRefresh, and then reloads both lists right away.
     */
    @Override
    public void onSignInSuccess() {
        if (presenter == null || mainActivity == null) {
            return;
        }
        LoadingDialog.dismiss();
        ToastUtil.getInstance().show(mainActivity, true, getString(R.string.signed_in_succeed));
        EventBus.getDefault().post(new EventCenter(20110901));
        needRefresh = true;
        refreshIfNeeded();
    }

    @Override
    public void onSignInFailed(String error) {
        if (presenter == null || mainActivity == null) {
            return;
        }
        LoadingDialog.dismiss();
        ToastUtils.show(mainActivity, error);
    }


    /**
     * Converts a "yyyy-MM-dd HH:mm:ss" start time into the unpadded key used for calendar marks:
     * Integer.valueOf drops leading zeros, so month "03" becomes 3 and day "07" becomes 7, giving
     * year-3-7. If any part fails to parse, the exception is logged and whatever was appended
     * before the failure is returned.
     */
    private String formatRedPointDate(String originDate) {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            stringBuilder.append(DateUtils.transTimeType(originDate, "yyyy-MM-dd HH:mm:ss", "yyyy"));
            stringBuilder.append("-");
            stringBuilder.append(Integer.valueOf(DateUtils.transTimeType(originDate, "yyyy-MM-dd HH:mm:ss", "MM")));
            stringBuilder.append("-");
            stringBuilder.append(Integer.valueOf(DateUtils.transTimeType(originDate, "yyyy-MM-dd HH:mm:ss", "dd")));
        } catch (Exception e) {
            Logger.debug(e.getMessage());
        }
        Logger.debug("getRedPoint  mIndex==" + index + "    打点  time==" + stringBuilder.toString());
        return stringBuilder.toString();
    }

    /**
     * Works like requestSignIn; the result arrives in onApplySuccess or onApplyFailed.
     */
    private void requestApply() {
        if (presenter != null && mainActivity != null) {
            LoadingDialog.show(mainActivity, getString(R.string.loading));
            presenter.applyActivity(activityId);
        }
    }

    /**
     * Unlike sign-in, the lists reload here only when the inherited index is 0; otherwise the
     * posted event 20110902 makes onEventReceived set needRefresh, which defers the reload.
     */
    @Override
    public void onApplySuccess() {
        if (presenter == null || mainActivity == null) {
            return;
        }
        LoadingDialog.dismiss();
        ToastUtil.getInstance().show(mainActivity, true, getString(R.string.applied_succeed));
        EventBus.getDefault().post(new EventCenter(20110902));
        if (index == 0) {
            needRefresh = true;
            refreshIfNeeded();
        }
    }


    @Override
    public void onApplyFailed(String error) {
        if (presenter == null || mainActivity == null) {
            return;
        }
        LoadingDialog.dismiss();
        ToastUtils.show(mainActivity, error);
    }

    @Override
    public void onJoinSuccess() {

    }

    @Override
    public void onJoinFailed(String error) {

    }

    /**
     * Switches only when the adapter is in the other mode, so asking for the mode already shown
     * does nothing. Month mode scrolls the content to the full pager height, and week mode scrolls
     * it to one cell height and keeps the row that holds the current selection. Any other tab name
     * is only logged.
     */
    private void switchCalendarMode(String tabName) {
        if (TextUtils.equals(tabName, getString(R.string.month))) {
            if (calendarManager != null
                    && calendarManager.getCalendarType() == CalendarAttr.CalendarType.WEEK) {
                calendarManager.getScrollHelper().scrollTo(mContent, mList, mCalendarView.getViewHeight(),
                        200);
                calendarManager.switchToMonth();
                calendarType = CalendarAttr.CalendarType.MONTH;
            }
        } else if (TextUtils.equals(tabName, getString(R.string.week))) {
            if (calendarManager != null
                    && calendarManager.getCalendarType() == CalendarAttr.CalendarType.MONTH) {
                calendarManager.getScrollHelper().scrollTo(mContent, mList, mCalendarView.getCellHeight(), 200);
                calendarManager.switchToWeek(mCalendarView.getRowIndex());
                calendarType = CalendarAttr.CalendarType.WEEK;
            }
        } else {
            Logger.debug("HomePlanCanlenderFragment timeType=" + tabName);
        }
    }

    @Override
    protected int getBodyLayoutId() {
        return R.layout.fragment_home_new;
    }

    /**
     * Runs its setup only the first time, while mainActivity is still null. The order matters:
     * initToday fills selectedDate and the month bounds that initCalendar and the first
     * loadActivityList call need, and the presenter is created last, after the calendar exists.
     */
    @Override
    protected void initData() {
        super.initData();
        if (mainActivity == null) {
            mainActivity = (MainActivity) getActivity();
            if (mainActivity != null) {
                TitleBarHelper.setup(mHomeNewTopGuider, mainActivity);
                mHomeNewCanlenderMycanlenderParent.setOnClickListener(this::openMyCalendar);
                // The pager's view height is set before the calendar is built, because month mode
                // scrolls by getViewHeight.
                mCalendarView.setViewHeight(DateUtils.dp2px(270.0F));
                initToday();
                initCalendar();
                if (mainActivity != null) {
                    presenter = new ContentCountPresenter(mainActivity.dataManager, mainActivity.eventBus);
                    presenter.attachView(this);
                    presenter.loadActivityList(startDate, endDate, index == 1, false);
                    loadDayPlans();
                }
            }
        }
    }

    /**
     * Date taps store the date, rebuild selectedDay from it and reload the day list; taps on a day
     * from another month move the pager to that month.
     */
    @Override
    protected void initEvents() {
        calendarListener = new CalendarDateListener() {
            @Override
            public void onSelectDate(CalendarDate date) {
                selectedDate = date;
                selectedDay =
                        CalendarDateFormatter.format(date);
                loadDayPlans();
                Logger.debug("月份切换 selectDay==" + selectedDay);
            }

            @Override
            public void onSelectOtherMonth(int position) {
                mCalendarView.selectOtherMonth(position);
                Logger.debug("月份切换 onSelectOtherMonth  offset==" + position);
            }
        };
    }

    /**
     * initEvents has to run first, because the listener is passed into the CalendarAdapter
     * constructor. The adapter is built in month mode (the calendarType default) and switched to
     * week mode at the end, so the screen starts in week view.
     */
    private void initCalendar() {
        initEvents();
        final CalendarDayData data = new CalendarDayData();
        CustomDayView view = new CustomDayView(this.activity, R.layout.custom_day, data);
        calendarManager = new CalendarAdapter(this.activity, this.calendarListener,
                calendarType,
                CalendarAttr.WeekArrayType.Sunday,
                view, data);
        calendarManager.setOnCalendarTypeChangeListener(type -> this.onCalendarTypeChanged(type));
        calendarManager.setSelectedDate(this.selectedDate);

        initCalendarPager();
        CalendarViewAdapter.saveSelectedDate(this.selectedDate);
        this.calendarManager.notifyDataChanged();//初始化标记红点
        switchCalendarMode(getString(R.string.week));
    }


    /**
     * Today is computed twice: as a CalendarDate for the calendar and its keys, and as system-time
     * strings for the header and month bounds. A parse failure is logged and leaves the header and
     * bounds unset.
     */
    private void initToday() {
        selectedDate = new CalendarDate();
        currentDay = CalendarDateFormatter.format(selectedDate);
        selectedDay = CalendarDateFormatter.format(selectedDate);
        currentYearMonth = selectedDate.getYear() + "-" + selectedDate.getMonth();
        selectYearMonth = currentYearMonth;
        try {
            String todayYear = DateUtils.getSysetemCurrentTime("yyyy");
            int todayYearInt = Integer.parseInt(todayYear);
            String todayMonth = DateUtils.getSysetemCurrentTime("MM");
            int todayMonthInt = Integer.parseInt(todayMonth);
            String todayDay = DateUtils.getSysetemCurrentTime("dd");
            String todayWeek = DateUtils.getSysetemCurrentTime("E");
            startDate = DateUtils.getMonthBoundary(true, todayYearInt, todayMonthInt);
            endDate = DateUtils.getMonthBoundary(false, todayYearInt, todayMonthInt);

            String day;
            // Strips the leading zero from a day such as "05" to show "5"; days like "10" or "30"
            // do not start with "0" and are kept as they are.
            if (todayDay.startsWith("0")) {
                day = todayDay.replaceAll("0", "");
            } else {
                day = todayDay;
            }
            mHomeNewChoseDay.setText(day);
            mHomeNewChoseWeek.setText(todayWeek);
            String ym = todayYear + "." + todayMonth;
            mHomeNewChoseYm.setText(ym);

        } catch (Exception e) {
            Logger.debug(e.getMessage());
        }
    }

    /**
     * The adapter is built lazily from showDayActivities, once mainActivity is available, so the
     * list exists only after the first day result arrives.
     */
    private void initList() {
        adapter = new SearchActivityNewAdapter(mainActivity);
        adapter.setNewData(listData);
        adapter.setOnItemChildClickListener(this::onItemChildClick);
        mList.setHasFixedSize(true);
        mList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mList.setAdapter(adapter);
    }

    /**
     * 初始化日历控件
     */
    private void initCalendarPager() {
        this.mCalendarView.setAdapter(this.calendarManager);
        this.mCalendarView.setCurrentItem(MyMonthPager.CURRENT_DAY_INDEX);
        // Fades neighbouring pages; see applyPageTransform.
        mCalendarView.setPageTransformer(false, HomeNewFragment::applyPageTransform);
        this.mCalendarView.addOnPageChangeListener(new MyMonthPager.OnMonthPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Pager positions are mapped onto the adapter's reused MyCalendar pages with a
                // modulo: with 3 pages, position 1000 maps to page 1 because 1000 % 3 = 1.
                myCalendars = calendarManager.getPagers();
                if (myCalendars.get(position % myCalendars.size()) != null) {
                    MyCalendar myCalendar = myCalendars.get(position % myCalendars.size());
                    CalendarDate seedDate = myCalendar.getSeedDate();
                    String currentYearMonth = seedDate.getYear() + "-" + seedDate.getMonth();
                    // The stored selection is drawn on the page again only in month mode and only
                    // when the page shows the selected date's month.
                    if (selectedDate != null && seedDate.getYear() == selectedDate.getYear()
                            && seedDate.getMonth() == selectedDate.getMonth()
                            && calendarManager != null && calendarManager.getCalendarType() == CalendarAttr.CalendarType.MONTH) {
                        myCalendars.get(position % myCalendars.size()).selectDate(selectedDate);
                    }
                    startDate = DateUtils.getMonthBoundary(true, seedDate.year, seedDate.month);
                    endDate = DateUtils.getMonthBoundary(false, seedDate.year, seedDate.month);

                    //根据页面position，设置新的时间点，做比较
                    setSelectYearMonth(currentYearMonth);
                }
            }
        });
    }

    /**
     * Each action runs only when ClickUtils.isValidClick returns true. The sort button asks for
     * whichever mode is not shown now.
     */
    @OnClick({R.id.home_new_top_scan, R.id.home_new_search_group, R.id.home_new_message_group, R.id.home_new_today,
            R.id.home_new_calenday_sort, R.id.home_new_top_back_partal})
    public void onViewClicked(View view) {
        int i = view.getId();
        if (i == R.id.home_new_top_scan) {
            if (ClickUtils.isValidClick()) {
                scanQrCode();
            }

        } else if (i == R.id.home_new_search_group) {
            if (ClickUtils.isValidClick()) {
                openActivity(SearchActivity.class);
            }
        } else if (i == R.id.home_new_message_group) {
            if (ClickUtils.isValidClick()) {
                openActivity(MessageCenterActivity.class);
            }
        } else if (i == R.id.home_new_today) {
            if (ClickUtils.isValidClick()) {
                gotoToday();
            }
        } else if (i == R.id.home_new_calenday_sort) {
            if (ClickUtils.isValidClick()) {
                switchCalendarMode(getString(calendarType == CalendarAttr.CalendarType.WEEK ? R.string.month : R.string.week));
            }
        } else if (i == R.id.home_new_top_back_partal) {
            if (mainActivity != null && ClickUtils.isValidClick()) {
                mainActivity.finishOtherActivities();
            }
        }
    }

    /**
     * Opens the scanner only when camera permission is granted; onScanPermissionResult receives
     * the outcome.
     */
    private void scanQrCode() {
        if (mainActivity != null) {
            PermissionHelper.requestCamera(mainActivity,
                    false,
                    this::onScanPermissionResult);
        }
    }

    private void onScanPermissionResult(boolean granted) {
        if (granted) {
            // The scanner is started for a result with request code 1.
            startActivityForResult(new Intent(mainActivity, CaptureTrainingActivity.class), 1);
        }
    }

    @Override
    public void onUpdateEvent(List<BusEvent.UpdateType> updateTypes) {

    }

    /**
     * The flag is cleared before loading, so one pending refresh causes one reload of the month
     * list (red points) and the day list.
     */
    private void refreshIfNeeded() {
        if (presenter != null && needRefresh) {
            needRefresh = false;
            presenter.loadActivityList(startDate, endDate, index == 1, false);
            loadDayPlans();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshIfNeeded();
        refreshMessageState();
    }

    /**
     * Scrolls the list back to the top and labels the sort button with the other mode: month mode
     * shows the week label, and week mode shows the month label.
     */
    private void onCalendarTypeChanged(CalendarAttr.CalendarType calendarType) {
        mList.scrollToPosition(0);
        if (calendarType == CalendarAttr.CalendarType.MONTH) {
            mHomeNewCalendaySort.setText(getString(R.string.calender_query_mode_week));
        } else {
            mHomeNewCalendaySort.setText(getString(R.string.calender_query_mode_month));
        }
        this.calendarType = calendarType;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && selectedDate != null && calendarManager != null) {
            switchCalendarMode(getString(
                    calendarManager.getCalendarType() == CalendarAttr.CalendarType.MONTH ? R.string.month
                            : R.string.week));
        }
        // Becoming visible applies any deferred refresh and updates the message and own-activity
        // indicators.
        if (isVisibleToUser) {
            refreshIfNeeded();
            refreshMessageState();
        }
    }

    private void refreshMessageState() {
        if (presenter != null) {
            presenter.loadContentCount();
            presenter.loadOwnActivityStatus();
        }
    }

    /**
     * The item id must parse as an integer; if it does not, the exception is logged and nothing
     * opens. The item status "need_apply" opens the apply dialog, and any other status, null
     * included, opens the sign-in dialog. Either dialog uses the activityId stored here.
     */
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        ActivityPageListBean.DataBean.RecordsBean activityBean = this.adapter.getItem(position);
        if (activityBean != null) {
            final String id = activityBean.getId();
            try {
                activityId = Integer.parseInt(id);
                int viewId = view.getId();
                if (viewId == R.id.item_search_activity_parent) {
                    openCourseDetail(activityBean);
                } else if (viewId == R.id.item_search_activity_apply) {
                    if (TextUtils.equals("need_apply",
                            activityBean.getApplyStatus())) {
                        showApplyDialog();
                    } else {
                        showSignInDialog();
                    }
                }
            } catch (Exception e) {
                Logger.debug(e.getMessage());
            }
        }
    }

    /**
     * Alpha is sqrt(1 - |position|): a centred page (0) is fully opaque, a page at ±0.75 gets 0.5
     * and a page at ±1 fades to 0.
     */
    private static void applyPageTransform(View page, float position) {
        page.setAlpha((float) Math.sqrt(1 - Math.abs(position)));
    }

    private void openCourseDetail(ActivityPageListBean.DataBean.RecordsBean cc) {
        Intent intent = CourseDetailActivity.newCourseIntent(getActivity(), cc.getName(), 0, "", activityId);
        startActivity(intent);
    }

    private void openMyCalendar() {
        if (ClickUtils.isValidClick()) {
            openActivity(MyCalenderActivity.class);
        }
    }

    /**
     * Resets the calendar to today. If another month is loaded, it recomputes that month's bounds
     * by splitting the "year-month" key into two parts and reloads through setSelectYearMonth. In
     * both branches selectedDate becomes today and the adapter is told to redraw with it. The day
     * list reloads only if the selected day was not already today.
     */
    private void gotoToday() {
        Logger.debug("gotoToday" + "  selectYearMonth==" + selectYearMonth
                + "  currentYm==" + currentYearMonth + "  currentDay==" + currentDay
                + "  selectDay==" + selectedDay);
        if (!TextUtils.isEmpty(currentDay) && !TextUtils.isEmpty(currentYearMonth)) {
            if (!TextUtils.equals(selectYearMonth, currentYearMonth)) {
                final String[] split = currentYearMonth.split("-");
                if (split.length == 2) {
                    try {
                        final String year = split[0];
                        final String month = split[1];
                        startDate = DateUtils.getMonthBoundary(true, Integer.parseInt(year), Integer.parseInt(month));
                        endDate = DateUtils.getMonthBoundary(false
                                , Integer.parseInt(year), Integer.parseInt(month));
                        setSelectYearMonth(currentYearMonth);
                    } catch (Exception e) {
                        Logger.debug("gotoToday  " + e.getMessage());
                    }
                }
                selectedDate = new CalendarDate();
                if (calendarManager != null) {
                    calendarManager.notifyDataChanged(selectedDate);
                }
            } else {
                if (calendarManager != null) {
                    selectedDate = new CalendarDate();
                    calendarManager.notifyDataChanged(selectedDate);
                }
            }
            if (!TextUtils.equals(currentDay, selectedDay)) {
                selectedDay = currentDay;
                loadDayPlans();
            }
        }
    }

    /**
     * Does nothing until initData has run. Code 20110901 only marks data stale. Codes 20110902 to
     * 20110904 also reload the own-activity indicator at once, and the lists reload later through
     * refreshIfNeeded.
     */
    @Override
    protected void onEventReceived(EventCenter event) {
        super.onEventReceived(event);
        if (mainActivity == null) {
            return;
        }
        switch (event.getEventCode()) {
            case 20110901: {//刷新日历
                if (presenter != null) {
                    needRefresh = true;
                }
                break;
            }
            case 20110902:
            case 20110903:
            case 20110904: {
                if (presenter != null) {
                    needRefresh = true;
                    presenter.loadOwnActivityStatus();
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * As in the other view callbacks, results are ignored before initData creates the presenter.
     */
    @Override
    public void showDayActivityError(String errorMsg) {
        if (presenter == null) {
            return;
        }
        if (mainActivity != null) {
            ToastUtils.show(mainActivity, errorMsg);
        }
    }

    @Override
    public void showOwnActivityError(String errorMsg) {

    }

    /**
     * An empty result is replaced by one placeholder item flagged with setEmpt(true), so the list
     * shows one entry instead of nothing.
     */
    @Override
    public void showDayActivities(List<ActivityPageListBean.DataBean.RecordsBean> data) {
        if (presenter == null) {
            return;
        }
        listData.clear();
        listData.addAll(data);
        if (listData.size() == 0) {
            ActivityPageListBean.DataBean.RecordsBean placeHolder = new ActivityPageListBean.DataBean.RecordsBean();
            placeHolder.setEmpt(true);
            listData.add(placeHolder);
        }
        if (adapter == null && mainActivity != null) {
            initList();
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onReload() {

    }

    @Override
    public void onLoadingShown() {

    }

    @Override
    public void showActivityError(String errorMsg) {
        if (presenter == null) {
            return;
        }
        ToastUtils.show(mainActivity, errorMsg);
    }

    @Override
    public void showContentCountError(String errorMsg) {
        if (presenter == null) {
            return;
        }
        Logger.debug(errorMsg);
    }

    /**
     * Replaces the whole month list and re-saves the selection on CalendarViewAdapter before
     * rebuilding the red points.
     */
    @Override
    public void showActivities(boolean loadMore, List<ActivityPageListBean.DataBean.RecordsBean> data) {
        if (presenter == null) {
            return;
        }
        activityList.clear();
        activityList.addAll(data);
        CalendarViewAdapter.saveSelectedDate(selectedDate);//更新打点
        updateCalendarRedPoints();
    }


    /**
     * Each start time becomes a date key with the value "0"; several activities on the same day
     * collapse into one key and so one mark.
     */
    private void updateCalendarRedPoints() {
        HashMap<String, String> redPointMap = new HashMap<>();
        for (int i = 0; i < activityList.size(); i++) {
            ActivityPageListBean.DataBean.RecordsBean activityBean = activityList.get(i);
            String time = activityBean.getStartTime();
            try {
                String redPoint = formatRedPointDate(time);
                redPointMap.put(redPoint, "0");
            } catch (Exception e) {
                Logger.debug(e.getMessage());
            }
        }

        calendarManager.setMarkData(redPointMap);
        if (firstRefresh) {
            Logger.debug("getActivityList" + "  红点刷新了");
            firstRefresh = false;
            calendarManager.notifyDataChanged();
        } else {
            if (calendarManager != null) {
                calendarManager.invalidateCurrentCalendar();
            }
        }
    }

    @Override
    public void showOwnActivityStatus(boolean isOwn) {
        if (presenter == null) {
            return;
        }
        mHomeNewCanlenderMycanlenderPoint.setVisibility(isOwn ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showContentCount(int count) {
        if (presenter == null) {
            return;
        }
        mHomeNewMessageRedpoint.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onSaveEvent(List<BusEvent.SaveType> saveTypes) {

    }

    /**
     * 加载选中日期的活动
     */
    private void loadDayPlans() {
        if (presenter != null) {
            presenter.loadDayActivities(false, selectedDay + " " + "00:00:00", selectedDay + " " + "23:59:59");
        }
    }

    /**
     * Detaches the view from the presenter and dismisses both dialogs, nulling them so any later
     * use builds new ones.
     */
    @Override
    public void onDestroy() {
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
}
