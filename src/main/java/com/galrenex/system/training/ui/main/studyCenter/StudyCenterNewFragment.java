/*
 * Drives a study-center screen with a banner carousel, a row of course-type tabs and two course
 * lists: online courses shown vertically and micro lessons shown horizontally. initData attaches
 * StudyCenterPresenter once and asks it for course directories, selected directories and banners;
 * the presenter's show callbacks then fill the views. Building the tabs loads courses for the
 * first type, and picking a tab reloads both lists for that type id, which is kept in
 * selectedTypeId and reused by the "more" screens and by refreshes. Bus events with certain codes
 * set needRefresh, which is acted on at the next resume or visible hint. Banner clicks either open
 * a course directly or go through a lazily created BannerJumpPresenter, whose onCourseDetailLoaded
 * picks the detail screen.
 */
package com.galrenex.system.training.ui.main.studyCenter;

import titlebar.TitleBarHelper;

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

import com.cysator.riverchief.framework.bean.BannerListBean;
import com.cysator.riverchief.framework.bean.CoureseDetailBean;
import com.cysator.riverchief.framework.bean.CourseDirectoryBean;
import com.cysator.riverchief.framework.bean.SelectDirectoryListBean;
import com.cysator.riverchief.framework.bean.SelectPagerCenterListBean;
import com.cysator.riverchief.framework.data.BusEvent;
import com.cysator.riverchief.framework.data.EventCenter;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.galrenex.panwen.portal.prd.R;
import com.galrenex.system.training.ui.course.CourseDetailActivity;
import com.galrenex.system.training.ui.course.courseList.CourseListActivity;
import com.galrenex.system.training.ui.coursedetail.CourseDetailNotJionActivity;
import com.galrenex.system.training.ui.editCourseType.EditCourseTypeActivity;
import com.galrenex.system.training.ui.main.MainActivity;
import com.galrenex.system.training.ui.main.studyCenter.adapter.MicroLessonAdapter;
import com.galrenex.system.training.ui.main.studyCenter.adapter.OnlineCoureAdapter;
import com.galrenex.system.training.ui.main.studyCenter.more.CoureListMoreActivity;
import com.youth.banner.Banner;
import com.youth.banner.indicator.RectangleIndicator;

import java.util.ArrayList;
import java.util.List;

import app.core.BaseLazyFragment;

import util.Logger;

import contract.StudyCenterView;

import contract.ErrorView;

import app.ui.popup.CourseTypePopup;

import util.ClickUtils;

import util.DateUtils;

import widget.LoadingDialog;

import widget.ToastUtils;

import adapter.BannerAdapter2;

/**
 * One instance receives callbacks from both StudyCenterPresenter and BannerJumpPresenter, since
 * both attach with this. Most callbacks return early while presenter is null, which holds until
 * initData has run.
 */
public class StudyCenterNewFragment extends BaseLazyFragment implements StudyCenterView, ErrorView {

