/*
 * Shows every application grouped into tabs, in one of two modes chosen by the "isEdit" extra:
 * browse mode, where tapping an app opens it and a search entry is shown, and edit mode, where
 * taps toggle membership in the common-apps selection and the confirm button saves it. Loading
 * runs in a chain: initViews starts the all-apps load, showAllApps stores the groups and, in edit
 * mode only, asks for the current common apps before bindAppData builds tabs and list rows. The
 * tab strip and the list follow each other; the ignoreTabSelect and userTouched flags keep each
 * side's programmatic updates from firing the other side again.
 */
package com.galrenex.system.portal.ui.allApps

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.portal.allapps.AllAppsPresenter
import app.portal.allapps.AllAppsView
import app.portal.binding.AllAppsBinding
import app.portal.view.TopSmoothScroller
import titlebar.TitleBarHelper
import widget.LoadingDialog
import widget.ToastUtils
import util.ClickUtils
import util.Logger
import dialog.ConfirmDialog
import com.cysator.riverchief.framework.base.BaseActivity
import com.cysator.riverchief.framework.bean.AppsAllList
import com.cysator.riverchief.framework.bean.AppsMyCommon
import com.cysator.riverchief.framework.bean.HealthCheckRecordBean
import com.cysator.riverchief.framework.data.BusEvent
import com.google.android.material.tabs.TabLayout
import com.galrenex.panwen.portal.prd.R
import com.galrenex.system.health.HealthMainActivity
import com.galrenex.system.health.pass.HealthCheckPresenter
import com.galrenex.system.health.pass.HealthCheckView
import com.galrenex.system.health.pass.GalrenexPassActivity
import com.galrenex.system.portal.ui.allApps.commonApp.CommonAppsPresenter
import com.galrenex.system.portal.ui.allApps.commonApp.MyAppsView
import com.galrenex.system.portal.ui.allApps.search.AppSearchListActivity
import com.galrenex.system.portal.ui.main.workBench.FunctionBean

class AllApplicationsActivity : BaseActivity(), AllAppView, MyAppsView, AllAppsView, HealthCheckView {

    private var _binding: AllAppsBinding? = null
    private val binding get() = _binding!!
    /**
     * Read once in initViews; every later branch between browse and edit behaviour checks this
     * flag.
     */
    private var isEdit = false

    // 列表状态
    private var ignoreTabSelect = false
    /**
     * Set when a finger lifts inside the list, so only a scroll the user caused moves the tab
     * selection, not the smooth scroll started by tapping a tab.
     */
    private var userTouched = false
    /**
     * Index of the tab that matches the list position; updateTabFromScroll uses it to skip
     * selecting a tab that is already current.
     */
    private var currentTab = 0

    // 数据
    private val allAppsData = mutableListOf<AppsAllList.DataBean>()
    /**
     * The common apps as loaded from the server; it stays unchanged during editing and is the
     * baseline that hasSelectionChanged compares against.
     */
    private val mAppsList by lazy { ArrayList<AppsMyCommon.DataBean>() }  // 常用应用列表
    private val appGroups = mutableListOf<AppListBean>()
    private val tabNames = mutableListOf<String>()
    /**
     * Working copy of the selected componentIds, seeded from mAppsList and then changed by each
     * tap in edit mode; this list is what gets saved.
     */
    private val mSelectAppIds by lazy { ArrayList<String>() }

    // Presenter
    private val allAppsPresenter by lazy { AllAppPresenter(mDataManager, mEventBus) }
    /**
     * Used only for saving; it is attached to the view when the user confirms, not at start.
     */
    private val myAppsPresenter by lazy { AllAppsPresenter(mDataManager, mEventBus) }
    private val commonAppPresenter by lazy { CommonAppsPresenter(mDataManager, mEventBus) }

    // Adapter
    private val adapter  by lazy { AllAppAdapter() }
    private var layoutManager: LinearLayoutManager? = null

    // UI
    private var hintDialog: ConfirmDialog? = null
    private val healthPassPresenter by lazy { HealthCheckPresenter(mDataManager, mEventBus) }

