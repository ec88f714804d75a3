/*
 * Shows one category's list of online courses or micro lessons, with a tab for each selected
 * course directory, pull-to-refresh and paging. initViews reads the mode and the starting
 * directoryId from the intent and asks StudyCenterPresenter for the directory list, and
 * showSelectDirectories rebuilds the tabs from it. A matching tab, or a tab the user selects, sets
 * directoryId and starts an automatic refresh. The refresh and load-more listeners call the
 * presenter, whose results come back through showOnlineCourses or showMicroLessons into recordList
 * and the adapter. Edited directory choices arrive in onActivityResult and are handed back to the
 * caller in finish.
 */
package com.galrenex.system.training.ui.main.studyCenter.more;

import titlebar.TitleBarHelper;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cysator.riverchief.framework.base.BaseActivity;
import com.cysator.riverchief.framework.bean.BannerListBean;
import com.cysator.riverchief.framework.bean.CourseDirectoryBean;
import com.cysator.riverchief.framework.bean.SelectDirectoryListBean;
import com.cysator.riverchief.framework.bean.SelectPagerCenterListBean;
import com.cysator.riverchief.framework.data.BusEvent;
import com.cysator.riverchief.framework.data.EventCenter;
import com.google.android.material.tabs.TabLayout;
import com.galrenex.panwen.portal.prd.R;
import com.galrenex.system.training.ui.course.CourseDetailActivity;
import com.galrenex.system.training.ui.course.courseList.CoureseSearchListActivity;
import com.galrenex.system.training.ui.coursedetail.CourseDetailNotJionActivity;
import com.galrenex.system.training.ui.editCourseType.EditCourseTypeActivity;
import com.galrenex.system.training.ui.main.studyCenter.adapter.OnlineCoureAdapter;
import com.galrenex.system.training.ui.main.studyCenter.StudyCenterPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import util.ClickUtils;
import util.Logger;

import contract.StudyCenterView;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程类型更多课程列表页面
 */
public class CoureListMoreActivity extends BaseActivity implements StudyCenterView {

    @BindView(R.id.course_list_more_tablayout)
    TabLayout mCourseListMoreTablayout;
    @BindView(R.id.course_list_more_add)
    ImageView mCourseListMoreAdd;

    @BindView(R.id.title_parent)
    LinearLayout mTitleParent;
    @BindView(R.id.course_list_more_smartview)
    SmartRefreshLayout mCourseListMoreSmartview;
    @BindView(R.id.course_list_more_recycle)
    RecyclerView mCourseListMoreRecycle;

    @BindView(R.id.course_list_more_recycle_empt)
    LinearLayout mCourseListMoreRecycleEmpt;
    @BindView(R.id.native_title_bar_guider)
    TextView mNativeTitleBarGuider;
    @BindView(R.id.native_title_bar_text)
    TextView mNativeTitleBarText;
    @BindView(R.id.native_title_bar_back)
    ImageView mNativeTitleBarBack;

    @BindView(R.id.native_title_back_partal)
    ImageView mNativeTitleBackPartal;

    @BindView(R.id.native_title_rigth_img)
    ImageView mNativeTitleRigthImg;

    /**
     * Taken from the intent extra; true loads online courses and false loads micro lessons, both
     * in the listeners and in the title.
     */
    private boolean isCourse = true;
    private OnlineCoureAdapter adapter;
    /**
     * Directory whose records are listed; it stays -1 until the intent or a tab sets it, and every
     * presenter load call receives it.
     */
    private int directoryId = -1;

    private StudyCenterPresenter presenter;
    /**
     * Tabs are built from this list in order, so tab position i maps to directoryList.get(i).
     */
    private List<SelectDirectoryListBean.DataBean> directoryList = new ArrayList<>();
    private List<SelectPagerCenterListBean.DataBean.RecordsBean> recordList = new ArrayList<>();

