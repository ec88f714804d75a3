/*
 * On each refresh, reads the user's company count and chooses between two layouts. With a company,
 * it shows the watermark and search bar and builds the ViewPager tabs from the two address-book
 * permissions. Without one, it shows the scan, create and apply entries that their permissions
 * allow and sends their taps to onClick. The fragments list is shared: setupTabs rebuilds it, and
 * the search click reads the current page's type from it. Every binding access needs
 * createCustomView to have run first.
 */
package com.galrenex.system.portal.ui.main.addressbook

import adapter.TabPagerAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.core.BaseLazyFragment
import com.google.android.material.tabs.TabLayout
import com.galrenex.panwen.portal.prd.R
import com.galrenex.system.portal.ui.apply.MyApplyListActivity
import com.galrenex.system.portal.ui.company.createrCompany.CreaterCompanyActivity
import com.galrenex.system.portal.ui.main.PortalMainActivity
import com.galrenex.system.portal.ui.main.addressbook.depart.AddressOrgFragment
import com.galrenex.system.portal.ui.main.addressbook.employee.AddressEmployeeFragment
import com.galrenex.system.portal.ui.org.OrgSearchKeyActivity
import app.portal.binding.PortalAddressBinding
import permission.PermissionChecker
import common.UserManager
import util.ClickUtils
import util.Logger

/**
 * Address book page: organization and staff tabs when the user belongs to a company,
 * otherwise the entries to join or create one.
 */
class PortalAddressFragment : BaseLazyFragment(), View.OnClickListener {

    /**
     * The lazy cast runs on first use and then caches the result. It throws ClassCastException if
     * the host activity is not PortalMainActivity.
     */
    private val mainActivity by lazy {
        activity as PortalMainActivity
    }

    private var _binding: PortalAddressBinding? = null
    /**
     * Throws NullPointerException if read before createCustomView sets _binding.
     */
    private val binding get() = _binding!!

    /**
     * Re-read from UserManager on every refresh; any value above 0 selects the company layout.
     */
    private var companyCount = 0
    /**
     * The same list instance is reused across rebuilds; setupTabs clears it first so its pages
     * line up with the titles it passes.
     */
    private val fragments: MutableList<Fragment> by lazy {
        ArrayList()
    }

    override fun getBodyLayoutId() = R.layout.fragment_portal_address

    override fun needEventBus() = false

    override fun createCustomView(inflater: LayoutInflater, parent: ViewGroup): View {
        _binding = PortalAddressBinding.inflate(inflater, parent, false)
        return binding.root
    }

    /**
     * Renders the current state right away rather than waiting for a lazy refresh.
     */
    override fun initData() {
        super.initData()
        //初始化数据
        refreshContent()
    }

