/*
 * Shows a month or week calendar above a list of the selected day's activities. On its first
 * initData it builds the calendar adapter and pager, creates an ActivityListPresenter with this
 * fragment attached as its view, and asks for the current month. showActivities stores the month
 * in allRecords and marks each start day with a red point; the first time only, it also filters
 * the day list locally, while later day taps ask the presenter and arrive in showDayActivities.
 * Paging to another month or calling setDisplayMonth recomputes startDate and endDate, and reloads
 * only when the month key changes. Sign-in, apply and bus events set needRefresh, which is
 * consumed on resume, on a visibility change, or right after a success callback.
 */
package com.galrenex.system.training.ui.main.home.plan.studyPlanSonFragment;

import util.DateUtils;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import app.core.BaseLazyFragment;

import app.activity.mvp.ActivityListPresenter;
import app.activity.mvp.ContentCountView;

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
import com.ldf.calendar.component.CalendarAttr;
import com.ldf.calendar.component.CalendarViewAdapter;
import com.ldf.calendar.model.CalendarDate;
import com.galrenex.panwen.portal.prd.R;
import com.galrenex.system.training.ui.course.CourseDetailActivity;
import com.galrenex.system.training.ui.main.MainActivity;
import com.galrenex.system.training.ui.main.home.plan.HomeStudyPlanFragment;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import util.Logger;
import app.toast.ToastUtil;
import listener.CalendarDateListener;
import org.greenrobot.eventbus.EventBus;
import widget.LoadingDialog;
import widget.ToastUtils;

public class HomePlanCanlenderFragment extends BaseLazyFragment implements ContentCountView {

    @BindView(R.id.home_plan_canlender_calendar_view)
    MyMonthPager mCalendarView;
    @BindView(R.id.home_plan_canlender_list)
    RecyclerView mList;
    @BindView(R.id.home_plan_canlender_content)
    CoordinatorLayout mContent;
    @BindView(R.id.home_plan_canlender_time)
    TextView homePlanCanlenderTime;
    /**
     * Replaced with the adapter's pagers on each page selection and indexed modulo its size.
     */
    private ArrayList<MyCalendar> calendars = new ArrayList<>();
    private CalendarDateListener calendarListener;
    private CalendarAdapter calendarAdapter;
    private HomePlanCanlenderAdapter planAdapter;
    private CalendarDate selectedDate;
    private MainActivity mainActivity;
    private ActivityListPresenter presenter;
    /**
     * Set from the id of the last tapped row, and only when that id parses as an int.
     */
    private int activityId;
    /**
     * Month range strings for the month currently paged to; every month load, including dirty
     * refreshes, uses them.
     */
    private String startDate;
    private String endDate;
    /**
     * Day loads add " 00:00:00" and " 23:59:59" to this string to get the whole-day range.
     */
    private String selectedDay;
    private boolean visibleToUser = false;
    /**
     * Both lists are cleared and refilled in place; dayRecords is the same object given to the
     * adapter in initList, after which only notifyDataSetChanged is called.
     */
    private List<ActivityPageListBean.DataBean.RecordsBean> allRecords = new ArrayList<>();
    private List<ActivityPageListBean.DataBean.RecordsBean> dayRecords = new ArrayList<>();
    /** 当前已展示月份 key */
    private String displayedMonth = "";
    /** 签到/申请后标记为脏，下次可见时刷新 */
    private boolean needRefresh = false;
    /** 红点刷新标记 */
    private boolean needRedPointRefresh = true;
    /** 日列表待刷新标记 */
    private boolean dayListPending = true;
    /** 父级 fragment 引用 */
    private HomeStudyPlanFragment parentFragment;

    public HomePlanCanlenderFragment() {
    }

    /**
     * parentFragment stays null when the no-arg constructor is used, and the steps that need it
     * are skipped by their null checks.
     */
    public HomePlanCanlenderFragment(int index, HomeStudyPlanFragment parent) {
        setFragmentIndex(index);
        setSelectIndex(index);
        this.parentFragment = parent;
    }

    /**
     * 脏标记刷新：needRefresh 为 true 时重新拉取当月数据和当日数据
     */
    private void refreshIfNeeded() {
        // The flag is cleared before the loads start, so onResume and setUserVisibleHint firing
        // close together send one pair of requests; nothing happens until initData has created the
        // presenter.
        if (needRefresh && presenter != null) {
            needRefresh = false;
            boolean isPast = index == 1;
            presenter.loadActivityList(startDate, endDate, isPast, false);
            loadDayActivities();
        }
    }

    // ==================== Lifecycle ====================

