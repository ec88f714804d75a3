/*
 * Hosts the attendance screen as a two-page ViewPager with clock-in and statistics pages, linked
 * to a radio group by TabNavigator. initViews copies the base data manager and event bus into
 * public lateinit fields, runs AppInitializer.init, and then builds the pager. Selecting a page
 * switches the title bar background colour. The binding is cleared in onDestroy, so binding2 must
 * not be used after that.
 */
package com.galrenex.system.attendance.main

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import app.core.BaseLazyFragment
import app.core.RemoteDataSource
import app.portal.binding.AttendanceMainBinding
import com.cysator.riverchief.framework.base.BaseActivity
import com.galrenex.panwen.portal.prd.R
import com.galrenex.system.attendance.main.clockin.ClockInFragment
import com.galrenex.system.attendance.main.statistics.AttendanceAtatisticsFragment
import titlebar.TitleBarHelper
import navigation.TabNavigator
import common.EventBus
import util.Logger
import startup.AppInitializer
import adapter.TabPagerAdapter

class AttendanceMainActivity : BaseActivity() {
    companion object {
        fun launch(context: Context) = context.run {
            startActivity(Intent(this, AttendanceMainActivity::class.java))
        }
    }
    private var binding: AttendanceMainBinding? = null
    /**
     * Throws a NullPointerException if read before createContentView or after onDestroy sets
     * binding to null.
     */
    private val binding2 get() = binding!!

    private val fragments = mutableListOf<BaseLazyFragment>()

    /**
     * Both fields are assigned in initViews; reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var dataManager: RemoteDataSource
    lateinit var exEventBus: EventBus

    override fun createContentView(): View {
        binding = AttendanceMainBinding.inflate(layoutInflater)
        return binding2.root
    }

    override fun initViews() {
        dataManager = mDataManager
        exEventBus = mEventBus

        TitleBarHelper.setup(binding2.titleBarGuider,this)

        AppInitializer.init()

        initViewPager()
    }

    override fun usesEventBus() = false

    private fun initViewPager(){
        // Pages are added at indexes 0 and 1 in the same order as the radio button ids below, so
        // index 0 is clock-in and index 1 is statistics.
        TabNavigator.addFragment(fragments,ClockInFragment(),0)
        TabNavigator.addFragment(fragments,AttendanceAtatisticsFragment(),1)

        binding2.viewPager.adapter = TabPagerAdapter(supportFragmentManager,fragments)
        // A limit equal to the page count, here 2, keeps both fragments alive instead of
        // recreating them while swiping.
        binding2.viewPager.offscreenPageLimit = fragments.size
        // The id list must follow the page order so that each radio button maps to the page at the
        // same index.
        TabNavigator(binding2.viewPager, binding2.radioGroup, arrayListOf(
            R.id.attendance_main_clock_in,R.id.attendance_main_statistices)){
        }

        //视图滑动的监听
        binding2.viewPager.addOnPageChangeListener(object: ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {
            }
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }
            override fun onPageSelected(position: Int) {
                // Page 0 (clock-in) gets the light gray title bar, and any other page gets white.
                if (position == 0){
                    binding2.titleBarGuider.setBackgroundColor(ContextCompat.getColor(currentContext,R.color.gray_f5f6fa))
                } else {
                    binding2.titleBarGuider.setBackgroundColor(ContextCompat.getColor(currentContext,R.color.white))
                }
            }
        })
    }

    override fun getLayoutId() = R.layout.activity_attendence_main

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1 with RESULT_OK is handled, and that handling is just a log line.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK){
            Logger.debug("onActivityResult AttendanceMainActivity")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }
}