    /**
     * These view fields stay null until ButterKnife binds them to the inflated body layout, so
     * code that runs before binding must not touch them.
     */
    @BindView(R.id.study_center_banner)
    Banner mStudyCenterBanner;
    @BindView(R.id.study_center_tablayout)
    TabLayout mStudyCenterTablayout;
    /**
     * Shown alone, in place of mStudyCenterNewTopGroup2, while the catalog popup is open;
     * setTopToolsVisible switches between the two.
     */
    @BindView(R.id.study_center_new_top_delect)
    ImageView mStudyCenterNewTopDelect;
    @BindView(R.id.study_center_new_top_search)
    ImageView mStudyCenterNewTopSearch;
    @BindView(R.id.study_center_top_guider)
    TextView mStudyCenterTopGuider;
    /**
     * Its bottom edge is the scroll threshold in the AppBarLayout offset listener that decides
     * whether the top search icon shows.
     */
    @BindView(R.id.study_center_new_search_group)
    LinearLayout mStudyCenterNewSearchGroup;
    /**
     * Anchor view for the catalog popup's drop-down in toggleTypePopup.
     */
    @BindView(R.id.study_center_new_top_parent)
    LinearLayout mStudyCenterTopParent;
    @BindView(R.id.study_center_new_top_group2)
    LinearLayout mStudyCenterNewTopGroup2;
    @BindView(R.id.study_center_new_barlayout)
    AppBarLayout mStudyCenterNewBarlayout;
    @BindView(R.id.study_center_new_more_courses)
    TextView mStudyCenterNewMoreCourses;
    @BindView(R.id.study_center_new_more_micro)
    TextView mStudyCenterNewMoreMicro;
    /**
     * Shared by both lists; updateEmptyState shows it only when neither list has items.
     */
    @BindView(R.id.study_center_new_online_course_list_empt)
    TextView mStudyCenterNewCourseListEmpt;
    @BindView(R.id.study_center_new_online_course_list)
    RecyclerView mStudyCenterNewOnlineCourseList;
    @BindView(R.id.study_center_new_micro_list)
    RecyclerView mStudyCenterNewMicroList;
    @BindView(R.id.study_center_new_more_micro_parent)
    LinearLayout mStudyCenterNewMoreMicroParent;
    @BindView(R.id.study_center_new_online_course_list_parent)
    LinearLayout mStudyCenterNewOnlineCourseListParent;
    /**
     * Created once in initData. The callbacks use its null check to tell whether the fragment has
     * been initialized.
     */
    private StudyCenterPresenter presenter;
    /**
     * Created on the first banner click whose business type is not "2", then reused; onDestroy
     * detaches it.
     */
    private BannerJumpPresenter bannerJumpPresenter;
    /**
     * Null until initData runs; initData also uses the null check so its setup happens only once.
     */
    private MainActivity mainActivity;
    /**
     * Backing list for BannerAdapter2; the position from a banner click indexes into it in
     * openBannerTarget.
     */
    private List<BannerListBean.DataBean> bannerList = new ArrayList<>();
    /**
     * Kept in step with the tabs: updateTypeTabs clears the tabs and adds one per entry in list
     * order, so tab position i maps to typeList.get(i).
     */
    private List<SelectDirectoryListBean.DataBean> typeList = new ArrayList<>();
    /**
     * Holds the comma-joined ids of typeList, not names; onActivityResult compares the returned
     * "ids" extra against it.
     */
    private String selectedTypeNames;
    /**
     * Built once in showCourseDirectories. While it is null, toggleTypePopup shows a toast instead
     * of a popup.
     */
    private CourseTypePopup catalogPopup;
    /**
     * Stays -1 until a type is loaded. It is sent to the presenter on every list load and to
     * CoureListMoreActivity.
     */
    private int selectedTypeId = -1;//课程目录id
    //是否需要刷新
    private boolean needRefresh = false;
    //当前 fragment是否可见
    private boolean isVisibleToUser = false;

    /**
     * Refilled in place instead of being replaced, so the reference handed to CourseTypePopup
     * stays the same list object.
     */
    private final List<CourseDirectoryBean.DataBean> courseDirectories = new ArrayList<>();
    /**
     * Set by showOnlineCourses and showMicroLessons; updateEmptyState reads both flags together.
     */
    private boolean hasOnlineCourse = false, hasMicro = false;

    public StudyCenterNewFragment() {
        setFragmentIndex(1);
        setSelectIndex(1);
    }

    @Override
    protected int getBodyLayoutId() {
        return R.layout.fragment_study_center_new_coordi;
    }

    @Override
    protected boolean needEventBus() {
        return true;
    }

