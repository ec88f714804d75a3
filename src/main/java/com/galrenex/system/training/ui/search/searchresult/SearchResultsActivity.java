/*
 * Shows search results for one keyword in two tabs, offline trainings and courses. initViews reads
 * the "keyValue" extra written by newIntent and shows it in the top search box. It also copies the
 * base class's data manager and event bus into public fields, where the child fragments read them,
 * and then builds the tabs. Tab selection switches the tab title between a bold and a normal text
 * style. Every call to finish sets the same fixed result code.
 */
package com.galrenex.system.training.ui.search.searchresult;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.cysator.riverchief.framework.base.BaseActivity;
import com.google.android.material.tabs.TabLayout;
import com.galrenex.panwen.portal.prd.R;
import com.galrenex.system.training.ui.search.searchresult.activity.SearchActivityFragment;
import com.galrenex.system.training.ui.search.searchresult.course.SearchCourseFragment;

import app.core.RemoteDataSource;

import titlebar.TitleBarHelper;

import java.util.ArrayList;
import java.util.List;

import adapter.TabPagerAdapter;

import util.ClickUtils;
import common.EventBus;
import util.Logger;

public class SearchResultsActivity extends BaseActivity {


    /**
     * Filled once by setupTabs: index 0 is the offline-training fragment and index 1 is the course
     * fragment, in the same order as tabTitles.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private TabPagerAdapter pagerAdapter;
    private String keyValue;


    /**
     * Public so that SearchActivityFragment can build its presenter from them after casting
     * getActivity(). They stay null until initViews assigns them.
     */
    public RemoteDataSource dataManager;
    public EventBus eventBus;

    /**
     * The "keyValue" extra key must match the one read in initViews.
     */
    public static Intent newIntent(Activity activity, String keyValue) {
        Intent intent = new Intent(activity, SearchResultsActivity.class);
        intent.putExtra("keyValue", keyValue);
        return intent;
    }

    @BindView(R.id.search_result_title_bar_guider)
    TextView mSearchResultTitleBarGuider;
    @BindView(R.id.search_result_top_search)
    TextView mSearchResultTopSearch;
    @BindView(R.id.search_result_search_group)
    LinearLayout mSearchResultSearchGroup;
    @BindView(R.id.search_result_top_cancel)
    TextView mSearchResultTopCancel;
    @BindView(R.id.search_result_tablayout)
    TabLayout mSearchResultTablayout;
    @BindView(R.id.search_result_viewpager)
    ViewPager mSearchResultViewpager;

    private void setupTabs() {
        // The null check on pagerAdapter makes the setup run only once. A second pass would add
        // two more fragments to the list.
        if (null == pagerAdapter) {
            String[] tabTitles = {getString(R.string.offline_training), getString(R.string.course)};
            fragments.add(new SearchActivityFragment(0, keyValue));
            fragments.add(new SearchCourseFragment(1, keyValue));
            pagerAdapter = new TabPagerAdapter(this, getSupportFragmentManager(), fragments, tabTitles);
            mSearchResultViewpager.setAdapter(pagerAdapter);
            // The limit equals the fragment count (2), so both pages stay alive and switching tabs
            // does not rebuild a fragment or reload its list.
            mSearchResultViewpager.setOffscreenPageLimit(fragments.size());
            mSearchResultTablayout.setupWithViewPager(mSearchResultViewpager);


            // The tab listener is attached only below, so selecting item 0 here fires nothing. The
            // first tab therefore gets its bold style by hand.
            mSearchResultViewpager.setCurrentItem(0);
            TabLayout.Tab tab = mSearchResultTablayout.getTabAt(0);
            if (null != tab) {
                updateTabStyle(tab, true);
            }


            mSearchResultTablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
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
     * Child 0 of the TabLayout is taken as the strip that holds the tab views. If the hierarchy
     * differs, a cast fails or a child is missing, the exception is logged and the tab keeps its
     * current style.
     */
    private void updateTabStyle(TabLayout.Tab tab, boolean isSelect) {
        try {
            // the tab's title text is the second child of its tab view
            LinearLayout layout = (LinearLayout) mSearchResultTablayout.getChildAt(0);
            LinearLayout childAt = (LinearLayout) layout.getChildAt(tab.getPosition());
            TextView tv = (TextView) childAt.getChildAt(1);
            tv.setTextAppearance(this, isSelect ? R.style.TabLayoutTextStyleBold : R.style.TabLayoutTextStyle);
        } catch (Exception e) {
            Logger.error(e.getMessage());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_result;
    }

    @Override
    protected boolean usesEventBus() {
        return false;
    }

    @Override
    public void finish() {
        // Set on every finish path, including both the keyword-box click and the cancel click.
        setResult(200925);
        super.finish();
    }

    @Override
    protected void initViews() {

        TitleBarHelper.setup(mSearchResultTitleBarGuider, this);
        // Done before setupTabs, because the fragments read these fields when they initialise.
        dataManager = mDataManager;
        eventBus = mEventBus;
        Intent intent = getIntent();
        if (intent != null) {
            // If the extra is absent, keyValue is null and is passed as is to both fragments.
            keyValue = intent.getStringExtra("keyValue");
            mSearchResultTopSearch.setText(keyValue);
        }
        // Runs after keyValue is read, because each fragment receives the keyword in its
        // constructor.
        setupTabs();
    }

    @OnClick({R.id.search_result_top_search, R.id.search_result_top_cancel, R.id.search_result_top_back_partal})
    public void onViewClicked(View view) {
        // Clicks are handled only when ClickUtils.isValidClick() passes. The binding class's
        // debouncing listener filters them as well.
        if (ClickUtils.isValidClick()) {
            switch (view.getId()) {
                // Tapping the keyword box and tapping cancel both finish this screen with the same
                // result code.
                case R.id.search_result_top_search:
                    finish();
                    break;
                case R.id.search_result_top_cancel:
                    finish();
                    break;
                case R.id.search_result_top_back_partal:
                    finishOtherActivities();
                    break;
            }
        }

    }
}