    companion object Launcher {
        /**
         * 设置应用
         * @param isEdit true 常用应用
         *               false 所有应用
         */
        fun start(context: Activity, isEdit: Boolean) {
            // In edit mode the caller gets a result back through startActivityForResult, and
            // onSaveSuccess sets RESULT_OK; browse mode starts the screen without expecting a
            // result.
            val intent = Intent(context, AllApplicationsActivity::class.java)
            if (isEdit) {
                intent.putExtra("isEdit", isEdit)
                context.startActivityForResult(intent, 21911)
            } else {
                context.startActivity(intent)
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_portal_all_apps

    override fun createContentView(): View? {
        _binding = AllAppsBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun usesEventBus(): Boolean = false

    override fun initViews() {
        // Defaults to false, so an intent without the extra opens browse mode.
        isEdit = intent.getBooleanExtra("isEdit", false)
        TitleBarHelper.setup(binding.titleBar.barGuiderText, this)
        // 顶部导航栏
        binding.titleBar.barBackImage.visibility = View.VISIBLE
        binding.titleBar.barBackImage.setOnClickListener {
            this.onBackClick(it)
        }
        if (isEdit) {
            binding.titleBar.barText.text = getString(R.string.add_common_app)
            binding.titleBar.rightText.visibility = View.VISIBLE
            binding.titleBar.rightText.text = getString(R.string.sure)
            binding.titleBar.rightText.setOnClickListener {
                this.onSaveClick(it)
            }
            // Edit mode hides visibleGroup, and the search click listener is only attached in
            // browse mode.
            binding.visibleGroup.visibility = View.GONE
        } else {
            binding.titleBar.barText.text = getString(R.string.all_application)
            binding.searchGroup.setOnClickListener {
                this.onSearchClick(it)
            }
        }
        initPresenters()
    }

    fun onSearchFailed(message: String) {
        showError(message)
    }
    private fun initPresenters() {
        allAppsPresenter.attachView(this)
        // The loading dialog stays up until showAllApps dismisses it (browse), or until
        // onMyAppsLoaded or showError does (edit).
        LoadingDialog.show(this, "")
        allAppsPresenter.loadAllApps()
    }

    override fun onMyAppsLoaded(myAppsBeans: MutableList<AppsMyCommon.DataBean>) {
        // _binding is cleared in onDestroy, so a result that arrives after the screen is gone is
        // dropped instead of touching released views.
        if (_binding != null) {
            LoadingDialog.dismiss()
            mAppsList.clear()
            mAppsList.addAll(myAppsBeans)
            // Seeding the selection from the loaded list makes hasSelectionChanged report false
            // until the user toggles something.
            mSelectAppIds.clear()
            for (i in mAppsList.indices) {
                mSelectAppIds.add(mAppsList[i].componentId)
            }
            bindAppData()
        }
    }

    override fun showAllApps(data: List<AppsAllList.DataBean>) {
        allAppsData.clear()
        allAppsData.addAll(data)
        // Edit mode needs the common apps before the rows can be built, because each row's checked
        // state comes from mAppsList; so binding is put off until onMyAppsLoaded.
        if (isEdit) {
            commonAppPresenter.attachView(this)
            commonAppPresenter.loadMyCommonApps()
        } else {
            LoadingDialog.dismiss()
            bindAppData()
        }
    }

    override fun onUpdateEvent(types: List<BusEvent.UpdateType>) {

    }

    override fun onSaveEvent(types: List<BusEvent.SaveType>) {

    }

    override fun onRefresh() {
    }

    override fun onReload() {
    }

    override fun onSaveSuccess() {
        if (_binding != null) {
            LoadingDialog.dismiss()
            // Tells the edit-mode caller that the common apps were saved, so it can refresh them.
            setResult(RESULT_OK)
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Presenters are created lazily, so a presenter that was never used is first created here
        // and then detached.
        _binding = null
        allAppsPresenter.detachView()
        myAppsPresenter.detachView()
        commonAppPresenter.detachView()
        healthPassPresenter.detachView()
    }

    /** 监听返回键和回退键 */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Only edit mode handles the back key itself, so it can warn about unsaved changes; browse
        // mode uses the default handling.
        if (isEdit && KeyEvent.KEYCODE_BACK == keyCode) {
            handleBackRequest()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    private fun handleBackRequest() {
        if (isEdit && hasSelectionChanged()) {
            showExitDialog()
        } else {
            exitActivity()
        }
    }

    private fun hasSelectionChanged(): Boolean {
        // A size difference alone proves a change. Otherwise every saved app must still be
        // selected. For example, saved [a,b] and selected [a,c] have the same size, but b is
        // missing, so this returns true.
        if (mSelectAppIds.size != mAppsList.size) return true
        for (myApp in mAppsList) {
            if (!mSelectAppIds.contains(myApp.componentId)) return true
        }
        return false
    }

    private fun onBackClick(view: View) {
        if (ClickUtils.isValidClick()) handleBackRequest()
    }

    private fun exitActivity() = finish()

    private fun showExitDialog() {
        // The dialog is built once and reused; confirming leaves without saving, and cancelling
        // only closes the dialog.
        if (hintDialog == null) {
            hintDialog = ConfirmDialog(this, false).apply {
                setMessage(getString(R.string.change_myapp_hint))
                setPositiveButton(getString(R.string.sure)) { exitActivity() }
                setNegativeButton(getString(R.string.cancel)) { hintDialog?.dismiss() }
            }
        }
        hintDialog?.show()
    }

    /**
     * If nothing changed, this exits without a network call; otherwise the screen stays open until
     * onSaveSuccess or an error.
     */
    private fun onSaveClick(view: View) {
        if (hasSelectionChanged()) {
            saveSelectedApps()
        } else {
            exitActivity()
        }
    }

    private fun saveSelectedApps() {
        myAppsPresenter.attachView(this)
        LoadingDialog.show(this, "")
        // The whole current selection list is sent, not just the changes.
        myAppsPresenter.updateCommonApps(false, mSelectAppIds)
    }

    private fun onSearchClick(view: View) {
        if (ClickUtils.isValidClick()) {
            AppSearchListActivity.launch(this)
        }
    }

    /** 绑定应用数据，并创建 Tab */
    private fun bindAppData() {
        // Both lists are cleared because tabNames and appGroups are rebuilt from allAppsData; tabs
        // are appended in the same loop, so tab index i, tabNames[i] and appGroups[i] all refer to
        // the same group.
        tabNames.clear()
        appGroups.clear()

        for (i in allAppsData.indices) {
            val data = allAppsData[i]
            val tabName = data.name
            tabNames.add(tabName)
            addTab(tabName)

            val children = data.children
            val functions = mutableListOf<FunctionBean>()
            if (children != null) {
                for (j in children.indices) {
                    val child = children[j]
                    // Checked state comes from the saved common apps in mAppsList, not from
                    // mSelectAppIds; in browse mode mAppsList is empty, so every row is unchecked.
                    val isChecked = containsComponentId(child.componentId)
                    functions.add(
                        FunctionBean(
                            child.name, child.id, child.code, child.logo,
                            child.componentId, false, isEdit, isChecked,
                            TextUtils.equals("Y", child.useNativeHeader), child.allowScreenshot ?: "Y"
                        )
                    )
                }
            }
            appGroups.add(AppListBean(data.name, functions))
        }

        setupRecyclerView()
    }

    private fun containsComponentId(componentId: String): Boolean {
        for (app in mAppsList) {
            // An empty componentId never matches, even when a saved app also has an empty id.
            if (!TextUtils.isEmpty(componentId) && TextUtils.equals(componentId, app.componentId)) {
                return true
            }
        }
        return false
    }

    private fun addTab(title: String) {
        val tab = binding.tabLayout.newTab().apply {
            customView = createTabView(title)
        }
        binding.tabLayout.addTab(tab)
    }

    /**
     * Returns null when there is no current context, and the tab is then added without a custom
     * view.
     */
    private fun createTabView(title: String): View? {
        var view: View? = null
        val context = currentContext
        if (context != null) {
            view = View.inflate(context, R.layout.tab_app_type, null)
            view.findViewById<TextView>(R.id.tab_app_type_tv).text = title
        }
        return view
    }

    /** 设置 RecyclerView + Adapter + 滚动监听 */
    private fun setupRecyclerView() {
        layoutManager = LinearLayoutManager(this)
        binding.allAppsList.layoutManager = layoutManager
        adapter.apply {
            setOnChildItemClickListener(object : AllAppAdapter.OnChildItemClickListener {
                override fun onChildItemClick(parentPosition: Int, sonPosition: Int) {
                    if (isEdit) {
                        // Mutates the shared FunctionBean in appGroups, which the adapter also
                        // holds through setNewData, so the notify below redraws the new checkbox
                        // state.
                        val f = appGroups[parentPosition].mutableList[sonPosition]
                        f.isChecked = !f.isChecked
                        val componentId = f.componentId
                        // 更新选中列表
                        if (f.isChecked) {
                            // The contains check keeps ids unique, so the size comparison in
                            // hasSelectionChanged stays meaningful.
                            if (!mSelectAppIds.contains(componentId)) {
                                mSelectAppIds.add(componentId)
                            }
                        } else {
                            mSelectAppIds.remove(componentId)
                        }
                        adapter.notifyDataSetChanged()
                        Logger.log(
                            "setOnChildItemClickListener  parentPosition==" + parentPosition +
                                    "   sonPosition==" + sonPosition + "  mSelectAppIds.size()=" + mSelectAppIds.size
                        )
                    } else {
                        openApp(parentPosition, sonPosition)
                    }
                }
            })
            // 设置新数据
            setNewData(appGroups)
        }
        binding.allAppsList.adapter = adapter

        setupRecyclerListeners()
    }

    private fun openApp(parentPosition: Int, sonPosition: Int) {
        val app = appGroups[parentPosition].mutableList[sonPosition]
        val appCode = app.appCode
        // Attached on first launch only, so repeated taps do not attach it again; its results come
        // back through onCheckRecordLoaded or onCheckRecordFailed.
        if (!healthPassPresenter.isViewAttached()) {
            healthPassPresenter.attachView(this)
        }
        AppLauncher.openApp(currentContext,appCode,app.useNativeHeader,app.allowScreenshot,healthPassPresenter)
    }

    /** RecyclerView 滚动与触摸事件监听 */
    private fun setupRecyclerListeners() {
        binding.allAppsList.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                // Returning false never steals the touch, so row clicks and scrolling still work;
                // the flag only records that a gesture ended.
                if (e.action == MotionEvent.ACTION_UP) userTouched = true
                return false
            }

            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}
            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
        });

        binding.allAppsList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // The flag is reset on each idle state, so a later programmatic scroll does not
                // count as a user scroll.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (userTouched) {
                        updateTabFromScroll()
                    }
                    userTouched = false
                }
            }
        });

        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let {
                    // selectTab sets this flag before calling select, so that one callback is
                    // consumed here and the list does not scroll back to the tab's position.
                    if (ignoreTabSelect) ignoreTabSelect = false
                    else {
                        currentTab = it.position
                        scrollToPosition(currentTab)
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        });
    }

    private fun updateTabFromScroll() {
        // The first visible adapter position is used directly as a tab index. If the layout
        // manager is null, nothing happens; a position of -1 skips the tab change in selectTab.
        val first = layoutManager?.findFirstVisibleItemPosition() ?: return
        if (currentTab != first) {
            selectTab(first)
            currentTab = first
        }
    }

    private fun scrollToPosition(position: Int) {
        val smoothScroller = TopSmoothScroller(this).apply {
            targetPosition = position
        }
        layoutManager?.startSmoothScroll(smoothScroller)
    }

    private fun selectTab(index: Int) {
        // The bounds check guards tab selection only; the strip scroll below still runs, and for
        // index -1 the offset loop does not run, so the offset is 0.
        if (index > -1 && binding.tabLayout.tabCount > index) {
            binding.tabLayout.getTabAt(index)?.let { tab ->
                ignoreTabSelect = true
                tab.select()
            }
        }
        val density = resources.displayMetrics.density
        val scrollX = (calcTabOffset(index) * density).toInt()
        // Posted so the scroll runs after the tab selection has been handled.
        binding.tabLayout.post { smoothScrollTabTo(scrollX) }
    }

    /**
     * Estimates the strip offset from the tab titles: 12 per earlier tab plus 14 per character of
     * earlier titles. For index 2 with titles "ab" and "cde", that is 24 + 70 = 94, which at
     * density 2.0 becomes 188 px.
     */
    private fun calcTabOffset(index: Int): Int {
        var offset = 0
        var charCount = 0
        for (i in 0 until index) {
            offset += 12
            charCount += tabNames[i].length
        }
        offset += charCount * 14
        return offset
    }

    private fun smoothScrollTabTo(x: Int) {
        binding.tabLayout.smoothScrollTo(x, 0)
    }

    /**
     * Shared error path for the message, warning and search-failure callbacks; it also dismisses
     * any loading dialog left open.
     */
    override fun showError(msg: String) {
        if (_binding != null) {
            LoadingDialog.dismiss()
            ToastUtils.show(this, msg)
        }
    }

    override fun showMessage(message: String) {
        showError(message)
    }

    fun onError(error: String) {
        showError(error)
    }

    override fun showWarning(msg: String) {
        showError(msg)
    }

    /** HealthCheckView 回调 */
    override fun onCheckRecordLoaded(healthCheckRecordBean: HealthCheckRecordBean.DataBean) {
        LoadingDialog.dismiss()
        // A null areaId is treated as empty; a non-empty area opens GalrenexPassActivity,
        // otherwise HealthMainActivity opens with true.
        val healthPass = healthCheckRecordBean.areaId?:""
        if (healthPass.isNotEmpty()) {
            GalrenexPassActivity.start(this)
        } else {
            HealthMainActivity.start(this,true)
        }
    }

    override fun onCheckRecordFailed(error: String) {
        LoadingDialog.dismiss()
        ToastUtils.show(this, error)
    }

}
