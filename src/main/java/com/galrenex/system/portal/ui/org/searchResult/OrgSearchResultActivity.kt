/*
 * Shows the results of one keyword search in two tabs, departments first and staff second, each
 * backed by a fragment that is given the keyword. The companion start puts the keyword and a
 * starting tab index into the intent and opens the screen for a result. initViews reads them back,
 * shows the keyword and makes both the search box and the cancel text close the screen. The tab
 * that is selected gets a bold custom view, and the others drop it. The fragments read dataManager
 * and exEventBus from this activity, so initViews has to set them before a fragment first builds
 * its presenter.
 */
package com.galrenex.system.portal.ui.org.searchResult

import titlebar.TitleBarHelper
import android.app.Activity
import android.content.Intent
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.cysator.riverchief.framework.base.BaseActivity
import com.google.android.material.tabs.TabLayout
import com.galrenex.panwen.portal.prd.R
import com.galrenex.system.portal.ui.org.searchResult.employee.OrgSearchResultEmployeeFragment
import com.galrenex.system.portal.ui.org.searchResult.org.OrgSearchResultDepartFragment
import app.portal.binding.ActivityOrgSearchResultBinding
import app.core.RemoteDataSource
import util.ClickUtils
import common.EventBus
import util.Logger
import permission.PermissionChecker
import adapter.TabPagerAdapter

class OrgSearchResultActivity : BaseActivity() {

    /**
     * Public and lateinit so the result fragments can build their presenters from it; reading it
     * before initViews runs throws.
     */
    lateinit var dataManager: RemoteDataSource
    lateinit var exEventBus: EventBus
    /**
     * The tab the caller asked to open first. setupViewPager falls back to 0 when this is not
     * below the number of fragments.
     */
    private var currentIndex = 0

    private var _binding: ActivityOrgSearchResultBinding? = null
    /**
     * Throws if read before createContentView has inflated the layout.
     */
    private val binding get() = _binding!!

    private val fragmentList: MutableList<Fragment> by lazy {
        ArrayList<Fragment>()
    }

    private var searchKey = ""

    /**
     * Every way out of this screen passes through here, so the caller always receives RESULT_OK.
     */
    override fun finish() {
        setResult(Activity.RESULT_OK)
        super.finish()
    }

    override fun initViews() {
        dataManager = mDataManager
        exEventBus = mEventBus
        PermissionChecker.setWatermark(this, binding.waterBg)
        TitleBarHelper.setup(binding.guiderText, this)
        // A missing extra becomes an empty keyword, not null.
        searchKey = intent.getStringExtra("searchkey") ?: ""
        currentIndex = intent.getIntExtra("currentIndex", 0)
        binding.keywordText.text = searchKey
        binding.addressSearch.setOnClickListener {
            if (ClickUtils.isValidClick()) {
                finish()
            }
        }
        binding.cancelText.setOnClickListener {
            if (ClickUtils.isValidClick()) {
                finish()
            }
        }
        setupViewPager()
    }

    /**
     * Bold puts in a TextView with the tab's own text and the bold style. Otherwise the custom
     * view is removed, so the tab goes back to its default look. Failures are logged, never
     * thrown.
     */
    private fun updateTabStyle(tab: TabLayout.Tab, isBold: Boolean) {
        try {
            if (isBold) {
                val textView = TextView(this)
                textView.gravity = Gravity.CENTER
                textView.setTextAppearance(this, R.style.TabLayoutTextStyle16Bold)
                textView.text = tab.text
                tab.customView = textView
            } else {
                tab.customView = null
            }
        } catch (e: Exception) {
            Logger.error(e.message)
        }
    }

    private fun setupViewPager() {
        // Titles must line up with the fragment order below: index 0 is departments and index 1 is
        // staff.
        val arraysOf = arrayOf(getString(R.string.department), getString(R.string.staff))
        fragmentList.add(OrgSearchResultDepartFragment(searchKey))
        fragmentList.add(OrgSearchResultEmployeeFragment(searchKey))
        val pagerAdapter = TabPagerAdapter(
            this,
            getFragmentManagerCompat(),
            fragmentList,
            arraysOf
        )
        binding.viewPager.adapter = pagerAdapter
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        // For example, currentIndex 1 with two fragments opens the staff tab, and 5 falls back to
        // tab 0.
        binding.viewPager.currentItem =
            if (fragmentList.size > currentIndex) currentIndex else 0  // 默认选中
        // 设置默认选中 Tab 的样式
        val defaultSelectedTab = binding.tabLayout.getTabAt(if (fragmentList.size > currentIndex) currentIndex else 0)
        // The first tab is styled by hand because the listener is added only afterwards and gets
        // no call for this first selection.
        defaultSelectedTab?.let {
            updateTabStyle(it, true)
        }

        // 设置 TabLayout 选中状态监听器
        binding.tabLayout.addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Tab 被选中时，设置为粗体
                updateTabStyle(tab, true)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                // Tab 未选中时，恢复为常规样式
                updateTabStyle(tab, false)
            }

            // Reselecting keeps the bold view the tab already has.
            override fun onTabReselected(tab: TabLayout.Tab) {

            }
        })
    }


    override fun usesEventBus(): Boolean = false

    override fun createContentView(): View {
        _binding = ActivityOrgSearchResultBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * Besides naming the layout, this also calls addSecureFlag.
     */
    override fun getLayoutId() : Int {
        addSecureFlag()
        return R.layout.activity_org_search_result
    }

    companion object Launcher {
        fun start(context: Activity,searchkey: String,currentIndex: Int) {
            val intent = Intent(context, OrgSearchResultActivity::class.java).apply {
                putExtra("searchkey", searchkey)
                putExtra("currentIndex", currentIndex)
            }
            // The result comes back to the caller's onActivityResult with request code 20.
            context.startActivityForResult(intent,20)
        }
    }
}
