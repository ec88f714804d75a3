/*
 * Shows the user's common apps in a drag-and-drop grid, where tapping an item removes it and
 * dragging reorders it. CommonAppsPresenter loads the list into myAppsList and records its ids in
 * originalIds. After a drop, the order is compared with that snapshot, and only a changed order is
 * sent through AppsChangePresenter. Each successful delete or sort reloads the list, which also
 * refreshes the snapshot. A loading dialog covers each request and is dismissed when the list
 * arrives or a message is toasted.
 */
package com.galrenex.system.portal.ui.allApps.commonApp

import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import titlebar.TitleBarHelper
import app.portal.binding.CommonAppBinding
import com.cysator.riverchief.framework.base.BaseActivity
import com.cysator.riverchief.framework.bean.AppsMyCommon
import com.cysator.riverchief.framework.data.BusEvent
import com.cysator.riverchief.framework.data.EventCenter
import com.galrenex.panwen.portal.prd.R
import com.galrenex.system.portal.ui.allApps.AllApplicationsActivity
import drag.DragCallback
import util.ClickUtils
import util.Logger
import widget.LoadingDialog
import widget.ToastUtils
import org.greenrobot.eventbus.EventBus

/**
 *  desc   : 常用应用
 */
class CommonApplicationActivity : BaseActivity(), View.OnClickListener, MyAppsView, CommonAppView {
    /**
     * Set in createContentView and cleared in onDestroy. Callbacks test it for null so that
     * results arriving after destruction are ignored instead of making binding throw.
     */
    private var _binding: CommonAppBinding? = null

    private val binding: CommonAppBinding
        get() = _binding!!

    private val myAppsPresenter: CommonAppsPresenter by lazy {
        CommonAppsPresenter(mDataManager, mEventBus)
    }
    private val appsChangePresenter: AppsChangePresenter by lazy {
        AppsChangePresenter(mDataManager, mEventBus)
    }

    private val myAppsList: MutableList<AppsMyCommon.DataBean> by lazy {
        ArrayList<AppsMyCommon.DataBean>()
    }

    private val commonAppAdapter: CommonAppAdapter by lazy {
        CommonAppAdapter(this, myAppsList)
    }

    /**
     * Holds the ids in the order last loaded from the server; isOrderChanged compares against it
     * and onMyAppsLoaded rebuilds it.
     */
    private val originalIds: MutableList<String> = mutableListOf()

    override fun getLayoutId(): Int {
        return R.layout.activity_portal_common_app
    }

    override fun createContentView(): View {
        _binding = CommonAppBinding.inflate(layoutInflater)
        return binding.rootView
    }

    override fun initViews() {
        TitleBarHelper.setup(binding.titleBar.barGuiderText, this)
        binding.titleBar.barBackImage.visibility = View.VISIBLE
        binding.titleBar.barBackImage.setOnClickListener {onBackClick(it)}
        binding.titleBar.barText.text = getString(R.string.common_application)
        binding.titleBar.rightText.visibility = View.VISIBLE
        binding.titleBar.rightText.text = getString(R.string.add_app)
        binding.titleBar.rightText.setTextColor(ContextCompat.getColor(this, R.color.blue_1e6))
        binding.titleBar.rightText.setOnClickListener(this)

        loadMyApps()
        setupList()
    }

    override fun onUpdateEvent(types: MutableList<BusEvent.UpdateType>?) {
    }

    override fun onSaveEvent(types: MutableList<BusEvent.SaveType>?) {
    }

    override fun onRefresh() {
    }

    override fun onReload() {
    }

    override fun usesEventBus(): Boolean {
        return false
    }

    override fun showErrorMessage(msg: String) {
        showToast(msg)
    }

    override fun showMessage(msg: String) {
        showToast(msg)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A RESULT_OK return for request code 21911 reloads the list; any other result leaves it
        // as it is.
        if (requestCode == 21911 && (resultCode == RESULT_OK)) {

            loadMyApps()
        }
    }

    private fun onBackClick(v: View) {
        finish()
    }