    @Override
    protected int getBodyLayoutId() {
        return R.layout.fragment_home_plan_canlender;
    }

    /** 根据 selectedDay 拉取当日活动 */
    private void loadDayActivities() {
        // The reply arrives in showDayActivities, which replaces the list contents.
        if (presenter != null) {
            boolean isPast = index == 1;
            String start = selectedDay + " 00:00:00";
            String end = selectedDay + " 23:59:59";
            presenter.loadDayActivities(isPast, start, end);
        }
    }

    /** 标记红点：当天是否有培训/课程 */
    private void markRedPoints() {
        // The value "0" only marks presence; several records starting on the same day collapse
        // into one key.
        HashMap<String, String> map = new HashMap<>();
        for (int i = 0; i < allRecords.size(); i++) {
            String startTime = allRecords.get(i).getStartTime();
            try {
                map.put(toDateKey(startTime), "0");
            } catch (Exception e) {
                Logger.log(e.getMessage());
            }
        }
        calendarAdapter.setMarkData(map);
        // The first result after setup or setDisplayMonth triggers a full notifyDataChanged; later
        // results only invalidate the current calendar page.
        if (needRedPointRefresh) {
            Logger.log("getActivityList  红点刷新了");
            needRedPointRefresh = false;
            calendarAdapter.notifyDataChanged();
        } else if (calendarAdapter != null) {
            calendarAdapter.invalidateCurrentCalendar();
        }
    }

    /**
     * Builds "year-month-day" with month and day stripped of leading zeros by Integer.valueOf, so
     * a start of "…-03-05 08:00:00" gives the year followed by "-3-5"; on failure the partial text
     * built so far, possibly empty, is returned.
     */
    private String toDateKey(String startTime) {
        StringBuilder sb = new StringBuilder();
        try {
            String year = DateUtils.transTimeType(startTime, "yyyy-MM-dd HH:mm:ss", "yyyy");
            sb.append(year);
            sb.append("-");
            String month = DateUtils.transTimeType(startTime, "yyyy-MM-dd HH:mm:ss", "MM");
            sb.append(Integer.valueOf(month));
            sb.append("-");
            String day = DateUtils.transTimeType(startTime, "yyyy-MM-dd HH:mm:ss", "dd");
            sb.append(Integer.valueOf(day));
        } catch (Exception e) {
            Logger.log(e.getMessage());
        }
        Logger.log("getRedPoint  mIndex==" + index + "    打点  time==" + sb.toString());
        return sb.toString();
    }

    /** 初始化日期选择监听 */
    @Override
    protected void initEvents() {
        // Selecting a date stores it and asks the presenter for that day, rather than filtering
        // allRecords locally.
        calendarListener = new CalendarDateListener() {
            @Override
            public void onSelectDate(CalendarDate date) {
                selectedDate = date;
                selectedDay = CalendarDateFormatter.format(selectedDate);
                loadDayActivities();
                Logger.log("月份切换 selectDay==" + selectedDay);
            }

            @Override
            public void onSelectOtherMonth(int offset) {
                // The offset is passed straight to the month pager.
                mCalendarView.selectOtherMonth(offset);
                Logger.log("月份切换 onSelectOtherMonth  offset==" + offset);
            }
        };
    }

    // ==================== Initialization ====================

    /** 初始化数据 */
    @Override
    protected void initData() {
        super.initData();
        // A null mainActivity marks first-time setup. If getActivity returns null, no presenter is
        // created, and the next initData call runs the whole setup again.
        if (mainActivity == null) {
            mainActivity = (MainActivity) getActivity();
            mCalendarView.setViewHeight(DateUtils.dp2px(270.0F));
            initDates();
            initCalendar();
            if (mainActivity != null) {
                // attachView routes the presenter's callbacks here; the presenter null checks in
                // those callbacks depend on this step.
                presenter = new ActivityListPresenter(mainActivity.dataManager, mainActivity.eventBus);
                presenter.attachView(this);
                // 拉取当月数据
                boolean isPast = index == 1;
                presenter.loadActivityList(startDate, endDate, isPast, false);
            }
        }
    }

    /** 初始化日期：selectedDay、displayedMonth、startDate、endDate */
    private void initDates() {
        selectedDate = new CalendarDate();
        selectedDay = CalendarDateFormatter.format(selectedDate);
        // The label and displayedMonth come from selectedDate, while the month range below comes
        // from the system clock through DateUtils.
        String billMonth = selectedDate.getYear() + "-" + selectedDate.getMonth();
        homePlanCanlenderTime.setText(billMonth);
        displayedMonth = billMonth;

        int yearInt = Integer.parseInt(DateUtils.getSysetemCurrentTime("yyyy"));
        int monthInt = Integer.parseInt(DateUtils.getSysetemCurrentTime("MM"));
        startDate = DateUtils.getMonthBoundary(true, yearInt, monthInt, "yyyy-MM-dd 00:00:00");
        endDate = DateUtils.getMonthBoundary(false, yearInt, monthInt, "yyyy-MM-dd 23:59:59");
    }

