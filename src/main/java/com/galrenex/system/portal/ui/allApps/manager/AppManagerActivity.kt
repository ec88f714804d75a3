/*
 * Shows an editable list of the user's common apps as a four-column drag-sortable grid, capped at
 * maxCommonApps, above a vertical list of app groups whose items can be added to the grid or
 * opened. initViews wires the grid, the group list and two tab rows, then starts two loads;
 * onLoadStep counts their answers before dropping the loading dialog and flagging the group
 * offsets for measuring. While the page scrolls, onScrollPosition shows or hides the pinned tab
 * copy and picks its tab from groupScrollOffsets; tapping a tab scrolls to that group instead.
 * Every grid edit sets isDirty and reveals Save, which sends the componentIds in grid order; while
 * isDirty holds, finish asks for confirmation first.
 */
package com.galrenex.system.portal.ui.allApps.manager

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener
import com.cysator.riverchief.framework.base.BaseActivity
import com.cysator.riverchief.framework.bean.AppsAllList
import com.cysator.riverchief.framework.bean.AppsMyCommon
import com.cysator.riverchief.framework.bean.HealthCheckRecordBean
import com.cysator.riverchief.framework.data.BusEvent.SaveType
import com.cysator.riverchief.framework.data.BusEvent.UpdateType
import com.cysator.riverchief.framework.data.EventCenter
import com.google.android.material.tabs.TabLayout
import com.galrenex.panwen.portal.prd.R
import com.galrenex.system.health.HealthMainActivity
import com.galrenex.system.health.pass.HealthCheckPresenter
import com.galrenex.system.health.pass.HealthCheckView
import com.galrenex.system.health.pass.GalrenexPassActivity
import com.galrenex.system.portal.ui.allApps.AllAppPresenter
import com.galrenex.system.portal.ui.allApps.AllAppView
import com.galrenex.system.portal.ui.allApps.AppLauncher
import com.galrenex.system.portal.ui.allApps.commonApp.CommonAppsPresenter
import com.galrenex.system.portal.ui.allApps.commonApp.MyAppsView
import com.galrenex.system.portal.ui.allApps.search.AppSearchListActivity
import app.portal.allapps.AllAppsPresenter
import app.portal.allapps.AllAppsView
import app.portal.binding2.PortalAppManagerBinding
import util.DateUtils
import titlebar.TitleBarHelper
import dragsort.DragSortHelper
import dragsort.ItemTouchHelperCallback
import org.greenrobot.eventbus.EventBus
import util.ClickUtils
import util.Logger
import dialog.ConfirmDialog
import widget.LoadingDialog
import widget.ToastUtils

class AppManagerActivity : BaseActivity(), AllAppView, MyAppsView, AllAppsView, HealthCheckView {
    /**
     * Upper bound on myAppList checked in addCommonApp; its value also replaces the word "number"
     * in the limit toast.
     */
    private val maxCommonApps = 15
    /**
     * Set by every add, remove, drag move or search result; cleared only in onSaveSuccess and
     * onExitConfirm, and checked by finish to decide whether to confirm.
     */
    private var isDirty = false
    /**
     * Counts load answers, whether success, error or warning; reset to 0 once it reaches 2.
     */
    private var loadCount = 0
    private var currentTabIndex = 0
    /**
     * True lets the scroll position choose the pinned tab; a tab tap sets it false so the smooth
     * scroll it starts doesn't reselect tabs, and the next touch sets it true again.
     */
    private var autoSelectTab = true
    /**
     * One-shot flag: the next onTabSelected in either tab row consumes it and returns without
     * scrolling or forwarding.
     */
    private var ignoreTabSelect = false
    private val allAppsPresenter by lazy { AllAppPresenter(mDataManager, mEventBus) }
    /**
     * Attached only when saving, in saveCommonApps.
     */
    private val myAppsPresenter by lazy { AllAppsPresenter(mDataManager, mEventBus) }
    private val commonAppPresenter by lazy { CommonAppsPresenter(mDataManager, mEventBus) }
    /**
     * Attached only when an app is opened, in openApp.
     */
    private val healthPassPresenter by lazy { HealthCheckPresenter(mDataManager, mEventBus) }
    /**
     * Grid order is save order; each item's sort field is kept equal to its index.
     */
    private val myAppList = arrayListOf<AppsMyCommon.DataBean>()
    private val allAppGroups = arrayListOf<AppsAllList.DataBean>()
    private val myAppAdapter = AppManagerMyAppAdapter()
    private val groupAdapter by lazy { AppManagerAppGroupAdapter() }
    private val groupLayoutManager by lazy { LinearLayoutManager(this) }
    /**
     * Scroll Y at which each measured group starts, followed by one more entry for the end of the
     * last group.
     */
    private val groupScrollOffsets = arrayListOf<Int>()
    private val confirmDialog by lazy { ConfirmDialog(this, false) }
    /**
     * Set after loading and after every grid change; updateScrollOffsets measures again only while
     * it is true.
     */
    private var needsScrollRecalc = false
    /**
     * Last scroll position seen, read by addCommonApp to adjust the pinned tabs when the grid
     * grows a row.
     */
    private var lastScrollY = 0
    override fun usesEventBus(): Boolean {
        return false
    }

