/*
 * Builds the study-center screen: a looping banner, a tab strip with one pager page per selected
 * directory, and a drop-down popup of course directories. On the first initData it creates a
 * presenter from the host activity, attaches itself as the view and requests banners, selected
 * directories and course directories. The presenter answers through the show and error callbacks,
 * which rebuild the banner, the pages or the popup. Banner playback follows the visibility hint
 * and is stopped in onStop. Directory edits return a comma-joined id string that is compared with
 * the current one to decide whether to reload.
 */
package com.galrenex.system.training.ui.main.studyCenter;

import titlebar.TitleBarHelper;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.cysator.riverchief.framework.bean.BannerListBean;
import com.cysator.riverchief.framework.bean.CourseDirectoryBean;
import com.cysator.riverchief.framework.bean.SelectDirectoryListBean;
import com.cysator.riverchief.framework.bean.SelectPagerCenterListBean;
import com.cysator.riverchief.framework.data.BusEvent;
import com.google.android.material.tabs.TabLayout;
import com.galrenex.panwen.portal.prd.R;
import com.galrenex.system.training.ui.course.CourseDetailActivity;
import com.galrenex.system.training.ui.course.courseList.CourseListActivity;
import com.galrenex.system.training.ui.editCourseType.EditCourseTypeActivity;
import com.galrenex.system.training.ui.main.MainActivity;
import com.galrenex.system.training.ui.main.studyCenter.courseSonFragment.CourseSonFragment;
import com.galrenex.system.training.ui.search.SearchActivity;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import app.core.BaseLazyFragment;

import app.ui.popup.CourseTypePopup;

import java.util.ArrayList;
import java.util.List;

import util.Logger;

import contract.StudyCenterView;

import adapter.TabPagerAdapter;

import widget.ToastUtils;

import adapter.BannerAdapter2;

public class StudyCenterFrament extends BaseLazyFragment implements StudyCenterView {
    @BindView(R.id.study_center_top_guider)
    TextView mStudyCenterTopGuider;
    @BindView(R.id.study_center_search_group)
    LinearLayout mStudyCenterSearchGroup;
    @BindView(R.id.study_center_top_type)
    ImageView mStudyCenterTopSetting;
    @BindView(R.id.study_center_top_parent)
    LinearLayout mStudyCenterTopParent;
    @BindView(R.id.study_center_tablayout)
    TabLayout mStudyCenterTablayout;
    @BindView(R.id.study_center_add)
    TextView mStudyCenterAdd;
    @BindView(R.id.study_center_viewpager)
    ViewPager mStudyCenterViewpager;
    @BindView(R.id.study_center_banner)
    Banner mStudyCenterBanner;

    /**
     * Null until initData first runs; it also serves as the guard that keeps setup to one run and
     * that the banner and directory builders check before using the host.
     */
    private MainActivity mainActivity;
    private StudyCenterPresenter presenter;
    /**
     * Pages for the pager; the same list object is cleared and refilled on each directory rebuild
     * and passed to each new adapter.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<BannerListBean.DataBean> bannerList = new ArrayList<>();
    private CourseTypePopup catalogPopup;
    /**
     * Last value from setUserVisibleHint; it starts false, so the banner stays stopped until the
     * fragment is reported visible.
     */
    private boolean userVisible = false;
    /**
     * Comma-joined ids of the directories shown as tabs, e.g. ids 3 and 7 give "3,7"; compared
     * with the edit screen's result.
     */
    private String directoryIds;
    /**
     * The popup is created once with this same list object, and later results only refill the
     * list.
     */
    private List<CourseDirectoryBean.DataBean> directoryList = new ArrayList<>();

    @Override
    protected int getBodyLayoutId() {
        return R.layout.fragment_study_center;
    }

    @Override
    protected boolean needEventBus() {
        return false;
    }

