/*
 * Lets the user search apps by keyword, open a result, or pin a result to the frequently used set,
 * then reports pin changes back to the caller. A caller starts it through launch with a
 * comma-separated list of already pinned IDs, which readSelectedIds loads into selectedIds.
 * Results from AppSearchPresenter arrive in showAppList, where each result's commonlyUsed flag is
 * recomputed from that list. Tapping an unpinned item pins it by appending its componentId to
 * addIdsBuffer and setting dataChanged and hasAddedIds, and finish later turns those into an event
 * and a result. Opening an app goes through AppLauncher with a health-check presenter, whose
 * callbacks open one of two health screens.
 */
package com.galrenex.system.portal.ui.allApps.search

import utils.NetworkUtils
import titlebar.TitleBarHelper
import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.cysator.riverchief.framework.base.BaseActivity
import com.cysator.riverchief.framework.bean.AppsSearchResult
import com.cysator.riverchief.framework.bean.HealthCheckRecordBean
import com.cysator.riverchief.framework.data.BusEvent
import com.cysator.riverchief.framework.data.EventCenter
import com.galrenex.panwen.portal.prd.R
import com.galrenex.system.health.HealthMainActivity
import com.galrenex.system.health.pass.HealthCheckPresenter
import com.galrenex.system.health.pass.HealthCheckView
import com.galrenex.system.health.pass.GalrenexPassActivity
import com.galrenex.system.portal.ui.allApps.AppLauncher
import app.portal.binding.AppSearchListBinding
import app.portal.allapps.AllAppsPresenter
import app.portal.allapps.AllAppsView
import util.ClickUtils
import org.greenrobot.eventbus.EventBus
import widget.LoadingDialog
import widget.ToastUtils

class AppSearchListActivity : BaseActivity(), AppSearchView, HealthCheckView, AllAppsView {
    //是否有数据变化，退出时要传递给多应用页面
    private var dataChanged: Boolean = false
    //是否有新增管理的数据 ，退出时要传递给多应用页面
    private var hasAddedIds: Boolean = false

    private var binding: AppSearchListBinding? = null
    /**
     * Non-null accessor for the view binding; it is valid only after createContentView has set
     * binding, and throws before that.
     */
    private val b get() = binding!!
    private val searchPresenter by lazy { AppSearchPresenter(mDataManager, mEventBus) }
    private val allAppsPresenter by lazy { AllAppsPresenter(mDataManager, mEventBus) }
    //搜索关键字
    private var searchKeyword = ""
    /**
     * Handed to the adapter in initViews; the code only clears and refills it in place, then calls
     * notifyDataSetChanged.
     */
    private val searchResults = mutableListOf<AppsSearchResult.DataBean>()
    private val adapter: AppSearchAdapter by lazy { AppSearchAdapter() }
    //已经添加到管理的ID
    private val selectedIds = mutableListOf<String>()
    //新添加到管理的ID
    private val addIdsBuffer by lazy { StringBuffer() } //传递到下一层的ID

    //最大置顶数量
    private val maxSelectCount = 15

    override fun createContentView(): View? {
        binding = AppSearchListBinding.inflate(layoutInflater)
        return b.rootView
    }

    override fun getLayoutId(): Int {
        // Adjust-nothing keeps the layout from resizing when the keyboard appears, and
        // always-hidden keeps the keyboard closed when the screen opens.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING or WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        return R.layout.activity_portal_app_search_list
    }

    /**
     * The event is posted only when something was pinned, and a result is set only when new IDs
     * exist; otherwise the caller gets the default cancelled result.
     */
    override fun finish() {
        if (dataChanged) {
            EventBus.getDefault().post(EventCenter(21090202))
        }
        if (hasAddedIds) {
            val intent = Intent()
            intent.putExtra("addIds", addIdsBuffer.toString())
            setResult(RESULT_OK, intent)
        }
        super.finish()
    }

