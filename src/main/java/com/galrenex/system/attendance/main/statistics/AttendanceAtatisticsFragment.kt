/*
 * Builds the attendance statistics page as a tab bar over a ViewPager, with one tab for each
 * attendance view that the user's permissions allow. initData wires the back button, checks the
 * MY_ATTENDANCE and TEAM_ATTENDANCE permissions, and passes both results to setupTabs. setupTabs
 * fills the fragment list, attaches a TabPagerAdapter on the child fragment manager, and links the
 * tab bar to the pager. A selection listener then keeps the current tab styled through styleTab,
 * which swaps in or clears a custom title view.
 */
package com.galrenex.system.attendance.main.statistics

import android.graphics.Typeface
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.core.BaseLazyFragment
import app.portal.binding.AttendanceStatisticsBinding
import com.google.android.material.tabs.TabLayout.OnTabSelectedListener
import com.google.android.material.tabs.TabLayout.Tab
import com.galrenex.panwen.portal.prd.R
import com.galrenex.system.attendance.main.AttendanceMainActivity
import com.galrenex.system.attendance.main.statistics.myAttendance.MyAttendanceFragment
import com.galrenex.system.attendance.main.statistics.teamAttendance.TeamAttendanceFragment
import util.ClickUtils
import util.Logger
import permission.PermissionChecker
import adapter.TabPagerAdapter

class AttendanceAtatisticsFragment : BaseLazyFragment() {
    private var binding: AttendanceStatisticsBinding? = null

    private val mainActivity by lazy { activity as AttendanceMainActivity }

    /**
     * Pages handed to the adapter. setupTabs only appends to this list, so its order matches the
     * order of the titles array.
     */
    private val fragments: MutableList<Fragment> = ArrayList()

    override fun needEventBus(): Boolean = false

    override fun getBodyLayoutId(): Int = R.layout.fragment_attendance_statistics

    override fun createCustomView(inflater: LayoutInflater, container: ViewGroup): View {
        binding = AttendanceStatisticsBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    private fun onBackClicked(view: View?) {
        if (ClickUtils.isValidClick()) {
            mainActivity.finish()
        }
    }

    override fun initData() {
        super.initData()
        binding!!.deleteButton.setOnClickListener(::onBackClicked)
        // Each flag decides whether the matching page and tab are created.
        val haveMyAttendance = PermissionChecker.checkAppPermission("MY_ATTENDANCE")
        val teamAttendance = PermissionChecker.checkAppPermission("TEAM_ATTENDANCE")
        setupTabs(haveMyAttendance, teamAttendance)
    }

    /**
     * With both permissions there are two tabs, my attendance then team attendance. With one
     * permission there is a single tab. With neither, no adapter is set and the pager and tab bar
     * stay empty.
     */
    private fun setupTabs(haveMyAttendance: Boolean, teamAttendance: Boolean) {
        if (haveMyAttendance && teamAttendance) {
            val titles = arrayOf(getString(R.string.my_attendance), getString(R.string.team_sttemdamce))
            fragments.add(MyAttendanceFragment())
            fragments.add(TeamAttendanceFragment())
            // The adapter uses the child fragment manager, so the pages are owned by this fragment
            // rather than by the activity.
            val pagerAdapter = TabPagerAdapter(
                mainActivity,
                childFragmentManager,
                fragments,
                titles
            )
            binding!!.viewPager.setAdapter(pagerAdapter)
            // setupWithViewPager rebuilds the tabs from the adapter titles, so tab texts must be
            // read only after this call.
            binding!!.tabLayout.setupWithViewPager(binding!!.viewPager)
            binding!!.viewPager.currentItem = 0
            // The listener is added only after the first tab is already selected, so it never sees
            // that first selection; the first tab is styled by hand here.
            val firstTab = binding!!.tabLayout.getTabAt(0)
            if (firstTab != null) {
                styleTab(firstTab, true)
            }
            binding!!.tabLayout.addOnTabSelectedListener(object : OnTabSelectedListener {
                override fun onTabSelected(tab: Tab) {
                    styleTab(tab, true)
                }

                override fun onTabUnselected(tab: Tab) {
                    styleTab(tab, false)
                }

                // Reselecting a tab keeps its current style, so nothing needs to be done.
                override fun onTabReselected(tab: Tab) {}
            })
        } else if (haveMyAttendance) {
            val titles = arrayOf<String>(getString(R.string.my_attendance))
            fragments.add(MyAttendanceFragment())
            val pagerAdapter = TabPagerAdapter(
                mainActivity,
                childFragmentManager,
                fragments,
                titles
            )
            binding!!.viewPager.setAdapter(pagerAdapter)
            binding!!.tabLayout.setupWithViewPager(binding!!.viewPager)
            binding!!.viewPager.currentItem = 0
            // Same manual styling of the initial tab as in the two-tab case.
            val firstTab = binding!!.tabLayout.getTabAt(0)
            if (firstTab != null) {
                styleTab(firstTab, true)
            }
            binding!!.tabLayout.addOnTabSelectedListener(object : OnTabSelectedListener {
                override fun onTabSelected(tab: Tab) {
                    styleTab(tab, true)
                }

                override fun onTabUnselected(tab: Tab) {
                    styleTab(tab, false)
                }

                override fun onTabReselected(tab: Tab) {}
            })
        } else if (teamAttendance) {
            // Only the team page is shown, and it sits at index 0.
            val titles = arrayOf<String>(getString(R.string.team_sttemdamce))
            fragments.add(TeamAttendanceFragment())
            val pagerAdapter = TabPagerAdapter(
                mainActivity,
                childFragmentManager,
                fragments,
                titles
            )
            binding!!.viewPager.setAdapter(pagerAdapter)
            binding!!.tabLayout.setupWithViewPager(binding!!.viewPager)
            binding!!.viewPager.currentItem = 0
            // The single team tab still needs the manual selected style, because no selection
            // event reaches the listener.
            val firstTab = binding!!.tabLayout.getTabAt(0)
            if (firstTab != null) {
                styleTab(firstTab, true)
            }
            binding!!.tabLayout.addOnTabSelectedListener(object : OnTabSelectedListener {
                override fun onTabSelected(tab: Tab) {
                    styleTab(tab, true)
                }

                override fun onTabUnselected(tab: Tab) {
                    styleTab(tab, false)
                }

                override fun onTabReselected(tab: Tab) {}
            })
        }
    }

    // the selected tab shows a bold custom title, the others fall back to the default one
    private fun styleTab(tab: Tab, isSelected: Boolean) {
        // Failures while building or attaching the custom view are only logged, and the tab keeps
        // whatever look it had.
        try {
            if (isSelected) {
                // Creates a new TextView on each selection instead of reusing one.
                val textView = TextView(activity)
                // applyDimension with COMPLEX_UNIT_PX returns 19 unchanged, so the title is set to
                // 19sp.
                textView.setTextSize(
                    TypedValue.COMPLEX_UNIT_SP,
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_PX,
                        19f, resources.displayMetrics
                    )
                )
                textView.setTextColor(ContextCompat.getColor(mainActivity, R.color.drak_1b))
                textView.setTypeface(Typeface.DEFAULT_BOLD)
                // Copies the tab's own title, so the custom view shows the same text as the
                // default one.
                textView.text = tab.text
                tab.customView = textView
            } else {
                // Clearing the custom view brings back the tab's default title.
                tab.setCustomView(null)
            }
        } catch (e: Exception) {
            Logger.debug(e.message)
        }
    }
}