    /**
     * Reads the company count and permissions again on every call, so the layout follows changes
     * to either.
     */
    override fun onLazyRefresh() {
        companyCount = UserManager.getInstance().getCompanyCount()
        if (companyCount > 0) {
            PermissionChecker.setWatermark(mainActivity, binding.waterBgText)
            binding.noCompanyGroup.visibility = View.GONE
            binding.haveCompanyLayout.visibility = View.VISIBLE
            binding.searchLayout.visibility = View.VISIBLE
            // The index passed follows the page type shown: 0 is organization and 1 is staff,
            // whichever tabs were built.
            binding.searchLayout.setOnClickListener {
                if (ClickUtils.isValidClick() && checkNetwork()) {
                    // The search index comes from the page type, not its position. With only the
                    // staff tab, page 0 holds an AddressEmployeeFragment, so index 1 is sent. When
                    // the list is empty, getOrNull returns null and index 0 is sent.
                    val searchIndex =
                        if (fragments.getOrNull(binding.viewPager.currentItem) is AddressEmployeeFragment) 1 else 0
                    OrgSearchKeyActivity.start(mainActivity, searchIndex)
                }
            }
            // Both permission checks feed setupTabs, which has one case for each combination.
            val haveDepart =
                PermissionChecker.checkAppPermission("GALRENEX_APP_ADDRESS_BOOK_ORGANIZATION")
            val haveEmployee =
                PermissionChecker.checkAppPermission("GALRENEX_APP_ADDRESS_BOOK_EMPLOYEE")
            setupTabs(haveDepart, haveEmployee)
        } else {
            // The search bar's visibility is not touched in this branch.
            binding.noCompanyGroup.visibility = View.VISIBLE
            binding.haveCompanyLayout.visibility = View.GONE
            val haveScanCompany =
                PermissionChecker.checkAppPermission("GALRENEX_APP_WORKBENCH_SCAN_TO_JOIN_TENANT")
            // Each entry is made visible and wired only when its permission passes; this code
            // never sets these entries to a hidden state.
            if (haveScanCompany) {
                binding.noCompany.portalNocompanyScan.visibility = View.VISIBLE
                binding.noCompany.portalNocompanyScan.setOnClickListener(this)
            }
            val haveCreateCompany =
                PermissionChecker.checkAppPermission("GALRENEX_APP_WORKBENCH_CREATE_TENANT")
            if (haveCreateCompany) {
                binding.noCompany.portalNocompanyCreater.setOnClickListener(this)
                binding.noCompany.portalNocompanyCreater.visibility = View.VISIBLE
            }
            val haveCompanyApplyRecord =
                PermissionChecker.checkAppPermission("GALRENEX_APP_WORKBENCH_MY_APPLICATION_RECORD")
            if (haveCompanyApplyRecord) {
                binding.noCompany.portalNocompanyMyapplylist.setOnClickListener(this)
                binding.noCompany.portalNocompanyMyapplylist.visibility = View.VISIBLE
            }
            binding.noCompany.portalNocompanyMyapplylist.setOnClickListener(this)
        }
    }

    private fun refreshContent() {
        onLazyRefresh()
    }

