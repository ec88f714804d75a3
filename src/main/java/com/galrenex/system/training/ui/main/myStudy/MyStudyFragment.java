/*
 * Shows the "my study" screen: a title bar, total and today's credits, and a ViewPager of two
 * child fragments (activities and courses) linked to a TabLayout. initData builds all of this only
 * once, while the fragment list is still empty, and creates a MyStudyPresenter on the host
 * MainActivity's data manager and event bus. Each onResume asks the presenter for today's credits,
 * which return through showCredits or showCreditsError. setUserVisibleHint passes this fragment's
 * visibility to the child on the current page and marks the other child hidden.
 */
package com.galrenex.system.training.ui.main.myStudy;

import titlebar.TitleBarHelper;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.cysator.riverchief.framework.bean.CreditsToadayBean;
import com.cysator.riverchief.framework.data.BusEvent;
import com.google.android.material.tabs.TabLayout;
import com.galrenex.panwen.portal.prd.R;
import com.galrenex.system.training.ui.credits.CreditsRecordListActivity;
import com.galrenex.system.training.ui.main.MainActivity;
import com.galrenex.system.training.ui.main.myStudy.myActivity.MyActivityFragment;
import com.galrenex.system.training.ui.main.myStudy.myCourse.MyCourseFragment;
import com.galrenex.system.training.ui.mycalender.MyCalenderActivity;

import java.util.ArrayList;
import java.util.List;

import adapter.TabPagerAdapter;

import app.core.BaseLazyFragment;

import mystudy.MyStudyView;

import util.ClickUtils;
import util.Logger;

/**
 * 我的学习
 */
public class MyStudyFragment extends BaseLazyFragment implements MyStudyView {
    @BindView(R.id.mystuday_title_bar_guider)
    TextView mNativeTitleBarGuider;
    @BindView(R.id.mystudy_tilte)
    TextView mNativeTitleBarText;
    @BindView(R.id.mystudy_mycalender)
    ImageView mNativeTitleRigthImg;
    @BindView(R.id.mystudy_tablayout)
    TabLayout mMystudyTablayout;
    @BindView(R.id.mystudy_viewpager)
    ViewPager mMystudyViewpager;
    @BindView(R.id.mystudy_to_total_credits)
    ImageView mMystudyToTotalCredits;
    @BindView(R.id.mystudy_total_credits)
    TextView mMystudyTotalCredits;
    @BindView(R.id.mystudy_today_credits)
    TextView mMystudyTodayCredits;
    /**
     * Also acts as the run-once guard for initData: a non-empty list means the pager has already
     * been built.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private MyStudyPresenter presenter;

    private MainActivity mainActivity;

    public MyStudyFragment() {
        setFragmentIndex(2);
        setSelectIndex(2);
    }

    @Override
    protected int getBodyLayoutId() {
        return R.layout.fragment_mystudy;
    }

    @Override
    protected boolean needEventBus() {
        return false;
    }

    @Override
    protected void initData() {
        super.initData();

        // Prevents repeated initData calls from adding the two child fragments again and
        // rebuilding the adapter.
        if (fragments != null && fragments.size() == 0) {
            MainActivity mainActivity = (MainActivity) getActivity();
            this.mainActivity = mainActivity;

            // Without a host activity the presenter stays null, so onResume loads no credits and
            // showCredits ignores data.
            if (mainActivity != null) {
                presenter = new MyStudyPresenter(mainActivity.dataManager, mainActivity.eventBus);
                presenter.attachView(this);
            }

            TitleBarHelper.setup(mNativeTitleBarGuider, mainActivity);
            // 设置标题
            mNativeTitleBarText.setText(R.string.mystudy);

            mMystudyToTotalCredits.setOnClickListener(this::onCreditsClick);

            // Titles follow the order of the fragments added next: index 0 is the activities page,
            // index 1 the courses page.
            String[] titles = {getString(R.string.my_training), getString(R.string.my_course)};
            fragments.add(new MyActivityFragment(0));
            fragments.add(new MyCourseFragment(1));

            TabPagerAdapter adapter = new TabPagerAdapter(getActivity(), getChildFragmentManager(), fragments, titles);
            mMystudyViewpager.setAdapter(adapter);
            mMystudyTablayout.setupWithViewPager(mMystudyViewpager);
            mMystudyViewpager.setCurrentItem(0);

            // 第一个tab字体加粗
            TabLayout.Tab tab = mMystudyTablayout.getTabAt(0);
            // getTabAt returns null for an index outside the tab count, so the style is applied
            // only when the first tab exists.
            if (tab != null) {
                updateTabStyle(tab, true);
            }

            // The listener reacts only to later selection changes, which is why the initially
            // selected tab is styled just above; reselecting a tab leaves its style alone.
            mMystudyTablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    updateTabStyle(tab, true);
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    updateTabStyle(tab, false);
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }
            });
        }
    }

    /**
     * Opens the credit records list from the host activity, subject to ClickUtils' rapid-click
     * filter.
     */
    private void openCreditsRecords() {
        if (ClickUtils.isValidClick()) {
            mainActivity.startActivity(new Intent(mainActivity, CreditsRecordListActivity.class));
        }
    }