    // Builds the custom view shown in a group tab; null while no context is available.
    private fun createTabView(title: String): View? {
        var tabView: View? = null
        currentContext?.let {
            tabView = View.inflate(it, R.layout.tab_app_type, null)
            // Each call inflates a new view, so tabLayout and tabLayoutCopy never share one.
            tabView!!.findViewById<TextView>(R.id.tab_app_type_tv).text =
                title
        }
        return tabView
    }

    private var binding: PortalAppManagerBinding? = null
    /**
     * Reading it before createContentView has set binding throws a NullPointerException.
     */
    private val getBinding: PortalAppManagerBinding
        get() = binding!!

    override fun createContentView(): View {
        binding = PortalAppManagerBinding.inflate(layoutInflater)
        return binding!!.root
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_portal_appmanager
    }

    /**
     * Adapters and tab listeners are in place before either load starts, so answers land in ready
     * views; the loading dialog shown here is dismissed by onLoadStep after both answers.
     */
    override fun initViews() {
        TitleBarHelper.setup(getBinding.titleBar.barGuiderText, this)
        getBinding.titleBar.barText.text = getString(R.string.all_application)
        getBinding.titleBar.barBackImage.visibility = View.VISIBLE
        // Stays hidden until showSaveButton runs with isDirty set.
        getBinding.titleBar.rightText.visibility = View.GONE // shown by showSaveButton once there is a change
        getBinding.titleBar.barBackImage.setOnClickListener { v: View -> this.onBackClick(v) }
        getBinding.group.setOnClickListener { v: View ->
            this.onSearchClick(
                v
            )
        }
        setupMyAppGrid()
        setupGroupList()
        setupTabs()
        LoadingDialog.show(this, "")
        commonAppPresenter.attachView(this)
        commonAppPresenter.loadMyCommonApps()
        allAppsPresenter.attachView(this)
        allAppsPresenter.loadAllApps()
    }