    /**
     * Chooses one of four cases: both permissions give organization then staff, one permission
     * gives a single tab, and none hides the tabs. Clearing the listeners first stops repeated
     * refreshes from stacking duplicate bold handlers on the TabLayout.
     */
    private fun setupTabs(haveDepart: Boolean, haveEmployee: Boolean) {
        fragments.clear()
        binding.tabLayout.clearOnTabSelectedListeners()
        if (haveDepart && haveEmployee) {
            binding.tabLayout.visibility = View.VISIBLE
            val titles = arrayOf(
                getString(R.string.organization),
                getString(R.string.staff)
            )
            // The constructor argument matches the page's position: organization at 0 and staff at
            // 1.
            fragments.add(AddressOrgFragment(0))
            fragments.add(AddressEmployeeFragment(1))
            val pagerAdapter = TabPagerAdapter(
                mainActivity, childFragmentManager, fragments,
                titles
            )
            binding.viewPager.adapter = pagerAdapter
            // setupWithViewPager rebuilds the tabs from the adapter titles, so styling must come
            // after this call.
            binding.tabLayout.setupWithViewPager(binding.viewPager)
            binding.viewPager.currentItem = 0
            // The first tab is bolded by hand because the listener added below is registered only
            // after selection and does not fire for the tab already selected.
            val tab = binding.tabLayout.getTabAt(0)
            tab?.let {
                setTabBold(it, true)
            }
            binding.tabLayout.addOnTabSelectedListener(object :
                TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    setTabBold(tab, true)
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                    setTabBold(tab, false)
                }

                override fun onTabReselected(tab: TabLayout.Tab) {}
            })
        } else if (haveDepart) {
            binding.tabLayout.visibility = View.VISIBLE
            val titles = arrayOf(getString(R.string.organization))
            // With organization only, its page sits at position 0, as in the two-tab case.
            fragments.add(AddressOrgFragment(0))
            val pagerAdapter = TabPagerAdapter(
                mainActivity, childFragmentManager, fragments,
                titles
            )
            binding.viewPager.adapter = pagerAdapter
            binding.tabLayout.setupWithViewPager(binding.viewPager)
            binding.viewPager.currentItem = 0
            val tab = binding.tabLayout.getTabAt(0)
            tab?.let {
                setTabBold(it, true)
            }
            binding.tabLayout.addOnTabSelectedListener(object :
                TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    setTabBold(tab, true)
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                    setTabBold(tab, false)
                }

                override fun onTabReselected(tab: TabLayout.Tab) {}
            })
        } else if (haveEmployee) {
            binding.tabLayout.visibility = View.VISIBLE
            val titles = arrayOf(getString(R.string.staff))
            // Alone, the staff page takes position 0; the search click still sends index 1 because
            // it checks the page type.
            fragments.add(AddressEmployeeFragment(0))
            val pagerAdapter = TabPagerAdapter(
                mainActivity, childFragmentManager, fragments,
                titles
            )
            binding.viewPager.adapter = pagerAdapter
            binding.tabLayout.setupWithViewPager(binding.viewPager)
            binding.viewPager.currentItem = 0
            val tab = binding.tabLayout.getTabAt(0)
            tab?.let {
                setTabBold(it, true)
            }
            binding.tabLayout.addOnTabSelectedListener(object :
                TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    setTabBold(tab, true)
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                    setTabBold(tab, false)
                }

                override fun onTabReselected(tab: TabLayout.Tab) {}
            })
        } else {
            // With neither permission, search is hidden. INVISIBLE keeps the tab bar's space while
            // hiding it.
            binding.searchLayout.visibility = View.GONE
            binding.tabLayout.visibility = View.INVISIBLE
            // The fragments list is already empty here; any exception from refreshing the adapter
            // or removing the pager's child views is logged, and the method returns normally.
            try {
                binding.viewPager.adapter?.apply {
                    notifyDataSetChanged()
                }
                binding.viewPager.removeAllViews()
            } catch (e: Exception) {
                Logger.error(e.message)
            }
        }
    }

    /**
     * A selected tab gets a custom TextView that copies its title with a bold style and dark
     * color. Setting customView to null restores the tab's default view when it is unselected. Any
     * exception is logged at debug level and the tab keeps its current look.
     */
    private fun setTabBold(tab: TabLayout.Tab, isBold: Boolean) {
        try {
            if (isBold) {
                val mTextView = TextView(mainActivity)
                mTextView.setTextColor(
                    ContextCompat.getColor(mainActivity, R.color.drak_1b)
                )
                mTextView.setTextAppearance(
                    mainActivity,
                    R.style.TabLayoutTextStyle21Bold
                )
                mTextView.text = tab.text
                tab.customView = mTextView
            } else {
                tab.customView = null
            }
        } catch (e: Exception) {
            Logger.debug(e.message)
        }
    }

    /**
     * Each action starts only when ClickUtils.isValidClick() and checkNetwork() both pass. Otherwise
     * the tap starts nothing here.
     */
    override fun onClick(view: View?) {
        // Any other id, including a null view, matches no branch and does nothing.
        when (view?.id) {
            R.id.portal_nocompany_scan -> {
                val activity = mainActivity
                if (ClickUtils.isValidClick() && checkNetwork()) {
                    // Starts capture through the host activity.
                    activity.requestCapture()
                }
            }

            R.id.portal_nocompany_creater -> {
                val activity = mainActivity
                if (ClickUtils.isValidClick() && checkNetwork()) {
                    // Opens the screen for creating a company from the host activity.
                    CreaterCompanyActivity.start(activity)
                }
            }

            R.id.portal_nocompany_myapplylist -> {
                val activity = mainActivity
                if (ClickUtils.isValidClick() && checkNetwork()) {
                    // Opens the user's application record list from the host activity.
                    MyApplyListActivity.start(activity)
                }
            }
        }
    }

}
