/*
 * Hosts the three main pages, home, study center and my study, in a ViewPager driven by a bottom
 * RadioGroup, and receives the result of the QR scan started from the home page. initViews copies
 * the base class's data source and event bus into public fields and builds the pages. An event
 * with code 112301 reloads the tab labels and rebuilds the pages. A successful result carrying a
 * SCAN_RESULT extra goes to ScanResultHelper, and any failure there is only logged.
 */
package com.galrenex.system.training.ui.main;

import android.content.Intent;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import app.core.RemoteDataSource;

import com.cysator.riverchief.framework.base.BaseActivity;
import com.cysator.riverchief.framework.data.EventCenter;
import com.cysator.riverchief.framework.util.ControlScrollViewPager;
import com.galrenex.panwen.portal.prd.R;
import com.galrenex.system.training.ui.main.home.HomeNewFragment;
import com.galrenex.system.training.ui.main.myStudy.MyStudyFragment;
import com.galrenex.system.training.ui.main.studyCenter.StudyCenterNewFragment;

import java.util.ArrayList;
import java.util.List;

import navigation.TabNavigator;
import util.Logger;
import common.EventBus;
import adapter.TabPagerAdapter;
import widget.ToastUtils;

public class MainActivity extends BaseActivity {
    /**
     * Public copies of the base class's mEventBus and mDataManager, set in initViews; both stay
     * null until then.
     */
    public EventBus eventBus;
    public RemoteDataSource dataManager;

    @BindView(R.id.main_viewpager)
    ControlScrollViewPager mMainViewpager;

    @BindView(R.id.main_home_bt)
    RadioButton mMianHomeBt;
    @BindView(R.id.main_study_center_bt)
    RadioButton mMianStudyCenterBt;

    @BindView(R.id.main_mystudy_bt)
    RadioButton mMianMystudyBt;

    @BindView(R.id.main_radiogroup)
    RadioGroup mMainRadiogroup;

    private void initFragments() {
        Logger.log("onActivityResult  0X01==1");

        List<Fragment> mFragments=new ArrayList<>();
        TabNavigator.addFragment(mFragments, new HomeNewFragment(), 0);
        TabNavigator.addFragment(mFragments, new StudyCenterNewFragment(),1);
        TabNavigator.addFragment(mFragments, new MyStudyFragment(),2);
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), mFragments);
        mMainViewpager.setAdapter(adapter);
        // The limit equals the page count, 3 here, so every page stays alive when switching
        // instead of being destroyed and rebuilt.
        mMainViewpager.setOffscreenPageLimit(mFragments.size());

        // Button ids are added in page order so they line up with the indices 0 to 2 passed to
        // addFragment.
        List<Integer> ids=new ArrayList<>();
        ids.add(R.id.main_home_bt);
        ids.add(R.id.main_study_center_bt);
        ids.add(R.id.main_mystudy_bt);
        new TabNavigator(mMainViewpager,mMainRadiogroup,ids);
    }

    private void updateTabTexts() {
        mMianHomeBt.setText(getString(R.string.home));
        mMianStudyCenterBt.setText(getString(R.string.study_cnter));
        mMianMystudyBt.setText(getString(R.string.my_study));
    }



    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initViews() {
        dataManager = mDataManager;
        eventBus = mEventBus;

        initFragments();
    }



    @Override
    protected boolean usesEventBus() {
        return true;
    }

    @Override
    protected void onEventReceived(EventCenter event) {
        super.onEventReceived(event);
        if (event.getEventCode() == 112301) {
            Logger.log("onEventComming mLanguageName  getString(R.string.setting)=="+getString(R.string.setting));
            this.updateTabTexts();
            // Builds a fresh adapter with new fragment instances, so the pages are recreated
            // rather than the old ones being kept.
            this.initFragments();
            mMainViewpager.setCurrentItem(3);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The requestCode isn't checked, so any RESULT_OK intent with a SCAN_RESULT extra is
        // treated as a scan, including the one routed back from HomeFragment's capture request; a
        // missing extra shows the not-recognized toast.
        if (resultCode == RESULT_OK && data != null) {
            String result = data.getStringExtra("SCAN_RESULT");
            if (result != null) {
                Logger.log(result);
                // Any exception from parsing or navigation is caught and logged, so a malformed
                // scan does not propagate out of this callback.
                try {
                    ScanResultHelper.handleScanResult(this, result);
                } catch (Exception e) {
                    Logger.log(e.getMessage());
                }
            } else {
                ToastUtils.show(this, getString(R.string.cannot_be_recognized));
            }
        }
    }
}