    override fun initViews() {
        // Must run before any search, so that syncCommonlyUsedFlags compares results against the
        // caller's pinned IDs.
        readSelectedIds()
        TitleBarHelper.setup(b.titleBar.barGuiderText, this)
        b.titleBar.barBackImage.visibility = View.VISIBLE
        b.titleBar.barBackImage.setOnClickListener {
            if (ClickUtils.isValidClick()) {
                finish()
            }
        }
        b.titleBar.barText.text = getString(R.string.search_app)
        searchPresenter.attachView(this)
        adapter.setNewData(searchResults)
        adapter.onItemChildClickListener =
            BaseQuickAdapter.OnItemChildClickListener { _, view, position ->
                if (searchResults.size <= position) return@OnItemChildClickListener
                val dataBean = searchResults[position]

                //判断该应用是否在已经再置顶里面。
                if (dataBean.commonlyUsed || view.id == R.id.item_all_app_frag_parent) {
                    openApp(position)
                } else {
                    //判断置顶数量是否超过最大数量
                    if (selectedIds.size >= maxSelectCount) {
                        ToastUtils.show(this, getString(R.string.add_app_max_number).replace("number", maxSelectCount.toString()))
                    } else {
                        dataBean.commonlyUsed = true
                        val componentId = dataBean.componentId
                        // If componentId is already in selectedIds, the item is only flagged, so
                        // the same ID is never appended twice.
                        if (!selectedIds.contains(componentId)) {
                            // A comma goes before every ID except the first, so pinning A and then
                            // B builds "A,B".
                            if (hasAddedIds) {
                                addIdsBuffer.append(",")
                            }
                            addIdsBuffer.append(componentId)
                            hasAddedIds = true
                            dataChanged = true
                            selectedIds.add(componentId)
                        }
                        // Refreshes the whole list so the tapped row shows its pinned state.
                        adapter.notifyDataSetChanged()
                    }
                }
            }
        b.appSearchList.layoutManager = LinearLayoutManager(this)
        b.appSearchList.adapter = adapter
        b.searchInput.setOnEditorActionListener { _, actionId, _ ->
            //判断是否是“搜索”键
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                performSearch()
            }
            // Returning false leaves the editor action unconsumed, so the default handling still
            // runs after the search starts.
            false
        }
        b.searchInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Typing only stores the trimmed keyword; a search runs only on the keyboard
                // search action or in loadData. Clearing the field empties the results and hides
                // the list without showing the empty view.
                searchKeyword = s.toString().trim()
                if (TextUtils.isEmpty(searchKeyword)) {
                    searchResults.clear()
                    adapter.notifyDataSetChanged()
                    b.appSearchList.visibility = View.GONE
                }
            }

            override fun afterTextChanged(s: Editable) {

            }
        })
    }

    override fun usesEventBus(): Boolean = false
    override fun onNetworkError() {
    }

    /**
     * Searches with the current keyword without showing the loading dialog, and re-attaches the
     * presenter first because search returns early without a view.
     */
    override fun loadData() {
        LoadingDialog.dismiss()
        if (!searchPresenter.isViewAttached) {
            searchPresenter.attachView(this)
        }
        searchPresenter.search(searchKeyword)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching also cancels any pending search subscription in AppSearchPresenter.
        searchPresenter.detachView()
        passPresenter.detachView()
    }

    /**
     * Replaces the results and re-derives each item's pinned flag from selectedIds, so pins made
     * earlier in this visit stay marked in a new search.
     */
    override fun showAppList(apps: List<AppsSearchResult.DataBean>) {
        if (binding == null) return
        LoadingDialog.dismiss()
        searchResults.clear()
        searchResults.addAll(apps)
        syncCommonlyUsedFlags()
        adapter.notifyDataSetChanged()
        updateEmptyView()
    }

    override fun showMessage(msg: String) {
        if (binding == null) return
        LoadingDialog.dismiss()
        ToastUtils.show(this, msg)
    }

    override fun showError(msg: String) {
        LoadingDialog.dismiss()
        ToastUtils.show(this, msg)
    }

    override fun onRefresh() {
    }

    override fun onSaveSuccess() {
    }

    override fun onSaveEvent(saveTypes: List<BusEvent.SaveType?>?) {
    }

    override fun onUpdateEvent(updateTypes: List<BusEvent.UpdateType>?) {
    }

    //检查对应应用是否需要先验证
    private val passPresenter by lazy { HealthCheckPresenter(mDataManager, mEventBus) }
    /**
     * A null code becomes an empty string, and useNativeHeader counts as true only when it equals
     * "Y". Attaching the health-check presenter here lets its HealthCheckView callbacks reach this
     * activity.
     */
    private fun openApp(position: Int) {
        val functionBean = searchResults[position]
        val checkAppCode = functionBean.code ?: ""
        if (!passPresenter.isViewAttached) {
            passPresenter.attachView(this)
        }
        AppLauncher.openApp(currentContext, checkAppCode, TextUtils.equals("Y", functionBean.useNativeHeader), functionBean.allowScreenshot, passPresenter)

    }

    /**
     * 没有数据时的提醒文字处理。
     */
    private fun updateEmptyView() {
        //有数据，则要控制emptyView不显示
        if (searchResults.size > 0) {
            b.appSearchList.visibility = View.VISIBLE
            b.emptyLayout.pagerContainer.visibility = View.GONE
        } else {
            b.appSearchList.visibility = View.GONE
            b.emptyLayout.pagerContainer.visibility = View.VISIBLE
            // Network availability chooses between the no-result and the no-network image and
            // text.
            b.emptyLayout.pagerImage.setImageResource(if (NetworkUtils.isNetworkAvailable(this)) R.mipmap.no_search_result else R.mipmap.no_net)
            b.emptyLayout.pagerText.text = getString(if (NetworkUtils.isNetworkAvailable(this)) R.string.no_content_found else R.string.network_wrong_empt)
        }
    }

    //读取传递进来的已经添加的ID
    private fun readSelectedIds() {
        // A missing or empty extra leaves selectedIds empty; otherwise the string is split on
        // commas as given, so "A,B" gives A and B, with no trimming or de-duplication.
        val data = intent.getStringExtra("selectAppIds") ?: ""
        selectedIds.clear()
        if (data.isNotEmpty()) {
            for (item in data.split(",")) {
                selectedIds.add(item)
            }
        }
    }

    /**
     * Marks an item as pinned when its componentId is in selectedIds and unmarks every other item.
     */
    private fun syncCommonlyUsedFlags() {
        searchResults.forEachIndexed { _, item ->
            item.commonlyUsed = selectedIds.contains(item.componentId)
        }
    }

    private fun performSearch() {
        // Shows the dialog that showAppList, showMessage or showError later dismisses; an empty
        // keyword is still sent to the presenter.
        LoadingDialog.show(this, "")
        searchPresenter.search(searchKeyword)
    }

    override fun onCheckRecordLoaded(record: HealthCheckRecordBean.DataBean) {
        LoadingDialog.dismiss()
        // A non-empty areaId opens the pass screen; a null or empty one opens the health main
        // screen with the flag set to true.
        if ((record.areaId ?: "").isNotEmpty()) {
            GalrenexPassActivity.start(this)
        } else {
            HealthMainActivity.start(this, true)
        }
    }

    override fun onCheckRecordFailed(error: String) {
        LoadingDialog.dismiss()
        ToastUtils.show(this, error)
    }

    companion object {
        /**
         * selectAppIds is the comma-separated ID list that readSelectedIds reads back, and the
         * request code lets the caller match the result set in finish.
         */
        fun launch(context: Activity, selectAppIds: String = "") {
            val intent = Intent(context, AppSearchListActivity::class.java)
            intent.putExtra("selectAppIds", selectAppIds)
            context.startActivityForResult(intent, 102601)
        }
    }

}