    private fun setupList() {
        binding.dragGridView.adapter = commonAppAdapter
        // Tapping an item deletes it through openApp below; it does not open the app.
        commonAppAdapter.setOnItemClickListener { position, _ ->
            // 移除该应用
            openApp(myAppsList[position].id)
        }
        binding.dragGridView.setDragCallback(object : DragCallback {
            override fun onDrop(position: Int) {
                // 刷新滑动区域
                binding.dragScrollView.onItemDropped(position)

                // 提交排行序到后台
                submitSortIfChanged()
            }

            override fun onDragStart(position: Int) {
                binding.dragScrollView.onItemDragStarted(position)
            }


        })
        // A long press starts the drag, and returning false reports the long press as not
        // consumed.
        binding.dragGridView.setOnItemLongClickListener { _, _, position, _ ->
            // 设置为可拖拽
            binding.dragGridView.startDrag(position)
            return@setOnItemLongClickListener false
        }

    }

    /**
     * 提交排行序到后台
     */
    private fun submitSortIfChanged() {
        // Only a changed order is submitted, so dropping an item back in its place sends no
        // request.
        if (isOrderChanged()) {
            val ss = commonAppAdapter.idSort.toString()
            // 保存排序到后台
            LoadingDialog.show(this)
            // The presenter is attached again before each call because its methods return early
            // when no view is attached.
            appsChangePresenter.attachView(this)
            appsChangePresenter.sortApps(commonAppAdapter.idSort)

            Logger.log("setDragCallback  ss==$ss")
        }
    }

    private fun isOrderChanged(): Boolean {
        var ck = false
        for (i in myAppsList.indices) {
            // Compares position by position and stops at the first mismatch; swapping the first
            // two of three items is detected at index 0.
            if (!TextUtils.equals(originalIds[i], myAppsList[i].id)) {
                ck = true
                break
            }
        }
        return ck
    }

    /**
     * Removes the app from the common list. The result arrives in onDeleteSuccess or
     * showErrorMessage.
     */
    private fun openApp(id: String) {
        if (ClickUtils.isValidClick()) {
            // 删除常用应用操作
            appsChangePresenter.attachView(this)
            LoadingDialog.show(this)
            appsChangePresenter.deleteApp(id)
        }
    }

    override fun onMyAppsLoaded(myApps: MutableList<AppsMyCommon.DataBean>) {
        if (_binding == null) {
            return
        }
        LoadingDialog.dismiss()
        // Both lists are cleared before refilling, so originalIds matches the newly loaded order.
        myAppsList.clear()
        originalIds.clear()
        myAppsList.addAll(myApps)

        // 保存原始值
        for (i in myAppsList.indices) {
            originalIds.add(myAppsList[i].id)
        }

        commonAppAdapter.notifyDataSetChanged()
    }

    override fun showWarning(msg: String) {
        showToast(msg)
    }

    override fun onDeleteSuccess() {
        if (_binding == null) {
            return
        }
        loadMyApps()
    }

    override fun onSortSuccess() {
        if (_binding == null) {
            return
        }

        // Reloads without showing a new loading dialog; the one shown for the sort is dismissed
        // when the list arrives.
        myAppsPresenter.loadMyCommonApps()
    }

    private fun showToast(msg: String) {
        if (_binding == null) {
            return
        }
        LoadingDialog.dismiss()
        ToastUtils.show(this, msg)
    }

    private fun loadMyApps() {
        myAppsPresenter.attachView(this)
        LoadingDialog.show(this)
        myAppsPresenter.loadMyCommonApps()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.native_title_rigth_tv -> {
                AllApplicationsActivity.start(this,true)
            }
        }
    }


    override fun finish() {
        super.finish()
        // Every call to finish posts EventCenter(21090202) on the default greenrobot EventBus.
        EventBus.getDefault().post(EventCenter(21090202))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing _binding makes the null checks skip late responses, and detaching both
        // presenters leaves their callbacks with a null view.
        _binding = null
        myAppsPresenter.detachView()
        appsChangePresenter.detachView()
    }

    companion object
}