    /** 初始化日历组件：CustomDayView + CalendarAdapter + ViewPager */
    private void initCalendar() {
        // Must run before the adapter is built, because calendarListener is passed into its
        // constructor.
        initEvents();
        CalendarDayData calendarDayData = new CalendarDayData();
        CustomDayView customDayView = new CustomDayView(activity, R.layout.custom_day, calendarDayData);

        calendarAdapter = new CalendarAdapter(activity, calendarListener,
                CalendarAttr.CalendarType.MONTH,
                CalendarAttr.WeekArrayType.Sunday, customDayView, calendarDayData);
        calendarAdapter.setOnCalendarTypeChangedListener(this::onCalendarTypeChanged);
        calendarAdapter.setSeedDate(selectedDate);

        setupCalendarPager();
    }

    /** 配置日历 ViewPager：设置 adapter、页面切换监听和转场动画 */
    private void setupCalendarPager() {
        mCalendarView.setAdapter(calendarAdapter);
        // Opens the pager on the page that holds today.
        mCalendarView.setCurrentItem(MyMonthPager.CURRENT_DAY_INDEX);
        // Fades neighbouring pages as they slide; see applyPageAlpha.
        mCalendarView.setPageTransformer(false, (view, position) ->
                applyPageAlpha(view, position));
        mCalendarView.addOnPageChangeListener(new MyMonthPager.OnMonthPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Pager positions are mapped onto the recycled pager set with modulo; with three
                // pagers, position 1000 maps to 1000 % 3 = 1.
                calendars = calendarAdapter.getPagers();
                MyCalendar startCalendar = calendars.get(position % calendars.size());
                if (startCalendar != null) {
                    CalendarDate date = startCalendar.getSeedDate();
                    String billMonth = date.getYear() + "-" + date.getMonth();
                    homePlanCanlenderTime.setText(billMonth);
                    startDate = DateUtils.getMonthBoundary(true, date.year, date.month,
                            "yyyy-MM-dd 00:00:00");
                    endDate = DateUtils.getMonthBoundary(false, date.year, date.month,
                            "yyyy-MM-dd 23:59:59");
                    // loadMonth compares the key with displayedMonth, so settling on the month
                    // already shown sends no request.
                    loadMonth(billMonth);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /** 日历类型切换（月↔周） */
    private void onCalendarTypeChanged(CalendarAttr.CalendarType calendarType) {
        // The new type goes to the parent only while this fragment is visible; the list always
        // scrolls back to the top.
        if (parentFragment != null && visibleToUser) {
            parentFragment.setCalendarType(calendarType);
        }
        mList.scrollToPosition(0);
    }

    /** 根据 RecordsBean 数据初始化列表 Adapter */
    private void initList() {
        Logger.log("getActivityList   initList    ");
        // Sign-in buttons are enabled only for index 1. The adapter is created lazily by whichever
        // of refreshDayList or showDayActivities runs first.
        planAdapter = new HomePlanCanlenderAdapter(context, index == 1);
        planAdapter.setNewData(dayRecords);
        planAdapter.setOnItemChildClickListener(this::onItemChildClick);
        mList.setHasFixedSize(true);
        mList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mList.setAdapter(planAdapter);
    }

    /** 列表子项点击事件：点击条目进入详情 */
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // A null item ends the handler. A null or non-numeric id throws while parsing and is only
        // logged, so nothing opens.
        ActivityPageListBean.DataBean.RecordsBean bean = planAdapter.getItem(position);
        if (bean == null) return;
        String id = bean.getId();
        try {
            activityId = Integer.parseInt(id);
            // Only a tap on the row parent opens the course details; arrow, sign and apply taps do
            // nothing here beyond parsing the id.
            if (view.getId() == R.id.item_home_plan_canlendar_parent) {
                startActivity(CourseDetailActivity.newCourseIntent(getActivity(), bean.getName(), 0, "",
                         activityId));
            }
        } catch (Exception e) {
            Logger.log(e.getMessage());
        }
    }

    /**
     * alpha = sqrt(1 - |position|): 1 for the centred page, 0.5 at position 0.75, and 0 at ±1.
     */
    private static void applyPageAlpha(View page, float position) {
        float alpha = (float) Math.sqrt(1 - Math.abs(position));
        page.setAlpha(alpha);
    }

    // ==================== Data Loading ====================

    /** 加载当月活动数据 */
    private void loadMonth(String month) {
        // displayedMonth is updated before the request, so a repeated call for the same month does
        // not send a second load; presenter must already be set.
        if (TextUtils.equals(displayedMonth, month)) return;
        displayedMonth = month;
        boolean isPast = index == 1;
        presenter.loadActivityList(startDate, endDate, isPast, false);
    }

    /** 过滤 allRecords 得到 dayRecords，处理 Adapter 初始化和刷新 */
    private void refreshDayList() {
        // Keeps the month records whose start-to-end range contains selectedDay, as decided by
        // CalendarDateFormatter.isDateInRange.
        dayRecords.clear();
        for (int i = 0; i < allRecords.size(); i++) {
            ActivityPageListBean.DataBean.RecordsBean records = allRecords.get(i);
            String startTime = records.getStartTime();
            String endTime = records.getEndTime();
            if (CalendarDateFormatter.isDateInRange(selectedDay, startTime, endTime)) {
                dayRecords.add(records);
            }
        }
        if (planAdapter == null) {
            initList();
        }
        planAdapter.notifyDataSetChanged();
    }

    // ==================== ActivityListView 回调 ====================

    /** 月数据 → 更新日历红点标记 + 触发当日列表数据更新 */
    @Override
    public void showActivities(boolean isPageFlush, List<ActivityPageListBean.DataBean.RecordsBean> records) {
        // Ignored until initData has created the presenter.
        if (presenter == null) return;
        allRecords.clear();
        allRecords.addAll(records);
        // Saves the current selection through CalendarViewAdapter's static saveSelectedDate before
        // the marks are redrawn.
        CalendarViewAdapter.saveSelectedDate(selectedDate);
        // Local filtering happens only on the first month result; after that, day lists come from
        // loadDayActivities, while red points are redrawn on every result.
        if (!TextUtils.isEmpty(selectedDay) && dayListPending) {
            refreshDayList();
            dayListPending = false;
        }
        markRedPoints();
    }

    /** 日数据 → 展示当日培训列表 */
    @Override
    public void showDayActivities(List<ActivityPageListBean.DataBean.RecordsBean> records) {
        if (presenter == null) return;
        dayRecords.clear();
        dayRecords.addAll(records);
        if (planAdapter == null) {
            initList();
        }
        planAdapter.notifyDataSetChanged();
    }

    /** 活动数据加载失败 */
    @Override
    public void showActivityError(String msg) {
        // Errors are shown only once the presenter exists.
        if (presenter != null) {
            ToastUtils.show(mainActivity, msg);
        }
    }

    /** 当日活动加载失败 */
    @Override
    public void showDayActivityError(String msg) {
        if (presenter != null) {
            ToastUtils.show(mainActivity, msg);
        }
    }

    @Override
    public void showContentCount(int count) {
    }

    @Override
    public void showContentCountError(String msg) {
    }

    @Override
    public void onSignInSuccess() {
        // Posts event 20110901 for other listeners; this instance reloads at once only when index
        // is 1.
        if (presenter == null || mainActivity == null) return;
        LoadingDialog.dismiss();
        ToastUtil.getInstance().show(mainActivity, true, getString(R.string.signed_in_succeed));
        EventBus.getDefault().post(new EventCenter(20110901));
        // 仅 index==1 时签到成功后刷新数据
        if (index == 1) {
            needRefresh = true;
            refreshIfNeeded();
        }
    }

    @Override
    public void onSignInFailed(String errorMsg) {
        if (presenter == null || mainActivity == null) return;
        LoadingDialog.dismiss();
         ToastUtils.show(mainActivity, errorMsg);
    }

    @Override
    public void showOwnActivityStatus(boolean isEnrolled) {
    }

    @Override
    public void showOwnActivityError(String msg) {
    }

    @Override
    public void onApplySuccess() {
        // Posts event 20110902; this instance reloads at once only when index is 0.
        if (presenter == null) return;
        LoadingDialog.dismiss();
        ToastUtil.getInstance().show(mainActivity, true, getString(R.string.applied_succeed));
        EventBus.getDefault().post(new EventCenter(20110902));
        // 仅 index==0 时申请成功后刷新数据
        if (index == 0) {
            needRefresh = true;
            refreshIfNeeded();
        }
    }

    @Override
    public void onApplyFailed(String errorMsg) {
        if (presenter == null) return;
        LoadingDialog.dismiss();
        ToastUtils.show(mainActivity, errorMsg);
    }

    @Override
    public void onReload() {
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onJoinSuccess() {
    }

    @Override
    public void onJoinFailed(String errorMsg) {
    }

    /**
     * The key is in "yyyy-MM" form and is compared with displayedMonth; if they differ, the month
     * range is recomputed, the calendar jumps with showMonth, and the next result forces a full
     * red-point redraw.
     */
    public void setDisplayMonth(Date date) {
        String billMonth = DateUtils.format(date, "yyyy-MM");
        if (TextUtils.equals(billMonth, displayedMonth)) return;
        homePlanCanlenderTime.setText(billMonth);

        String yearStr = DateUtils.format(date, "yyyy");
        String monthStr = DateUtils.format(date, "MM");
        int yearInt = Integer.parseInt(yearStr);
        int monthInt = Integer.parseInt(monthStr);
        startDate = DateUtils.getMonthBoundary(true, yearInt, monthInt, "yyyy-MM-dd 00:00:00");
        endDate = DateUtils.getMonthBoundary(false, yearInt, monthInt, "yyyy-MM-dd 23:59:59");

        CalendarDate calendarDate = new CalendarDate();
        calendarDate.setYear(yearInt);
        calendarDate.setMonth(monthInt);
        calendarAdapter.showMonth(calendarDate);

        // Set before loadMonth so the marks for the month the calendar jumped to are fully redrawn
        // when the result arrives.
        needRedPointRefresh = true;
        loadMonth(billMonth);
    }

    @Override
    public void onUpdateEvent(List<BusEvent.UpdateType> types) {
    }

    @Override
    public void onSaveEvent(List<BusEvent.SaveType> types) {
    }

    /** 切换月/周视图 */
    public void onTimeTypeChanged(String timeType) {
        // Matches against the localized "month" and "week" strings and switches only when the
        // current type differs. The scroll helper animates the content over 200 ms to the full
        // view height for month or one cell height for week; any other string is only logged.
        if (TextUtils.equals(timeType, getString(R.string.month))) {
            if (calendarAdapter.getCalendarType() == CalendarAttr.CalendarType.WEEK) {
                calendarAdapter.getScrollHelper().scrollTo(mContent, mList, mCalendarView.getViewHeight(), 200);
                calendarAdapter.switchToMonth();
            }
        } else if (TextUtils.equals(timeType, getString(R.string.week))) {
            if (calendarAdapter.getCalendarType() == CalendarAttr.CalendarType.MONTH) {
                calendarAdapter.getScrollHelper().scrollTo(mContent, mList, mCalendarView.getCellHeight(), 200);
                // The row index keeps the week view on the selected row.
                calendarAdapter.switchToWeek(mCalendarView.getRowIndex());
            }
        } else {
            Logger.log("HomePlanCanlenderFragment timeType=" + timeType);
        }
    }

    @Override
    protected boolean needEventBus() {
        // Returning true is what makes onEventReceived get called.
        return true;
    }

    @Override
    protected void onEventReceived(EventCenter event) {
        super.onEventReceived(event);
        // Events before first setup are ignored.
        if (mainActivity == null) return;
        switch (event.getEventCode()) {
            // The sign-in event marks only the index 1 instance dirty, while codes 20110902 to
            // 20110904 mark any instance; the reload itself waits for onResume or a visibility
            // change.
            case 20110901:  // 签到成功
                if (index == 1 && presenter != null) {
                    needRefresh = true;
                }
                break;
            case 20110902:
            case 20110903:
            case 20110904:
                if (presenter != null) {
                    needRefresh = true;
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.log("hhahah    onResume== mindex==" + index + " needFrsh==" + needRefresh);
        // Consumes the dirty flag set by events while the fragment was in the background.
        if (needRefresh && presenter != null) {
            refreshIfNeeded();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visibleToUser = isVisibleToUser;
        Logger.log("hhahah    setUserVisibleHint==" + isVisibleToUser + " mindex==" + index + " needFrsh==" + needRefresh);
        // A non-null selectedDate means initData has run, so the calendar exists and can match the
        // parent's month or week type.
        if (isVisibleToUser && selectedDate != null) {
            // 与 parentFragment 当前的日历类型保持一致
            if (parentFragment != null) {
                onTimeTypeChanged(getString(parentFragment.getCalendarType() == CalendarAttr.CalendarType.MONTH ? R.string.month : R.string.week));
            }
        }
        // Runs on both show and hide, so a pending refresh is consumed even when the fragment
        // becomes hidden.
        refreshIfNeeded();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // Detaches the view so presenter callbacks do not reach this destroyed fragment.
            presenter.detachView();
        }
    }
}