    private void onCreditsClick(View view) {
        openCreditsRecords();
    }

    /**
     * Walks TabLayout's own view tree: its first child holds the tab views, the child at the tab's
     * position is that tab, and that tab's child 1 is taken as the label. A failed cast or missing
     * child is caught and logged, so styling is skipped rather than crashing; without a host
     * activity it returns at once, since mainActivity is the Context passed to setTextAppearance.
     */
    private void updateTabStyle(TabLayout.Tab tab, boolean selected) {
        if (mainActivity == null) return;
        try {
            LinearLayout tabParent = (LinearLayout) mMystudyTablayout.getChildAt(0);
            LinearLayout tabContainer = (LinearLayout) tabParent.getChildAt(tab.getPosition());
            TextView tabTextView = (TextView) tabContainer.getChildAt(1);
            if (selected) {
                tabTextView.setTextAppearance(mainActivity, R.style.TabLayoutTextStyleBold);
            } else {
                tabTextView.setTextAppearance(mainActivity, R.style.TabLayoutTextStyle);
            }
        } catch (Exception e) {
            Logger.log(e.getMessage());
        }
    }

    @Override
    public void showCredits(CreditsToadayBean.DataBean bean) {
        // Data is dropped when presenter or bean is null; each score is written only when present,
        // so a null field leaves the previous text on screen.
        if (presenter != null && bean != null) {
            Double totalScore = bean.getTotalScore();
            if (totalScore != null) {
                String strTotalScore = totalScore.toString();
                // A whole number drops its decimal part: 12.0 becomes "12", while 12.5 stays
                // "12.5".
                if (strTotalScore.endsWith(".0")) {
                    strTotalScore = strTotalScore.replace(".0", "");
                }
                mMystudyTotalCredits.setText(strTotalScore);
            }

            Double todayScore = bean.getTodayScore();
            if (todayScore != null) {
                // Non-negative values get a leading "+": 3.0 becomes "+3" and 0.0 becomes "+0",
                // while -2.5 stays "-2.5" because Double.toString already adds the minus sign.
                String operator = todayScore >= 0 ? "+" : "";
                String strTodayScore = operator + todayScore.toString();
                if (strTodayScore.endsWith(".0")) {
                    strTodayScore = strTodayScore.replace(".0", "");
                }
                mMystudyTodayCredits.setText(strTodayScore);
            }
        }
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onReload() {
    }

    @Override
    public void onUpdateEvent(List<BusEvent.UpdateType> types) {
    }

    @Override
    public void onSaveEvent(List<BusEvent.SaveType> types) {
    }

    @Override
    public void showCreditsError(String message) {
        // A failure is only logged; both credit texts keep their previous values.
        Logger.log(message);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void onResume() {
        // Credits are fetched again on each resume, so returning from another screen shows current
        // values.
        super.onResume();

        if (presenter != null) {
            presenter.loadTodayCredits();
        }

        Logger.log("hhhheeehe  onResume");
    }

    @OnClick({R.id.mystudy_mycalender, R.id.mystudy_tilte_back_portal})
    public void onViewClicked(View view) {
        // The calendar icon opens its screen through openActivity; the back-to-portal view asks
        // the host activity to finish its other activities, which needs mainActivity.
        if (view.getId() == R.id.mystudy_mycalender) {
            if (ClickUtils.isValidClick()) {
                openActivity(MyCalenderActivity.class);
            }
        } else if (view.getId() == R.id.mystudy_tilte_back_portal) {
            if (mainActivity != null) {
                if (ClickUtils.isValidClick()) {
                    mainActivity.finishOtherActivities();
                }
            }
        }
    }

    /**
     * This may be called before the views are bound, when mMystudyViewpager is still null, and
     * then the children are left alone. Example: hidden while page 1 is current sends false to
     * both children; shown with page 1 current sends true to the courses fragment and false to the
     * activities fragment.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (fragments != null && mMystudyViewpager != null) {
            int currentItem = mMystudyViewpager.getCurrentItem();

            for (int i = 0; i < fragments.size(); i++) {
                Fragment fragment = fragments.get(i);
                if (i == currentItem) {
                    fragment.setUserVisibleHint(isVisibleToUser);
                } else {
                    fragment.setUserVisibleHint(false);
                }
            }
        }

        Logger.log("hhhheeehe  setUserVisibleHint===" + isVisibleToUser);
    }
}