    /**
     * Every branch except the type toggle is gated by ClickUtils.isValidClick and needs
     * mainActivity. The add and "more" branches use request code 10, which is the code
     * onActivityResult checks.
     */
    @OnClick({R.id.study_center_add, R.id.study_center_new_more_courses,
            R.id.study_center_new_more_micro, R.id.study_center_new_top_search,
            R.id.study_center_new_top_type, R.id.study_center_new_search_group,
            R.id.study_center_new_top_back_portal})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.study_center_new_search_group:
            case R.id.study_center_new_top_search:
                if (ClickUtils.isValidClick() && mainActivity != null) {
                    // Opens the full course list with category "0" and the all-types label.
                    startActivity(CourseListActivity.newIntent(mainActivity, "0", getString(R.string.all_types)));
                }
                break;
            case R.id.study_center_new_top_type:
                toggleTypePopup();
                break;
            case R.id.study_center_add:
                if (ClickUtils.isValidClick() && mainActivity != null) {
                    Intent intent = new Intent(mainActivity, EditCourseTypeActivity.class);
                    startActivityForResult(intent, 10);
                }
                break;
            case R.id.study_center_new_more_courses:
                if (ClickUtils.isValidClick() && mainActivity != null) {
                    // The boolean is true here for online courses and false in the micro branch
                    // below; both pass the current selectedTypeId.
                    startActivityForResult(CoureListMoreActivity.createIntent(mainActivity, true, selectedTypeId), 10);
                }
                break;
            case R.id.study_center_new_more_micro:
                if (ClickUtils.isValidClick() && mainActivity != null) {
                    startActivityForResult(CoureListMoreActivity.createIntent(mainActivity, false, selectedTypeId), 10);
                }
                break;
            case R.id.study_center_new_top_back_portal:
                if (mainActivity != null && ClickUtils.isValidClick()) {
                    mainActivity.finishOtherActivities();
                }
                break;
        }
    }

    /**
     * The mainActivity null check makes the setup run only once, so repeated initData calls do not
     * create a second presenter or add another offset listener. The cast fails with
     * ClassCastException if the host activity is not a MainActivity.
     */
    @Override
    protected void initData() {
        super.initData();
        if (mainActivity == null) {
            mainActivity = (MainActivity) getActivity();
            TitleBarHelper.setup(mStudyCenterTopGuider, mainActivity);

            presenter = new StudyCenterPresenter(mainActivity.dataManager, mainActivity.eventBus);
            //设置view
            presenter.attachView(this);
            presenter.loadCourseDirectories();
            presenter.loadSelectDirectories();
            presenter.loadBanners();

            // AppBarLayout gives 0 when fully expanded and a negative offset as it collapses, so
            // -offset is the scrolled distance. For example, with the search group bottom at
            // 300px, an offset of -200 hides the top search icon and an offset of -350 shows it.
            mStudyCenterNewBarlayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, offset) -> {
                if (-1 * offset < mStudyCenterNewSearchGroup.getBottom()) {
                    //隐藏顶部搜索
                    setTopSearchVisible(false);
                } else {
                    //显示 顶部搜索
                    setTopSearchVisible(true);
                }

            });
        }

    }

    /**
     * Events only set needRefresh, and the reload waits for onResume or setUserVisibleHint. Events
     * that arrive before initData are ignored.
     */
    @Override
    protected void onEventReceived(EventCenter event) {
        super.onEventReceived(event);
        if (mainActivity != null) {
            int eventCode = event.getEventCode();
            if (eventCode == 20110501 || eventCode == 120401) {
                needRefresh = true;
            }
        }
    }

    @Override
    public void onUpdateEvent(List<BusEvent.UpdateType> types) {
    }

    /**
     * Replaces typeList and rebuilds the tabs; addAll throws if the list is null.
     */
    @Override
    public void showSelectDirectories(List<SelectDirectoryListBean.DataBean> list) {
        if (presenter == null) {
            return;
        }
        typeList.clear();
        typeList.addAll(list);
        updateTypeTabs();
    }

    @Override
    public void onTypeError(String msg) {
        if (presenter != null) {
            Logger.log(msg);
        }
    }

    /**
     * Visibility is updated first, so an empty result hides the banner. The adapter is set up only
     * when there is at least one item.
     */
    @Override
    public void showBanners(List<BannerListBean.DataBean> list) {
        if (presenter == null) {
            return;
        }
        bannerList.clear();
        bannerList.addAll(list);
        updateBannerVisibility();
        if (bannerList.size() > 0) {
            setupBanner();
        }

    }

    /**
     * Keeps whatever bannerList already holds and only syncs the banner's visibility with it.
     */
    @Override
    public void onBannerError(String msg) {
        if (presenter != null) {
            Logger.log(msg);
            updateBannerVisibility();
        }
    }

    /**
     * A new adapter is built on each call. The flag is set before updateEmptyState, so with no
     * online courses but some micro lessons the empty text stays hidden. When isMore is true the
     * "more" link is hidden.
     */
    @Override
    public void showOnlineCourses(boolean isMore, List<SelectPagerCenterListBean.DataBean.RecordsBean> list) {
        if (presenter == null || mainActivity == null) {
            return;
        }
        if (list != null && list.size() > 0) {
            mStudyCenterNewOnlineCourseListParent.setVisibility(View.VISIBLE);
            mStudyCenterNewOnlineCourseList.setVisibility(View.VISIBLE);
            mStudyCenterNewCourseListEmpt.setVisibility(View.GONE);
            OnlineCoureAdapter adapter = new OnlineCoureAdapter(mainActivity);
            adapter.setNewData(list);
            // Clicks go through openCourseDetail with the item at the clicked position, and
            // ClickUtils.isValidClick filters them first.
            adapter.setOnItemChildClickListener((adapterX, view, position) -> {
                if (ClickUtils.isValidClick()) {
                    if (mainActivity != null) {
                        SelectPagerCenterListBean.DataBean.RecordsBean item = adapter.getItem(position);
                        openCourseDetail(item);
                    }
                }
            });
            mStudyCenterNewOnlineCourseList.setLayoutManager(new LinearLayoutManager(mainActivity));
            mStudyCenterNewOnlineCourseList.setAdapter(adapter);
            hasOnlineCourse = true;
        } else {
            mStudyCenterNewOnlineCourseListParent.setVisibility(View.GONE);
            mStudyCenterNewOnlineCourseList.setVisibility(View.GONE);
            hasOnlineCourse = false;
        }
        updateEmptyState();
        //显示查看更多 隐藏
        mStudyCenterNewMoreCourses.setVisibility(isMore ? View.GONE : View.VISIBLE);
    }

    /**
     * Mirrors showOnlineCourses but lays the list out horizontally and sets hasMicro; the result
     * again feeds updateEmptyState.
     */
    @Override
    public void showMicroLessons(boolean isMore, List<SelectPagerCenterListBean.DataBean.RecordsBean> list) {
        if (presenter == null || mainActivity == null) {
            return;
        }
        if (list != null && list.size() > 0) {
            mStudyCenterNewMoreMicroParent.setVisibility(View.VISIBLE);
            mStudyCenterNewMicroList.setVisibility(View.VISIBLE);
            mStudyCenterNewCourseListEmpt.setVisibility(View.GONE);
            MicroLessonAdapter adapter = new MicroLessonAdapter(mainActivity);
            adapter.setNewData(list);
            adapter.setOnItemChildClickListener((adapterX, view, position) -> {
                if (ClickUtils.isValidClick()) {
                    SelectPagerCenterListBean.DataBean.RecordsBean item = adapter.getItem(position);
                    openCourseDetail(item);
                }
            });
            mStudyCenterNewMicroList.setLayoutManager(new LinearLayoutManager(mainActivity, LinearLayoutManager.HORIZONTAL, false));
            mStudyCenterNewMicroList.setAdapter(adapter);
            hasMicro = true;
        } else {
            mStudyCenterNewMoreMicroParent.setVisibility(View.GONE);
            mStudyCenterNewMicroList.setVisibility(View.GONE);
            hasMicro = false;
        }
        updateEmptyState();
        //显示查看更多 隐藏
        mStudyCenterNewMoreMicro.setVisibility(isMore ? View.GONE : View.VISIBLE);

    }

    /**
     * Later calls only refill courseDirectories, because the popup and its listeners are created
     * on the first call only.
     */
    @Override
    public void showCourseDirectories(List<CourseDirectoryBean.DataBean> list) {
        if (presenter == null || mainActivity == null) {
            return;
        }
        courseDirectories.clear();
        courseDirectories.addAll(list);
        if (catalogPopup == null) {
            this.catalogPopup = new CourseTypePopup(mainActivity, courseDirectories);
            // Choosing a catalog opens CourseListActivity for it, and dismissing the popup
            // restores the two-button top tools.
            catalogPopup.setOnSelectListener((catalogName, catalogId) -> openCourseList(catalogName, catalogId));
            catalogPopup.setOndismissListener(() -> onPopupDismissed());
        }
    }

    @Override
    public void onLoadError(String msg) {
        if (presenter != null) {
            Logger.log(msg);
        }
    }

    @Override
    public void onRequestError(String msg) {
        if (presenter != null) {
            Logger.log(msg);
        }
    }


    @Override
    public void onSaveEvent(List<BusEvent.SaveType> list) {

    }

    @Override
    public void onSaveError(String msg) {
        if (presenter != null) {
            Logger.log(msg);
        }
    }

    /**
     * Dismisses the loading dialog that openBannerTarget showed, then logs the message and shows
     * it as a toast.
     */
    @Override
    public void onEnrollError(String msg) {
        if (bannerJumpPresenter != null && mainActivity != null) {
            LoadingDialog.dismiss();
            Logger.log(msg);
            ToastUtils.show(mainActivity, msg);
        }
    }

    /**
     * Completes a banner jump. An add status of "1" opens CourseDetailActivity; anything else
     * opens CourseDetailNotJionActivity. Both take the parsed course id, and a non-numeric id
     * throws NumberFormatException, which this method does not catch.
     */
    @Override
    public void onCourseDetailLoaded(CoureseDetailBean coureseDetailBean, String courseType) {
        if (bannerJumpPresenter != null) {
            LoadingDialog.dismiss();
            CoureseDetailBean.DataBean bean = coureseDetailBean.getData();
            if (bean != null && mainActivity != null) {
                if (TextUtils.equals("1", bean.getAddStatus())) {
                    startActivity(CourseDetailActivity.newCourseIntent(mainActivity, bean.getCourseName(), 1, courseType, Integer.parseInt(bean.getId())));
                } else {
                    startActivity(CourseDetailNotJionActivity.getStartIntent(mainActivity, bean.getCourseName(), false, courseType, Integer.parseInt(bean.getId())));
                }
            }
        }
    }

    @Override
    public void onReload() {
    }

    @Override
    public void onRefresh() {
    }

    /**
     * Rebuilds the tabs only when the returned ids differ from the current ones. For example,
     * "1,2" against "1,2,3" reloads, while an identical string skips the request.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10 && resultCode == 11 && data != null) {
            String typeIds = data.getStringExtra("ids");
            if (!TextUtils.equals(typeIds, selectedTypeNames)) {
                presenter.loadSelectDirectories();
            }
            Logger.log("commitEditResult onActivityResult==" + typeIds);
        }
    }

    /**
     * Detaches both presenters and releases the banner.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
        if (mStudyCenterBanner != null) {
            mStudyCenterBanner.destroy();
        }
        if (null != this.bannerJumpPresenter) {
            this.bannerJumpPresenter.detachView();
        }
    }

    /**
     * Stops banner autoplay while the fragment is paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mStudyCenterBanner != null) {
            mStudyCenterBanner.stop();
        }
    }

    /**
     * Restarts autoplay whatever isVisibleToUser is, and runs any refresh still pending from an
     * event.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mStudyCenterBanner != null) {
            mStudyCenterBanner.start();
        }
        if (needRefresh) {
            refreshCourses();
        }
        Logger.log("StudyCenterFramentsetUserVisibleHint   onResume  isVisibleToUser===" + isVisibleToUser);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mStudyCenterBanner != null) {
            mStudyCenterBanner.stop();
        }
    }

    /**
     * Can be called before the views are bound; updateBannerPlayback null-checks the banner and
     * refreshCourses null-checks the presenter. A pending refresh runs only when the fragment
     * becomes visible.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        updateBannerPlayback();
        if (this.isVisibleToUser) {
            if (needRefresh) {
                refreshCourses();
            }
        }
        Logger.log("StudyCenterFramentsetUserVisibleHint   isVisibleToUser==" + isVisibleToUser);
    }

    /**
     * If createTabView returns null because context is null, the tab is added without a custom
     * view.
     */
    private void addTypeTab(String str) {
        TabLayout tabLayout = mStudyCenterTablayout;
        TabLayout.Tab tab = tabLayout.newTab();
        tab.setCustomView(createTabView(str));
        tabLayout.addTab(tab);
    }

    /**
     * Maps the selected tab's position onto typeList and loads that type. A bad id is logged and
     * nothing loads. Reselecting the current tab does nothing, so it does not reload.
     */
    private void setupTabListener() {
        this.mStudyCenterTablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                if (typeList.size() > position) {
                    SelectDirectoryListBean.DataBean bean = typeList.get(position);
                    if (bean != null && presenter != null) {
                        try {
                            loadCoursesByType(Integer.parseInt(bean.getId()));
                        } catch (Exception e) {
                            Logger.log(e.getMessage());
                        }
                    }
                }
            }
        });
    }

    /**
     * Shows the empty text only when both hasMicro and hasOnlineCourse are false.
     */
    private void updateEmptyState() {
        if (!hasMicro && !hasOnlineCourse) {
            //空布局 显示
            mStudyCenterNewCourseListEmpt.setVisibility(View.VISIBLE);
        } else {
            //隐藏空布局
            mStudyCenterNewCourseListEmpt.setVisibility(View.GONE);
        }
    }

    /**
     * Any exception from removeAllTabs is logged and does not stop the rebuild.
     */
    private void clearTabs() {
        try {
            this.mStudyCenterTablayout.removeAllTabs();
        } catch (Exception result) {
            Logger.log(result);
        }
    }

    /**
     * Clears needRefresh before requesting, so an event that arrives during the reload can mark
     * the screen again. Both lists reload for the current selectedTypeId with the same arguments
     * loadCoursesByType uses.
     */
    private void refreshCourses() {
        if (presenter != null) {
            needRefresh = false;
            Logger.log("20110501 收到了 freshCoureList");
            //刷新所有
            presenter.loadOnlineCourses(true, true, selectedTypeId, null, false, true);
            presenter.loadMicroLessons(true, true, selectedTypeId);
        }
    }

    /**
     * Inflates the tab layout with the title, or returns null when the base-class context is null.
     */
    private View createTabView(String title) {
        if (this.context != null) {
            View result = View.inflate(this.context, R.layout.tab_course_type, null);
            ((TextView) result.findViewById(R.id.tab_course_type_tv)).setText(title);
            return result;
        }
        return null;
    }

    /**
     * Stores the id before requesting, so later refreshes and "more" screens use the same type as
     * the lists on screen.
     */
    private void loadCoursesByType(int typeId) {
        if (presenter != null) {
            selectedTypeId = typeId;
            //刷新所有
            presenter.loadOnlineCourses(true, true, selectedTypeId, null, false, true);
            presenter.loadMicroLessons(true, true, selectedTypeId);
        }
    }

    /**
     * 打开 课程详情
     **/
    private void openCourseDetail(SelectPagerCenterListBean.DataBean.RecordsBean bean) {
        // A null bean does nothing. An add status of "1" opens CourseDetailActivity with mode 1;
        // otherwise CourseDetailNotJionActivity opens with false. A non-numeric id is caught and
        // logged, and no screen opens.
        if (bean != null) {
            String typeId = bean.getId();
            try {
                int id = Integer.parseInt(typeId);
                if (TextUtils.equals("1", bean.getAddStatus())) {
                    startActivity(CourseDetailActivity.newCourseIntent(mainActivity, bean.getName(), 1, bean.getType(), id));
                } else {
                    startActivity(CourseDetailNotJionActivity.getStartIntent(mainActivity, bean.getName(), false, bean.getType(), id));
                }
            } catch (Exception e) {
                Logger.log(e.getMessage());
            }
        }
    }

    /**
     * 打开 轮播图对应的课程详情
     **/
    private void openBannerTarget(int position) {
        // Out-of-range positions are ignored. The activity id is parsed for every banner, so a
        // non-numeric one aborts even non-"2" jumps. Type "2" opens CourseDetailActivity at once
        // with 0 and no course type. Other types parse the business id before showing the loading
        // dialog, so a parse failure leaves no dialog open; the result then arrives in
        // onCourseDetailLoaded or onEnrollError.
        if (bannerList.size() > position) {
            try {
                BannerListBean.DataBean dataBean = bannerList.get(position);
                String type = dataBean.getBusinessType();
                int activityId = Integer.parseInt(dataBean.getActivityId());
                if (mainActivity != null) {
                    if ("2".equals(type)) {
                        startActivity(CourseDetailActivity.newCourseIntent(mainActivity, dataBean.getActivityInfo(), 0, null, activityId));
                    } else if (presenter != null) {
                        int businessId = Integer.parseInt(dataBean.getBusinessId());
                        LoadingDialog.show(mainActivity);
                        if (bannerJumpPresenter == null) {
                            bannerJumpPresenter = new BannerJumpPresenter(mainActivity.dataManager, mainActivity.eventBus);
                            bannerJumpPresenter.attachView(this);
                        }
                        bannerJumpPresenter.loadCourseDetail(businessId, type);
                    }
                }
            } catch (Exception e) {
                Logger.log(e.getMessage());
            }
        }
    }

    /**
     * Re-sets the adapter on each non-empty showBanners call, with items looping every 2000 ms. It
     * then matches autoplay to the current visibility, so a hidden fragment does not start
     * playing.
     */
    private void setupBanner() {
        if (mainActivity != null) {
            mStudyCenterBanner.setAdapter(new BannerAdapter2(mainActivity, bannerList)
                    , true).addBannerLifecycleObserver(StudyCenterNewFragment.this)
                    .setIndicator(new RectangleIndicator(mainActivity)).setIndicatorSpace(DateUtils.dp2px(5)).setLoopTime(2000)
                    .setIndicatorNormalColorRes(R.color.gray_color_9f).setIndicatorSelectedColorRes(R.color.white)
                    .setOnBannerListener((data, position) -> onBannerItemClicked(data, position));
            updateBannerPlayback();
        }
    }

    /**
     * Only the first type triggers a course load, because the tab listener is attached after the
     * tabs are added. With an empty typeList no tabs are added and no courses are requested.
     */
    private void updateTypeTabs() {
        if (mainActivity != null) {
            this.clearTabs();
            StringBuilder nameBuff = new StringBuilder();
            for (int i = 0; i < typeList.size(); i++) {
                SelectDirectoryListBean.DataBean item = typeList.get(i);
                String typeId = item.getId();
                String typeName = item.getName();
                // Ids are joined with commas, for example ["1", "2"] gives "1,2". This string is
                // compared against the "ids" extra in onActivityResult.
                if (nameBuff.length() > 0) {
                    nameBuff.append(",");

                }
                nameBuff.append(typeId);
                if (i == 0) {
                    try {
                        loadCoursesByType(Integer.parseInt(typeId));
                    } catch (Exception e) {
                        Logger.log(e.getMessage());
                    }
                }
                this.addTypeTab(typeName);
            }
            this.selectedTypeNames = nameBuff.toString();
            this.setupTabListener();
        }
    }

    /**
     * Hides the banner when bannerList is empty and shows it otherwise.
     */
    private void updateBannerVisibility() {
        mStudyCenterBanner.setVisibility(bannerList.size() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * 打开课程列表
     **/
    private void openCourseList(String title, String categoryId) {
        // Builds the intent with mainActivity but starts it through the base-class context.
        context.startActivity(CourseListActivity.newIntent(mainActivity, categoryId, title));
    }

    /**
     * Returns the top tools to the two-button group, undoing setTopToolsVisible(true) in
     * toggleTypePopup.
     */
    private void onPopupDismissed() {
        setTopToolsVisible(false);
    }

    /**
     * Only the position is used; the banner's data object is ignored because openBannerTarget
     * reads bannerList directly.
     */
    private void onBannerItemClicked(Object resource, int position) {
        if (ClickUtils.isValidClick()) {
            this.openBannerTarget(position);
        }

    }

    /**
     * true 设置 顶部工具 是叉叉/是 2个按钮
     **/
    private void setTopToolsVisible(boolean isCHa) {
        // true shows mStudyCenterNewTopDelect alone; false shows mStudyCenterNewTopGroup2 and
        // hides it.
        if (isCHa) {
            mStudyCenterNewTopGroup2.setVisibility(View.GONE);
            mStudyCenterNewTopDelect.setVisibility(View.VISIBLE);
        } else {
            mStudyCenterNewTopGroup2.setVisibility(View.VISIBLE);
            mStudyCenterNewTopDelect.setVisibility(View.GONE);
        }
    }

    /**
     * true 显示顶部工具的搜索  否则隐藏
     **/
    private void setTopSearchVisible(boolean isShow) {
        // Calls setVisibility only when the state actually changes, since the offset listener runs
        // on every scroll step.
        int visible = mStudyCenterNewTopSearch.getVisibility();
        if (isShow) {
            if (visible != View.VISIBLE) {
                mStudyCenterNewTopSearch.setVisibility(View.VISIBLE);
            }
        } else {
            if (visible != View.GONE) {
                mStudyCenterNewTopSearch.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 打开 /关闭 目录
     **/
    private void toggleTypePopup() {
        // Shows a toast while directories have not loaded; otherwise it dismisses an open popup,
        // or opens it below the top bar and switches the top tools.
        if (mainActivity != null) {
            if (this.catalogPopup == null) {
                ToastUtils.show(mainActivity, getString(R.string.course_catalog_empt));
            } else if (this.catalogPopup.isShowing()) {
                catalogPopup.dismiss();
            } else {
                catalogPopup.showAsDropDown(mStudyCenterTopParent, 0, 0);
                setTopToolsVisible(true);
            }
        }
    }

    /**
     * Starts or stops autoplay from isVisibleToUser; the null check covers visibility hints that
     * arrive before view binding.
     */
    private void updateBannerPlayback() {
        if (isVisibleToUser) {
            if (mStudyCenterBanner != null) {
                mStudyCenterBanner.start();
            }
        } else {
            if (mStudyCenterBanner != null) {
                mStudyCenterBanner.stop();
            }
        }
    }
}
