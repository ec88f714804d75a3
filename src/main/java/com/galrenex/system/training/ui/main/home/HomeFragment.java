/*
 * Shows the home page's top bar and a two-tab pager of study plan and messages, and starts the QR
 * capture screen. initData takes the hosting MainActivity, sets up the title bar and builds the
 * tabs. Later event-bus messages toggle a red dot on the message tab, and tab selection recolors
 * the custom tab views. The scan button asks PermissionHelper for access and, when access is
 * granted, starts the capture activity, whose result returns through
 * MainActivity.onActivityResult. setUserVisibleHint passes visibility on to whichever child page
 * is showing.
 */
package com.galrenex.system.training.ui.main.home;

import titlebar.TitleBarHelper;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.core.BaseLazyFragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.cysator.riverchief.framework.data.EventCenter;
import com.google.android.material.tabs.TabLayout;
import com.galrenex.panwen.portal.prd.R;
import com.galrenex.system.training.ui.capture.CaptureTrainingActivity;
import com.galrenex.system.training.ui.main.MainActivity;
import com.galrenex.system.training.ui.main.home.message.HomeMessageFragment;
import com.galrenex.system.training.ui.main.home.plan.HomeStudyPlanFragment;
import com.galrenex.system.training.ui.search.SearchActivity;

import java.util.ArrayList;
import java.util.List;

import adapter.TabPagerAdapter;

import permission.PermissionHelper;

public class HomeFragment extends BaseLazyFragment {


    @BindView(R.id.home_top_guider)
    TextView mHomeTopGuider;
    @BindView(R.id.common_search_group)
    LinearLayout mCommonSearchGroup;
    @BindView(R.id.home_top_scan)
    ImageView mHomeTopScan;
    @BindView(R.id.home_top_parent)
    LinearLayout mHomeTopParent;
    @BindView(R.id.home_top_tablayout)
    TabLayout mHomeTopTablayout;
    @BindView(R.id.home_viewpager)
    ViewPager mHomeViewpager;

    /**
     * Set in initData and null before then; several methods check it so they skip their work until
     * the fragment is initialized.
     */
    private MainActivity mainActivity;
    private TabPagerAdapter tabPagerAdapter;

    /**
     * Child pages in tab order, filled by initTabs and also walked by setUserVisibleHint.
     */
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected int getBodyLayoutId() {
        return R.layout.fragment_home;
    }






    @Override
    protected void initData() {
        super.initData();
        // The cast assumes this fragment is hosted by MainActivity; any other host throws
        // ClassCastException here.
        mainActivity = (MainActivity) getActivity();
        TitleBarHelper.setup(mHomeTopGuider, mainActivity);
        initTabs();
    }

    @Override
    protected boolean needEventBus() {
        return true;
    }

    @Override
    protected void onEventReceived(
            EventCenter event
    ) {
        super.onEventReceived(event);

        // mainActivity stays null until initData runs, so events that arrive earlier are dropped.
        if (mainActivity == null) {
            return;
        }
        switch (event.getEventCode()) {
            // Code 111702 shows the red dot on the message tab and 111703 hides it; other codes
            // are ignored.
            case 111702:
                setRedDotVisible(true);
                break;
            case 111703:
                setRedDotVisible(false);
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.home_top_guider, R.id.home_top_scan, R.id.common_search_group})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.home_top_guider:
                break;
            case R.id.common_search_group:
                openActivity(SearchActivity.class);
                break;
            case R.id.home_top_scan:
                onScanClicked();

                break;
            default:
                break;
        }
    }

    private void onScanClicked() {
        if (mainActivity != null) {
            // Runs only once the activity is known. The callback receives whether permission was
            // granted and opens the capture page only when it was.
            PermissionHelper.requestPermission(mainActivity, false, this::openCaptureActivity);
        }
    }

    private void initTabs() {
        // Appends to the field, so this must run only once per instance or the pages would be
        // duplicated; the title array below follows the same order.
        fragments.add(new HomeStudyPlanFragment());
        fragments.add(new HomeMessageFragment());
        String[] titles = {
                getString(R.string.plan),
                getString(R.string.message)
        };
        tabPagerAdapter = new TabPagerAdapter(getActivity(), getChildFragmentManager(), fragments, titles);
        mHomeViewpager.setAdapter(tabPagerAdapter);
        mHomeTopTablayout.setupWithViewPager(mHomeViewpager);
        mHomeViewpager.setCurrentItem(0);

        // setupWithViewPager made one tab per page. Each tab gets the adapter's custom view and is
        // styled by its current selection, because the listener added below does not fire for the
        // tab that is already selected.
        for (int i = 0; i < mHomeTopTablayout.getTabCount(); i++) {
            TabLayout.Tab tab = mHomeTopTablayout.getTabAt(i);
            if (tab != null) {
                View view = tabPagerAdapter.getTabView(i, false);
                tab.setCustomView(view);
                updateTabStyle(tab.isSelected(), tab);
            }
        }
        mHomeTopTablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                updateTabStyle(true, tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                updateTabStyle(false, tab);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }


    /**
     * 获得权限后打开扫码页面
     *
     * @param hasScanPermission 是否已拥有扫码权限
     */
    private void openCaptureActivity(boolean hasScanPermission) {
        if (hasScanPermission) {
            Intent intent = new Intent(mainActivity, CaptureTrainingActivity.class);
            // Started from the fragment with request code 0X01; MainActivity's onActivityResult
            // handles the result without checking that code.
            startActivityForResult(intent, 0X01);
        }
    }

    private void setRedDotVisible(boolean visible) {
        // Index 1 is the message tab; these checks skip the call when the tabs haven't been built
        // yet.
        if (mHomeTopTablayout.getTabCount() > 1 && tabPagerAdapter != null) {
            TabLayout.Tab tab = mHomeTopTablayout.getTabAt(1);
            if (tab != null) {
                View customView = tab.getCustomView();
                if (customView != null) {
                    TextView tvRed = customView.findViewById(R.id.tab_home_red);
                    if (tvRed != null) {
                        tvRed.setVisibility(visible ? View.VISIBLE : View.GONE);
                    }
                }
            }
        }
    }

    private void updateTabStyle(boolean selected, TabLayout.Tab tab) {
        View customView = tab.getCustomView();
        // Selected tabs get white text and the bright red dot, and others get gray_b6 text and the
        // dark dot. The custom view must contain both tab_home_tv and tab_home_red.
        if (customView != null && mainActivity != null) {
            TextView tv = customView.findViewById(R.id.tab_home_tv);
            TextView tvRed = customView.findViewById(R.id.tab_home_red);
            if (selected) {
                tv.setTextColor(ContextCompat.getColor(mainActivity, R.color.white));
                tvRed.setBackground(ContextCompat.getDrawable(mainActivity, R.drawable.point_red));
            } else {
                tv.setTextColor(ContextCompat.getColor(mainActivity, R.color.gray_b6));
                tvRed.setBackground(ContextCompat.getDrawable(mainActivity, R.drawable.point_red_dark));
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // mHomeViewpager is null until views are bound, so early calls only reach super. Otherwise
        // the current child gets the same hint and every other child gets false: with current item
        // 1 and the home page visible, the message page gets true and the plan page false.
        if (fragments != null && mHomeViewpager != null) {
            int currentItem = mHomeViewpager.getCurrentItem();

            for (int i = 0; i < fragments.size(); i++) {
                Fragment fragment = fragments.get(i);
                if (i == currentItem) {
                    fragment.setUserVisibleHint(isVisibleToUser);
                } else {
                    fragment.setUserVisibleHint(false);
                }
            }
        }
    }
}