    private fun setupMyAppGrid() {
        getBinding.myAppList.isNestedScrollingEnabled = false
        // Four columns; addCommonApp's myAppList.size % 4 check and the spacing decoration assume
        // the same count.
        val layoutManager = GridLayoutManager(this, 4)
        getBinding.myAppList.layoutManager = layoutManager
        // Later changes edit myAppList in place and rely on notifyDataSetChanged alone to refresh
        // the grid.
        myAppAdapter.setNewData(myAppList)
        myAppAdapter.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                i: Int
            ) {
                onMyAppChildClick(adapter, view, i)
            }

        })
        // A drag reorder counts as an unsaved change.
        myAppAdapter.setOnItemMoveListener(object : AppManagerMyAppAdapter.ItemMoveListener {
            override fun onItemMoved() {
                isDirty = true
                showSaveButton()
            }

        })
        getBinding.myAppList.adapter = myAppAdapter
        getBinding.myAppList.addItemDecoration(GridSpacingItemDecoration(4, -10))
        val callback = ItemTouchHelperCallback(myAppAdapter)
        DragSortHelper(callback).attachToRecyclerView(getBinding.myAppList)
    }

    private fun onMyAppChildClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        i: Int
    ) {
        // Only a tap on the item's common_app_parent child removes it; other child clicks do
        // nothing.
        if (view.id == R.id.common_app_parent) {
            removeCommonApp(i)
        }
    }

    private fun setupGroupList() {
        getBinding.allAppList.layoutManager = groupLayoutManager
        groupAdapter.setNewData(allAppGroups)
        groupAdapter.setOnAppGroupItemClickListener(object : AppManagerAppGroupAdapter.AppGroupItemClickListener {
            override fun onItemAction(
                isAdd: Boolean,
                parentIndex: Int,
                sonIndex: Int
            ) {
                // isAdd true adds the child app to the grid; false opens it.
                if (isAdd) {
                    addCommonApp(parentIndex, sonIndex)
                } else {
                    openApp(parentIndex, sonIndex)
                }
            }

        })
        getBinding.allAppList.adapter = groupAdapter
    }

    private fun setupTabs() {
        // Every scroll of the outer view goes through onScrollPosition, which drives the pinned
        // tab copy.
        getBinding.dragScroll.setOnScrollChanged { l: Int, t: Int, oldl: Int, oldt: Int ->
            this.onScrollChanged(
                l,
                t,
                oldl,
                oldt
            )
        }
        // A failure attaching the touch listener is only logged; tab listeners below are still
        // wired.
        try {
            setupTouchListener()
        } catch (e: Exception) {
            Logger.error(e.message)
        }
        // A tap on the pinned copy scrolls to its group's offset, e.g. with offsets [700, 1000,
        // 1500] tab 1 scrolls to 1000. The bounds checks matter because groups that had no
        // laid-out view got no offset entry.
        getBinding.tabLayoutCopy.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                if (ignoreTabSelect) {
                    ignoreTabSelect = false
                    return
                }
                val position = tab.position
                updateScrollOffsets()
                if (position < 0) return
                if (position >= groupScrollOffsets.size) return
                autoSelectTab = false
                val scrollOffset = groupScrollOffsets[position]
                getBinding.dragScroll.smoothScrollTo(0, scrollOffset)
                currentTabIndex = position
                Logger.debug("currrentItemIndex==${currentTabIndex}")
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }

        })
        // The in-content tabs don't scroll themselves; they forward the selection to the copy,
        // whose listener does the scrolling.
        getBinding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                if (ignoreTabSelect) {
                    ignoreTabSelect = false
                    return
                }
                val position = tab.position
                updateScrollOffsets()
                if (position < 0) return
                try {
                    getBinding.tabLayoutCopy.selectTab(getBinding.tabLayoutCopy.getTabAt(position))
                } catch (e: Exception) {
                    Logger.error(e.message)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupTouchListener() {
        getBinding.dragScroll.setOnTouchListener { v: View, event: MotionEvent ->
            this.onTouch(
                v,
                event
            )
        }
    }

    // A user touch hands tab selection back to the scroll position.
    private fun onTouch(
        v: View,
        event: MotionEvent
    ): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN || event.action == MotionEvent.ACTION_MOVE) {
            autoSelectTab = true
        }
        // Returning false leaves the touch for the scroll view to handle normally.
        return false
    }

    private fun onScrollChanged(
        l: Int,
        t: Int,
        oldl: Int,
        oldt: Int
    ) {
        onScrollPosition(t)
    }

    /**
     * Three bands: above the in-content tabs' top the copy is hidden and the first tab restored;
     * past their bottom the copy shows and the tab follows the group offsets; in between the copy
     * shows with the first tab.
     */
    private fun onScrollPosition(scrollY: Int) {
        Logger.error("实时滚动纵坐标：   scrollY==${scrollY}")
        val tabTop = getBinding.tabLayout.top
        val tabBottom = getBinding.tabLayout.bottom
        if (scrollY < tabTop) {
            if (getBinding.tabLayoutCopyParent.visibility == View.VISIBLE) {
                getBinding.tabLayoutCopyParent.visibility = View.GONE
                getBinding.tabLayout.selectTab(getBinding.tabLayout.getTabAt(0))
            }
        } else if (scrollY >= tabBottom) {
            if (getBinding.tabLayoutCopyParent.visibility == View.GONE) {
                getBinding.tabLayoutCopyParent.visibility = View.VISIBLE
            }
            updateScrollOffsets()
            // The first offset larger than scrollY at index i means group i-1 is on screen, e.g.
            // offsets [700, 1000, 1500] and scrollY 1200 give i=2 and tab 1. Below offsets[0]
            // (i=0) or past every offset, the tab stays as it is.
            for (i in groupScrollOffsets.indices) {
                if (scrollY < groupScrollOffsets[i]) {
                    if (autoSelectTab && currentTabIndex != i - 1 && i > 0) {
                        currentTabIndex = i - 1
                        selectTabSilently(currentTabIndex)
                    }
                    break
                }
            }
        } else {
            if (getBinding.tabLayoutCopyParent.visibility == View.GONE) {
                getBinding.tabLayoutCopyParent.visibility = View.VISIBLE
            }
            if (autoSelectTab && currentTabIndex != 0) {
                currentTabIndex = 0
                selectTabSilently(currentTabIndex)
            }
        }
        lastScrollY = scrollY
    }

    // Selects a tab in the pinned copy without scrolling the list in response.
    private fun selectTabSilently(index: Int) {
        // The flag is raised before selectTab so the copy's listener skips its scroll, and lowered
        // again if selecting throws.
        if (autoSelectTab) {
            try {
                ignoreTabSelect = true
                getBinding.tabLayoutCopy.selectTab(getBinding.tabLayoutCopy.getTabAt(index))
            } catch (e: Exception) {
                ignoreTabSelect = false
                Logger.error(e.message)
            }
        }
    }

    // Recomputes the scroll position at which each app group starts.
    private fun updateScrollOffsets() {
        // Each offset is the summed height of earlier groups plus allAppList.top minus the tab row
        // height. Example: top 800, tab height 100, group heights 300 and 500 give 700, 1000 and a
        // final 1500.
        if (needsScrollRecalc) {
            groupScrollOffsets.clear()
            val allAppListTop = getBinding.allAppList.top
            val tabLayoutHeight = getBinding.tabLayout.bottom - getBinding.tabLayout.top
            var offset = 0
            for (i in allAppGroups.indices) {
                try {
                    // A null child view is skipped and adds no height, so later offsets shift up
                    // and the list can be shorter than the tab count.
                    val itemView: View? = groupLayoutManager.getChildAt(i)
                    if (itemView != null) {
                        val coord = offset + allAppListTop - tabLayoutHeight
                        offset += itemView.measuredHeight
                        Logger.error("滚动   第${i} 个坐标     scaleY为${coord}")
                        groupScrollOffsets.add(coord)
                    }
                } catch (e: Exception) {
                    Logger.error(e.message)
                }
            }
            // The end entry bounds the last group, so the scroll search in onScrollPosition can
            // find it.
            groupScrollOffsets.add(offset + allAppListTop - tabLayoutHeight)
            needsScrollRecalc = false
        }
    }

    /**
     * Tabs are appended in group order, so tab position i matches allAppGroups index i and
     * groupScrollOffsets index i.
     */
    override fun showAllApps(apps: List<AppsAllList.DataBean>) {
        allAppGroups.clear()
        allAppGroups.addAll(apps)
        addAllGroupTabs()
        groupAdapter.notifyDataSetChanged()
        onLoadStep()
    }

    private fun addAllGroupTabs() {
        for (i in allAppGroups.indices) {
            // A group with no name gets a blank tab title.
            val groupName = allAppGroups[i].name ?: ""
            addGroupTab(groupName)
        }
    }

    /**
     * Both rows get a tab at the same position so selections can be mirrored by index.
     */
    private fun addGroupTab(title: String) {
        val tab = getBinding.tabLayout.newTab()
        tab.customView = createTabView(title)
        getBinding.tabLayout.addTab(tab)
        val tabCopy = getBinding.tabLayoutCopy.newTab()
        tabCopy.customView = createTabView(title)
        getBinding.tabLayoutCopy.addTab(tabCopy)
    }

    /**
     * Replaces the grid contents and counts as one of the two load answers.
     */
    override fun onMyAppsLoaded(myApps: MutableList<AppsMyCommon.DataBean>) {
        myAppList.clear()
        myAppList.addAll(myApps)
        myAppAdapter.notifyDataSetChanged()
        onLoadStep()
    }

    override fun onUpdateEvent(typeList: List<UpdateType>) {
    }

    override fun onReload() {
    }

    override fun onSaveEvent(typeList: List<SaveType>) {
    }

    override fun onRefresh() {
    }

    /**
     * isDirty is cleared before finish so the override closes instead of asking; an EventCenter
     * with code 21090202 is posted on the default EventBus first.
     */
    override fun onSaveSuccess() {
        EventBus.getDefault()
            .post(EventCenter(21090202))
        LoadingDialog.dismiss()
        ToastUtils.show(
            this,
            getString(R.string.save_successfully)
        )
        isDirty = false
        finish()
    }

    // Hides the loading dialog once both app lists have answered.
    private fun onLoadStep() {
        // Two answers are needed, one per initViews load; showError and showWarning also count, so
        // a failed load still ends the dialog.
        loadCount++
        if (loadCount >= 2) {
            LoadingDialog.dismiss()
            loadCount = 0
            needsScrollRecalc = true
        }
    }

    private fun onBackClick(view: View) {
        if (ClickUtils.isValidClick()) {
            finish()
        }
    }

    private fun onSearchClick(view: View) {
        if (ClickUtils.isValidClick()) {
            AppSearchListActivity.launch(this, getCommonAppIds())
        }
    }

    /**
     * Joins grid componentIds with commas, e.g. "a,b,c", and returns an empty string when the grid
     * is empty.
     */
    private fun getCommonAppIds(): String {
        val sb = StringBuffer()
        for (i in myAppList.indices) {
            if (i != 0) sb.append(",")
            sb.append(myAppList[i].componentId)
        }
        return sb.toString()
    }

    private fun addCommonApp(parentIndex: Int, sonIndex: Int) {
        try {
            if (myAppList.size >= maxCommonApps) {
                ToastUtils.show(
                    this,
                    getString(R.string.add_app_max_number)
                        .replace("number", maxCommonApps.toString())
                )
            } else {
                // An app already marked commonlyUsed is ignored, so tapping add twice adds it
                // once.
                val app = allAppGroups[parentIndex].children[sonIndex]
                if (!app.commonlyUsed) {
                    allAppGroups[parentIndex].children[sonIndex].commonlyUsed = true
                    // The same componentId may sit in several groups; every copy is marked so each
                    // shows as added.
                    for (group in allAppGroups) {
                        group.children?.forEach { if (TextUtils.equals(it.componentId, app.componentId)) it.commonlyUsed = true }
                    }
                    groupAdapter.notifyDataSetChanged()
                    addToMyApps(app)
                    myAppAdapter.notifyDataSetChanged()
                    // A new row in the grid pushes the groups down; keep the pinned tabs in step.
                    if (myAppList.size % 4 == 1 && getBinding.tabLayoutCopyParent.visibility == View.VISIBLE) {
                        val tabTop = getBinding.tabLayout.top
                        val tabHeight = DateUtils.dp2px(69) + DateUtils.sp(12)
                        val diff = lastScrollY - tabTop
                        // Still within one row height of the in-content tabs: the copy is hidden
                        // and tab 0 is current again.
                        if (diff < tabHeight) {
                            currentTabIndex = 0
                            getBinding.tabLayoutCopyParent.visibility = View.GONE
                        } else if (groupScrollOffsets.size > currentTabIndex) {
                            val currentOffset = groupScrollOffsets[currentTabIndex]
                            // The current group's start slid below the viewport top, so the
                            // previous tab is selected silently and every stored offset is shifted
                            // by tabHeight.
                            if (lastScrollY < currentOffset + tabHeight) {
                                if (currentTabIndex > 0) {
                                    currentTabIndex--
                                    ignoreTabSelect = true
                                    getBinding.tabLayoutCopy.selectTab(getBinding.tabLayoutCopy.getTabAt(currentTabIndex))
                                    for (i in 0 until groupScrollOffsets.size) {
                                        groupScrollOffsets[i] = groupScrollOffsets[i] + tabHeight
                                    }
                                }
                            }
                        }
                    }
                    isDirty = true
                    showSaveButton()
                    // The shifted offsets are only a stopgap; the next scroll or tab tap measures
                    // them again.
                    needsScrollRecalc = true
                }
            }
        } catch (e: Exception) {
            Logger.error(e.message)
        }
    }

    /**
     * Copies the group child into a grid item, turning null text fields into empty strings; sort
     * is the index it will take, e.g. 3 when three apps are already present.
     */
    private fun addToMyApps(app: AppsAllList.DataBean.ChildrenBean) {
        val item = AppsMyCommon.DataBean()
        item.id = app.id ?: ""
        item.componentId = app.componentId ?: ""
        item.name = app.name ?: ""
        item.code = app.code ?: ""
        item.logo = app.logo ?: ""
        item.sort = myAppList.size
        item.useNativeHeader = app.useNativeHeader
        myAppList.add(item)
    }

    private fun removeCommonApp(position: Int) {
        // Positions past the end of the grid are ignored.
        if (myAppList.size > position) {
            val appData = myAppList[position]
            val id = appData.componentId ?: ""
            for (i in allAppGroups.indices) {
                val children = allAppGroups[i].children
                if (children != null && children.size > 0) {
                    for (j in children.indices) {
                        val child = children[j]
                        // In each group only the first matching child is cleared; the break leaves
                        // the inner loop only, so copies in other groups are cleared too.
                        if (TextUtils.equals(id, child.componentId)) {
                            child.commonlyUsed = false
                            groupAdapter.notifyDataSetChanged()
                            isDirty = true
                            showSaveButton()
                            break
                        }
                    }
                }
            }
            myAppList.remove(appData)
            // Renumbers sort to 0..n-1 so it keeps matching grid order after the removal.
            for (k in myAppList.indices) {
                myAppList[k].sort = k
            }
            myAppAdapter.notifyDataSetChanged()
            needsScrollRecalc = true
        }
    }

    /**
     * Sends componentIds in grid order; a successful answer arrives in onSaveSuccess, which closes
     * the screen.
     */
    private fun saveCommonApps() {
        LoadingDialog.show(this)
        if (!myAppsPresenter.isViewAttached()) {
            myAppsPresenter.attachView(this)
        }
        val idList = arrayListOf<String>()
        for (i in myAppList.indices) {
            val id = myAppList[i].componentId
            idList.add(id)
        }
        myAppsPresenter.updateCommonApps(false, idList)
    }

    private fun openApp(parentIndex: Int, sonIndex: Int) {
        val app = allAppGroups[parentIndex].children[sonIndex]
        val appCode = app.code
        // Attached first so its answers reach this activity's HealthCheckView methods.
        if (!healthPassPresenter.isViewAttached()) {
            healthPassPresenter.attachView(this)
        }
        // useNativeHeader is true only for the exact string "Y"; a null allowScreenshot defaults
        // to "Y".
        AppLauncher.openApp(
            currentContext, appCode,
            TextUtils.equals("Y", app.useNativeHeader),
            app.allowScreenshot ?: "Y",
            healthPassPresenter
        )
    }

    private fun showSaveButton() {
        // The text, colour and click listener are set only on the first change; later calls find
        // the button visible and do nothing.
        if (isDirty && getBinding.titleBar.rightText.visibility != View.VISIBLE) {
            getBinding.titleBar.rightText.text = getString(R.string.save)
            getBinding.titleBar.rightText.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.blue_1e6
                )
            )
            getBinding.titleBar.rightText.visibility = View.VISIBLE
            getBinding.titleBar.rightText.setOnClickListener { v: View -> this.onSaveClick(v) }
        }
    }

    private fun onSaveClick(view: View) {
        if (ClickUtils.isValidClick()) {
            saveCommonApps()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 102601 with RESULT_OK and data is handled; addIds is a comma-separated
        // componentId list.
        if (requestCode == 102601 && resultCode == RESULT_OK && data != null) {
            val addIds = data.getStringExtra("addIds") ?: ""
            if (addIds.isNotEmpty()) {
                val idList = addIds.split(",")
                for (i in allAppGroups.indices) {
                    val children = allAppGroups[i].children
                    if (children != null) {
                        for (j in children.indices) {
                            val app = children[j]
                            // Every matching child in every group is marked, but the grid gets one
                            // item per componentId, e.g. "a,b" with a in two groups adds two grid
                            // items.
                            if (idList.contains(app.componentId)) {
                                app.commonlyUsed = true
                                if (myAppList.none { TextUtils.equals(it.componentId, app.componentId) }) addToMyApps(app)
                            }
                        }
                    }
                }
                // isDirty is set whenever addIds is non-empty, even if every id was already in the
                // grid.
                isDirty = true
                showSaveButton()
                myAppAdapter.notifyDataSetChanged()
                groupAdapter.notifyDataSetChanged()
                needsScrollRecalc = true
            }
        }
    }

    override fun showMessage(message: String) {
        // Dismisses loading only; it does not count as a load step.
        LoadingDialog.dismiss()
        ToastUtils.show(this, message)
    }

    override fun showError(message: String) {
        // Counts as a load answer so the loading dialog still closes after a failed load.
        onLoadStep()
        ToastUtils.show(this, message)
    }

    override fun showWarning(message: String) {
        onLoadStep()
        ToastUtils.show(this, message)
    }

    /**
     * Catches every close, including back taps and onSaveSuccess; with unsaved changes it shows
     * the confirm dialog instead.
     */
    override fun finish() {
        if (isDirty) {
            showExitConfirm()
        } else {
            super.finish()
        }
    }

    /**
     * The lazily built dialog is reused, with its message and buttons set again on each call.
     */
    private fun showExitConfirm() {
        confirmDialog.setMessage(getString(R.string.change_myapp_hint))
        confirmDialog.setPositiveButton(getString(R.string.sure)) { this.onExitConfirm() }
        confirmDialog.setNegativeButton(getString(R.string.cancel)) { this.onExitCancel() }
        confirmDialog.show()
    }

    /**
     * Clearing isDirty first lets the nested finish call reach super.finish.
     */
    private fun onExitConfirm() {
        confirmDialog.dismiss()
        isDirty = false
        finish()
    }

    private fun onExitCancel() {
        confirmDialog.dismiss()
    }

    /**
     * A non-empty areaId opens the pass screen; a null or empty one opens the health main screen
     * with true.
     */
    override fun onCheckRecordLoaded(data: HealthCheckRecordBean.DataBean) {
        LoadingDialog.dismiss()
        if ((data.areaId ?: "").isNotEmpty()) {
            GalrenexPassActivity.start(this)
        } else {
            HealthMainActivity.start(this, true)
        }
    }

    override fun onCheckRecordFailed(message: String) {
        LoadingDialog.dismiss()
        ToastUtils.show(this, message)
    }

    /**
     * Detaches all four presenters so late answers don't reach a destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        allAppsPresenter.detachView()
        commonAppPresenter.detachView()
        healthPassPresenter.detachView()
        myAppsPresenter.detachView()
    }

    companion object {
        /**
         * Starts this screen as a plain activity with no extras.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, AppManagerActivity::class.java))
        }
    }
}