    /**
     * Set by either of two event codes while the screen may be in the background; onResume
     * consumes it and starts one refresh.
     */
    private boolean needReload = false;
    /**
     * True from a refresh started in onResume until updateEmptyState runs after a result or an
     * error; item clicks are ignored meanwhile.
     */
    private boolean isRefreshing = false;
    /**
     * Comma-joined ids of the current directories, e.g. "3,7,9", built in buildTabs and compared
     * with the ids returned by the edit screen.
     */
    private String selectedIds;

    /**
     * Set only when the edit screen returned ids that differ from selectedIds; finish then returns
     * resultIntent with result code 11.
     */
    private boolean resultChanged = false;
    private Intent resultIntent;                       //带回上次标签选择结果（IDS）


    /**
     * Tab to select after a rebuild. It is reset to -1 before each rebuild and stays -1 if no
     * directory matches directoryId.
     */
    private int selectedTabIndex = -1;

    private List<String> tabNames = new ArrayList<String>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_list_more;
    }

    /**
     * The result is set before super.finish(), because a result set after finishing would not
     * reach the caller.
     */
    @Override
    public void finish() {
        if (resultChanged && resultIntent != null) {
            setResult(11, resultIntent);
        }
        super.finish();
    }


    @Override
    protected void initViews() {

        TitleBarHelper.setup(mNativeTitleBarGuider, this);
        mNativeTitleBarBack.setVisibility(View.VISIBLE);
        mNativeTitleBackPartal.setVisibility(View.VISIBLE);
        mNativeTitleRigthImg.setVisibility(View.VISIBLE);
        mNativeTitleRigthImg.setImageResource(R.mipmap.icon_bar_search);
        Intent intent = getIntent();
        // Missing extras fall back to course mode and directoryId -1.
        if (intent != null) {
            isCourse = intent.getBooleanExtra("isCourse", true);
            directoryId = intent.getIntExtra("directoryId", -1);
        }
        //配置TitleBar
        mNativeTitleBarText.setText(getString(isCourse ? R.string.online_courses : R.string.micro_lessons));
        //配置Presenter
        presenter = new StudyCenterPresenter(mDataManager, mEventBus);
        presenter.attachView(this);
        // The tabs and the first list load follow from showSelectDirectories; no records are
        // requested here directly.
        presenter.loadSelectDirectories();
        setupList();
    }

    @Override
    protected boolean usesEventBus() {
        return true;
    }

    @Override
    protected void onEventReceived(EventCenter eventCenter) {
        super.onEventReceived(eventCenter);
        int code = eventCenter.getEventCode();
        // Both codes only flag a reload; the refresh waits for onResume so that it runs while the
        // screen is visible.
        if (code == 20110501) {
            needReload = true;
        } else if (code == 120401) {
            needReload = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    /**
     * Builds the launch intent with the two extras that initViews reads; passing -1 as directoryId
     * starts with no tab preselected.
     */
    public static Intent createIntent(Activity context, boolean isCourse, int directoryId) {
        Intent intent = new Intent(context, CoureListMoreActivity.class);
        intent.putExtra("isCourse", isCourse);
        intent.putExtra("directoryId", directoryId);
        return intent;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The null check covers a resume before the views are bound.
        if (mCourseListMoreSmartview != null && needReload) {
            needReload = false;
            isRefreshing = true;
            // finishRefresh starts the layout's automatic refresh, which fires the refresh
            // listener set in setupList.
            finishRefresh();
        }
    }


    private void setupList() {
        adapter = new OnlineCoureAdapter(this);
        adapter.setNewData(recordList);
        // Item clicks open a course detail, but only when no load is in flight and
        // ClickUtils.isValidClick() returns true.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (isRefreshing) {
                return;
            }
            if (!ClickUtils.isValidClick()) {
                return;
            }
            // The lambda's own adapter parameter shadows the field, so the field is reached
            // through CoureListMoreActivity.this.
            SelectPagerCenterListBean.DataBean.RecordsBean item = CoureListMoreActivity.this.adapter.getItem(position);
            openCourseDetail(item);
        });

        mCourseListMoreRecycle.setLayoutManager(new LinearLayoutManager(this));
        mCourseListMoreRecycle.setAdapter(adapter);

        // Pull-to-refresh and the automatic refresh from finishRefresh both land here; each call
        // differs from its load-more counterpart below only in the first argument, true here and
        // false there.
        mCourseListMoreSmartview.setOnRefreshListener(refreshLayout -> {
            if (presenter != null) {
                if (isCourse) {
                    presenter.loadOnlineCourses(true, false, directoryId, null, false, Boolean.TRUE);
                } else {
                    presenter.loadMicroLessons(true, false, directoryId);
                }

            }
        });

        mCourseListMoreSmartview.setOnLoadMoreListener(refreshLayout -> {
            if (presenter != null) {
                if (isCourse) {
                    presenter.loadOnlineCourses(false, false, directoryId, null, false, Boolean.TRUE);
                } else {
                    presenter.loadMicroLessons(false, false, directoryId);
                }

            }
        });
    }

    private void openCourseDetail(SelectPagerCenterListBean.DataBean.RecordsBean item) {
        if (item != null) {
            // A non-numeric id throws NumberFormatException, which is caught and logged, so
            // nothing opens.
            String courseId = item.getId();
            try {
                int id = Integer.parseInt(courseId);
                // An addStatus of "1" opens the full course detail; any other value, including
                // null, opens the not-joined detail page.
                if (TextUtils.equals("1", item.getAddStatus())) {
                    startActivity(CourseDetailActivity.newCourseIntent(CoureListMoreActivity.this, item.getName(), 1, item.getType(), id));
                } else {
                    startActivity(CourseDetailNotJionActivity.getStartIntent(CoureListMoreActivity.this, item.getName(), false, item.getType(), id));
                }
            } catch (Exception e) {
                Logger.error(e.getMessage());
            }
        }
    }

    @Override
    public void onShowMessage(String message) {
        // presenter is assigned in initViews; callbacks that arrive while it is null are dropped.
        if (presenter == null) {
            return;
        }
        Logger.error(message);
    }

    @Override
    public void showSelectDirectories(List<SelectDirectoryListBean.DataBean> list) {
        if (presenter == null) {
            return;
        }
        // The list is replaced rather than merged, so the tabs always mirror the latest result.
        directoryList.clear();
        directoryList.addAll(list);
        buildTabs();
    }

    @Override
    public void showCourseDirectories(List<CourseDirectoryBean.DataBean> dataBeans) {

    }

    @Override
    public void showBanners(List<BannerListBean.DataBean> dataBeans) {

    }

    @Override
    public void showOnlineCourses(boolean isAppend, List<SelectPagerCenterListBean.DataBean.RecordsBean> records) {
        handleLoadResult(isAppend, records);
    }

    @Override
    public void showMicroLessons(boolean isAppend, List<SelectPagerCenterListBean.DataBean.RecordsBean> records) {
        handleLoadResult(isAppend, records);
    }

    private void handleLoadResult(boolean isAppend, List<SelectPagerCenterListBean.DataBean.RecordsBean> records) {
        if (presenter == null || adapter == null) {
            return;
        }
        // isRefreshing() separates a refresh from a load-more: a refresh replaces recordList and a
        // load-more appends. Example: with 10 records shown, a refresh returning 10 leaves 10,
        // while a load-more returning 10 leaves 20.
        if (mCourseListMoreSmartview.isRefreshing()) {
            recordList.clear();
        }
        recordList.addAll(records);
        // The adapter was given recordList in setupList, so changing the list and notifying is
        // enough to redraw it.
        adapter.notifyDataSetChanged();
        if (mCourseListMoreSmartview.isRefreshing()) {
            mCourseListMoreSmartview.finishRefresh(0, true);
            // isAppend is passed as the no-more-data flag, so true stops further load-more after
            // this page.
            mCourseListMoreSmartview.setNoMoreData(isAppend);
        } else {
            // The third argument again takes isAppend as the no-more-data flag.
            mCourseListMoreSmartview.finishLoadMore(0, true, isAppend);
        }
        updateEmptyState();
    }

    private void updateEmptyState() {
        // Clearing isRefreshing here re-enables item clicks after every success or error.
        isRefreshing = false;
        if (recordList.size() > 0) {
            mCourseListMoreRecycle.setVisibility(View.VISIBLE);
            mCourseListMoreRecycleEmpt.setVisibility(View.GONE);
        } else {
            mCourseListMoreRecycle.setVisibility(View.GONE);
            mCourseListMoreRecycleEmpt.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoadError(String message) {
        handleLoadError(message);
    }

    @Override
    public void showError(String message) {
    }

    @Override
    public void onOperationFailed(String message) {
    }

    @Override
    public void onSaveEvent(List<BusEvent.SaveType> saveTypes) {

    }

    @Override
    public void onUpdateEvent(List<BusEvent.UpdateType> updateTypes) {

    }

    @Override
    public void onReload() {
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onRequestError(String message) {
        handleLoadError(message);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 10 is the one used to open EditCourseTypeActivity, and 11 is also the code
        // this screen returns in finish.
        if (requestCode == 10 && resultCode == 11) {
            if (data != null) {
                String ids = data.getStringExtra("ids");
                // Reloads only when the returned id string differs, e.g. "3,7" versus "3,7,9"; a
                // null ids extra also counts as different unless selectedIds is null too.
                if (!TextUtils.equals(ids, selectedIds)) {//刷新课程类型列表
                    presenter.loadSelectDirectories();
                    resultChanged = true;
                    resultIntent = new Intent();
                    resultIntent.putExtra("ids", ids);
                }
                Logger.error("commitEditResult onActivityResult==" + ids);
            }
        }
    }

    /**
     * Triggers the layout's automatic refresh, which runs the refresh listener with the current
     * directoryId.
     */
    private void finishRefresh() {
        if (mCourseListMoreSmartview != null) {
            mCourseListMoreSmartview.autoRefresh();
        }
    }

    private void handleLoadError(String message) {
        if (presenter == null) {
            return;
        }
        // Ends whichever of refresh or load-more is running as failed, then shows the empty view
        // if no records remain.
        if (mCourseListMoreSmartview.isRefreshing()) {
            mCourseListMoreSmartview.finishRefresh(false);
        } else {
            mCourseListMoreSmartview.finishLoadMore(false);
        }
        updateEmptyState();
        Logger.error(message);
    }


    @OnClick({R.id.native_title_bar_back, R.id.native_title_rigth_img, R.id.course_list_more_add, R.id.native_title_back_partal})
    public void onViewClicked(View view) {
        // All four bound views share this handler. Nothing happens unless ClickUtils.isValidClick()
        // returns true.
        if (ClickUtils.isValidClick()) {
            switch (view.getId()) {
                case R.id.course_list_more_add:
                    // Request code 10 is matched again in onActivityResult.
                    startActivityForResult(new Intent(this, EditCourseTypeActivity.class), 10);
                    break;
                case R.id.native_title_bar_back:
                    finish();
                    break;
                case R.id.native_title_back_partal:
                    finishOtherActivities();
                    break;
                case R.id.native_title_rigth_img:
                    startActivity(CoureseSearchListActivity.createIntent(CoureListMoreActivity.this, isCourse));
                    break;
                default:
                    break;
            }
        }
    }

    private View createTabView(String title) {
        // Returns null when currentContext is null, and addTab then sets a null custom view.
        if (currentContext != null) {
            View tabView = View.inflate(currentContext, R.layout.tab_course_type, null);
            TextView tv = tabView.findViewById(R.id.tab_course_type_tv);
            tv.setText(title);
            return tabView;
        }
        return null;
    }

    private void buildTabs() {
        // Tabs, names and selection are reset before rebuilding, so repeated results don't pile up
        // tabs.
        clearTabs();
        tabNames.clear();
        selectedTabIndex = -1;
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < directoryList.size(); i++) {
            SelectDirectoryListBean.DataBean directory = directoryList.get(i);
            String value = directory.getId();
            String name = directory.getName();
            tabNames.add(name);
            // Commas go only between ids: "3", then "3,7", then "3,7,9".
            if (ids.length() > 0) {
                ids.append(",");
            }
            ids.append(value);
            try {
                int dId = Integer.parseInt(value);
                // The matching directory starts a refresh here directly; an id that is not a
                // number is logged, and its tab is still added but can never match.
                if (dId == directoryId) {
                    selectedTabIndex = i;
                    finishRefresh();
                }
            } catch (Exception e) {
                Logger.error(e.getMessage());
            }
            addTab(name);
        }
        selectedIds = ids.toString();
        // The listener is attached only after all tabs exist, so adding the tabs does not reach
        // onTabSelected.
        setTabListener();
        // With no match selectedTabIndex stays -1, no tab is selected, and the scroll offset comes
        // from calcTabOffset(-1).
        selectTab(selectedTabIndex);
    }

    private void selectTab(int selectedIndex) {
        // The index is checked against the tab count so that an index beyond the tabs selects
        // nothing.
        if (selectedIndex > -1 && mCourseListMoreTablayout.getTabCount() > selectedIndex) {
            TabLayout.Tab tab = mCourseListMoreTablayout.getTabAt(selectedIndex);
            if (tab != null) {
                tab.select();
            }
        }
        float density = getResources().getDisplayMetrics().density;
        // calcTabOffset yields dp, and multiplying by density gives pixels, e.g. 94 dp at density
        // 2 becomes 188.
        int offset = (int) (calcTabOffset(selectedIndex) * density);
        // Posted so that the scroll runs after the new tabs have been laid out.
        mCourseListMoreTablayout.post(() -> scrollTabTo(offset));
    }

    /**
     * 计算标签横向偏移
     */
    private int calcTabOffset(int tabIndex) {
        // Estimates the x offset of tab tabIndex as 14 per character of all earlier tab names plus
        // 12 per earlier tab. Example: names "ab", "cde", "f" with tabIndex 2 give 5*14 + 2*12 =
        // 94. For -1 the loop is skipped and the result is -12.
        int tWidths = 0;
        StringBuilder fullTitle = new StringBuilder();
        for (int i = 0; i < tabIndex; i++) {
            fullTitle.append(tabNames.get(i));
        }
        tWidths = fullTitle.length() * 14;
        tWidths += tabIndex * 12;
        return tWidths;
    }

    private void scrollTabTo(int x) {
        mCourseListMoreTablayout.smoothScrollTo(x, 0);
    }

    private void addTab(String title) {
        TabLayout.Tab tab = mCourseListMoreTablayout.newTab();
        tab.setCustomView(createTabView(title));
        mCourseListMoreTablayout.addTab(tab);
    }

    private void clearTabs() {
        try {
            // A failure while removing tabs is logged and the rebuild continues.
            mCourseListMoreTablayout.removeAllTabs();
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    /**
     * Replaces any earlier tab listener on every call, and buildTabs calls it on every rebuild.
     */
    private void setTabListener() {
        mCourseListMoreTablayout.clearOnTabSelectedListeners();
        mCourseListMoreTablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The position indexes directoryList directly because tabs were added in list
                // order.
                int index = tab.getPosition();
                if (directoryList.size() > index) {
                    SelectDirectoryListBean.DataBean directory = directoryList.get(index);
                    if (directory != null && presenter != null) {
                        try {
                            // directoryId is set before the refresh so that the load uses it; a
                            // non-numeric id is logged and leaves directoryId and the list
                            // unchanged.
                            directoryId = Integer.parseInt(directory.getId());
                            finishRefresh();
                        } catch (Exception e) {
                            Logger.error(e.getMessage());
                        }

                    }
                }
            }

            @Override
            public void onTabUnselected(final TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(final TabLayout.Tab tab) {
            }
        });
    }

}