    /**
     * Resets the pager before a rebuild by dropping old page fragments, tabs and page listeners;
     * any exception is logged and swallowed, so the rebuild still goes ahead.
     */
    private void clearPages() {
        try {
            fragments.clear();
            mStudyCenterTablayout.removeAllTabs();
            mStudyCenterViewpager.clearOnPageChangeListeners();
        } catch (Exception e) {
            Logger.log(e);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // Later initData calls find mainActivity set and skip, so the presenter is created and the
        // three loads are requested only once.
        if (mainActivity == null) {
            // The host must be a MainActivity, because its dataManager and eventBus feed the
            // presenter.
            mainActivity = (MainActivity) getActivity();
            TitleBarHelper.setup(mStudyCenterTopGuider, mainActivity);
            this.presenter = new StudyCenterPresenter(mainActivity.dataManager, mainActivity.eventBus);
            presenter.attachView(this);
            presenter.loadBanners();
            presenter.loadSelectDirectories();
            presenter.loadCourseDirectories();
        }
    }

    /**
     * A fresh adapter over the current bannerList is bound each time banners arrive, with a 2000
     * ms loop time and a circle indicator; clicks go to onBannerItemClick by position, and
     * playback then follows the visibility flag.
     */
    private void setupBanner() {
        if (mainActivity != null) {
            BannerAdapter2 adapter = new BannerAdapter2(mainActivity, bannerList);
            mStudyCenterBanner.setAdapter(adapter, true)
                    .addBannerLifecycleObserver(this)
                    .setIndicator(new CircleIndicator(mainActivity))
                    .setLoopTime(2000L)
                    .setIndicatorNormalColorRes(R.color.gray_color_9f)
                    .setIndicatorSelectedColorRes(R.color.white)
                    .setOnBannerListener((data, position) -> onBannerItemClick(data, position));
            updateBannerPlayback();
        }
    }

    /**
     * Each item yields one CourseSonFragment built from its index and id, its name becomes the tab
     * title, and its id joins the comma list. For ids 3 and 7 named A and B, this gives two pages,
     * tabs A and B, and "3,7". An empty list gives no pages and an empty id string.
     */
    private void setupDirectories(List<SelectDirectoryListBean.DataBean> list) {
        if (mainActivity != null) {
            clearPages();
            StringBuilder directoryIdBuilder = new StringBuilder();
            String[] titles = new String[list.size()];
            for (int i = 0; i < list.size(); i++) {
                SelectDirectoryListBean.DataBean item = list.get(i);
                String directoryId = item.getId();
                String directoryName = item.getName();
                // Commas go only between ids, so the list has no leading or trailing separator.
                if (directoryIdBuilder.length() > 0) {
                    directoryIdBuilder.append(",");
                }
                directoryIdBuilder.append(directoryId);
                titles[i] = directoryName;
                CourseSonFragment fragment = new CourseSonFragment(i, directoryId);
                fragments.add(fragment);
            }
            TabPagerAdapter adapter = new TabPagerAdapter(mainActivity, mainActivity.getSupportFragmentManager(), fragments, titles);
            mStudyCenterViewpager.setAdapter(adapter);
            // The limit equals the page count, so every page stays alive off screen.
            mStudyCenterViewpager.setOffscreenPageLimit(fragments.size());
            // The tabs take their titles from the adapter that was just set on the pager.
            mStudyCenterTablayout.setupWithViewPager(mStudyCenterViewpager);
            mStudyCenterViewpager.setCurrentItem(0);
            directoryIds = directoryIdBuilder.toString();
        }
    }

    private void updateBannerVisibility() {
        mStudyCenterBanner.setVisibility(bannerList.size() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * The banner's activity id must parse as an int and is used as the course type id. A position
     * past the list's end does nothing, and a non-numeric id throws NumberFormatException, which
     * is logged while nothing opens.
     */
    private void openBannerCourse(int position) {
        if (bannerList.size() > position) {
            try {
                BannerListBean.DataBean banner = bannerList.get(position);
                int courseTypeId = Integer.parseInt(banner.getActivityId());
                startActivity(CourseDetailActivity.newCourseIntent(mainActivity, banner.getActivityInfo(), 0, null, courseTypeId));
            } catch (Exception e) {
                Logger.log(e.getMessage());
            }
        }
    }

    /**
     * The add button starts the editor with request code 10, the code that onActivityResult
     * checks.
     */
    @OnClick({R.id.study_center_search_group, R.id.study_center_top_type, R.id.study_center_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.study_center_search_group:
                openActivity(SearchActivity.class);
                break;
            case R.id.study_center_top_type:
                toggleCatalogPopup();
                break;
            case R.id.study_center_add:
                Intent addIntent = new Intent(mainActivity, EditCourseTypeActivity.class);
                startActivityForResult(addIntent, 10);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only a result with request code 10, result code 11 and non-null data.
        if (requestCode == 10 && resultCode == 11 && data != null) {
            String commitTypeIds = data.getStringExtra("ids");
            // "3,7" coming back as "7,3" triggers a reload, while an unchanged "3,7" does not; two
            // nulls count as equal.
            if (!TextUtils.equals(commitTypeIds, directoryIds)) {
                //栏目顺序发生改变
                presenter.loadSelectDirectories();
            }
            Logger.log("commitEditResult onActivityResult==" + commitTypeIds);
        }
    }

    /**
     * The null checks cover a fragment destroyed before initData or before its views were bound.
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
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mStudyCenterBanner != null) {
            mStudyCenterBanner.stop();
        }
    }

    /**
     * Popup selection callback that opens the course list for the chosen directory id and name.
     */
    private void openCourseList(String selectTypeId, String selectTypeName) {
        context.startActivity(CourseListActivity.newIntent(mainActivity, selectTypeName, selectTypeId));
    }

    @Override
    public void onTip(String message) {

    }

    @Override
    public void onReload() {

    }

    @Override
    public void showCourseDirectories(List<CourseDirectoryBean.DataBean> list) {
        // Results are ignored until the presenter exists; the popup is created on the first result
        // only.
        if (presenter != null) {
            directoryList.clear();
            directoryList.addAll(list);
            if (catalogPopup == null) {
                catalogPopup = new CourseTypePopup(mainActivity, directoryList);
                catalogPopup.setOnSelectListener(this::openCourseList);
            }
        }
    }

    @Override
    public void showBanners(List<BannerListBean.DataBean> list) {
        // An empty result only hides the banner, and the banner is rebuilt only when the list is
        // non-empty.
        if (presenter != null) {
            bannerList.clear();
            bannerList.addAll(list);
            updateBannerVisibility();
            if (bannerList.size() > 0) {
                setupBanner();
            }
        }
    }

    @Override
    public void showOnlineCourses(boolean isRefresh, List<SelectPagerCenterListBean.DataBean.RecordsBean> list) {

    }

    @Override
    public void showMicroLessons(boolean isRefresh, List<SelectPagerCenterListBean.DataBean.RecordsBean> list) {

    }

    @Override
    public void onLoadError(String message) {
        if (presenter != null) {
            Logger.log(message);
        }
    }

    @Override
    public void onMessage(String successMessage) {

    }

    @Override
    public void onSaveEvent(List<BusEvent.SaveType> types) {

    }

    @Override
    public void onSaveError(String message) {
        if (presenter != null) {
            Logger.log(message);
        }
    }

    @Override
    public void onUpdateEvent(List<BusEvent.UpdateType> types) {

    }

    /**
     * Re-checks visibility against the banners already held, so earlier banners stay shown.
     */
    @Override
    public void onBannerError(String message) {
        if (presenter != null) {
            Logger.log(message);
            updateBannerVisibility();
        }
    }

    /**
     * Each result rebuilds every tab and page, including the reload requested from
     * onActivityResult.
     */
    @Override
    public void showSelectDirectories(List<SelectDirectoryListBean.DataBean> list) {
        if (presenter != null) {
            setupDirectories(list);
        }
    }

    @Override
    public void onRefresh() {

    }

    private void onBannerItemClick(Object data, int position) {
        openBannerCourse(position);
    }

    /**
     * Before directories arrive the popup is null, so the course_catalog_empt toast is shown;
     * otherwise each tap toggles the popup below the top bar.
     */
    private void toggleCatalogPopup() {
        if (mainActivity != null) {
            if (catalogPopup == null) {
                ToastUtils.show(mainActivity, getString(R.string.course_catalog_empt));
            } else {
                if (catalogPopup.isShowing()) {
                    catalogPopup.dismiss();
                } else {
                    catalogPopup.showAsDropDown(mStudyCenterTopParent, 0, 0);
                }
            }
        }
    }

    /**
     * The banner loops only while the fragment is marked visible; otherwise it is stopped.
     */
    private void updateBannerPlayback() {
        if (userVisible) {
            if (mStudyCenterBanner != null) {
                mStudyCenterBanner.start();
            }
        } else {
            if (mStudyCenterBanner != null) {
                mStudyCenterBanner.stop();
            }
        }
    }

    /**
     * This can run before views are bound, which is why updateBannerPlayback checks the banner for
     * null.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        updateBannerPlayback();
        Logger.log("StudyCenterFramentsetUserVisibleHint   isVisibleToUser==" + isVisibleToUser);
    }

}
