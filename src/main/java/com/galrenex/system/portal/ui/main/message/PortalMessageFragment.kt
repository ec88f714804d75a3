/*
 * Shows the user's message conversations in a pull-to-refresh list and relays row actions to two
 * presenters. onLazyRefresh, called from initData, wires the scan and search entries, attaches
 * MainMessagePresenter and builds the list. The list's auto refresh calls loadMessages(true), and
 * load-more calls loadMessages(false). Results return through the PortalMessageView callbacks:
 * onMessagesLoaded replaces or extends the shared messages list, and onLoadFailed ends whichever
 * pull is running. Pin changes go through PortalMessageSettingPresenter and deletes through
 * MainMessagePresenter, each behind a loading dialog that the result callbacks dismiss. The
 * binding is valid from createCustomView until onDestroy, which also detaches both presenters.
 */
package com.galrenex.system.portal.ui.main.message

import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.core.BaseLazyFragment
import app.portal.binding.PortalMessageBinding
import com.cysator.riverchief.framework.bean.PortalMainMessagerListBean
import com.cysator.riverchief.framework.data.BusEvent
import com.cysator.riverchief.framework.data.EventCenter
import com.galrenex.panwen.portal.prd.R
import com.galrenex.system.portal.ui.main.PortalMainActivity
import com.galrenex.system.portal.ui.message.PortalMessageTypeListActivity
import com.galrenex.system.portal.ui.message.setting.MessageSettingView
import com.galrenex.system.portal.ui.message.setting.PortalMessageSettingPresenter
import com.galrenex.system.training.ui.search.SearchActivity
import util.ClickUtils
import util.Logger
import permission.PermissionChecker
import widget.LoadingDialog
import widget.ToastUtils

class PortalMessageFragment : BaseLazyFragment(), PortalMessageView, MessageSettingView {

    private var binding: PortalMessageBinding? = null
    /**
     * Set when an opened conversation had unread messages; onResume consumes it with one refresh
     * so counts are reloaded after returning.
     */
    private var needsRefresh = false
    /**
     * Handed to the adapter in setupRecyclerView and later changed in place; adapter row positions
     * are used directly as indexes into this list.
     */
    private val messages = ArrayList<PortalMainMessagerListBean.DataBean.RecordsBean>()

    private val portalActivity by lazy { activity as PortalMainActivity }
    /**
     * Built lazily from the host activity's dataManager and eventBus, so it must not be touched
     * before the fragment is attached to a PortalMainActivity.
     */
    private val presenter by lazy { MainMessagePresenter(portalActivity.dataManager, portalActivity.eventBus) }
    private val adapter by lazy { PortalMessageDetailListAdapter() }
    private val settingPresenter: PortalMessageSettingPresenter by lazy { PortalMessageSettingPresenter(portalActivity.dataManager, portalActivity.eventBus) }

    private val mBinding get() = binding!!

    private fun setupRecyclerView() {
        mBinding.messageList.layoutManager = LinearLayoutManager(context)
        adapter.setNewData(messages)
        // All three row actions are skipped when checkNetwork returns false.
        adapter.setOnItemChildClickListener { _, view, position ->
            if (checkNetwork()) {
                when (view.id) {
                    R.id.item_portal_message_delect -> {
                        // 删除
                        deleteMessage(position)
                    }
                    R.id.item_portal_message_parent -> {
                        // 详情
                        openMessage(position)
                    }
                    R.id.item_portal_message_set_top -> {
                        // 置顶
                        toggleTop(position)
                    }
                }
            }
        }
        mBinding.messageList.setAdapter(adapter)

        // Both listeners share one result callback, which tells refresh from load-more by the
        // layout's isRefreshing state.
        mBinding.smartLayout.setOnRefreshListener { presenter.loadMessages(true) }
        mBinding.smartLayout.setOnLoadMoreListener { presenter.loadMessages(false) }
        // Starts the first load as soon as the list is set up.
        mBinding.smartLayout.autoRefresh()
    }

    private fun toggleTop(position: Int) {
        // Guards against a stale position, e.g. position 5 when only 3 messages remain after a
        // refresh.
        if (messages.size > position) {
            // 置顶或者取消置顶
            val message = messages[position]
            // The settings presenter is attached on first use rather than in onLazyRefresh, and
            // the check keeps it from being attached twice.
            if (!settingPresenter.isViewAttached) {
                settingPresenter.attachView(this)
            }
            LoadingDialog.show(portalActivity)
            // Requests the opposite of the current state: a message whose top is "Y" is asked to
            // unpin, anything else to pin. A null id is sent as an empty string.
            settingPresenter.setMessageTop(message.id ?: "", !TextUtils.equals("Y", message.top ?: ""))
        }
    }

    private fun deleteMessage(position: Int) {
        if (messages.size > position) {
            // 删除
            val message = messages[position]
            LoadingDialog.show(portalActivity)
            // The list is not changed here; it only changes when a later load result arrives.
            presenter.deleteMessage(message.id ?: "")
        }
    }

    private fun openMessage(position: Int) {
        if (position >= 0 && messages.size > position) {
            val message = messages[position]
            // Only conversations with unread messages force a refresh on return; one with unread 0
            // or null leaves the list as it is.
            if ((message.unread ?: 0) > 0) {
                needsRefresh = true
            }
            PortalMessageTypeListActivity.start(
                context, message.id ?: "", message.peerId ?: "", message.name ?: "", TextUtils.equals("Y", message.top ?: ""), formMain = true
            )
        }
    }

    private fun updateEmptyState() {
        // Switches between the list and the empty layout; called after every load result and every
        // failure.
        if (messages.size > 0) {
            mBinding.messageList.visibility = View.VISIBLE
            mBinding.emptyLayout.visibility = View.GONE
        } else {
            mBinding.messageList.visibility = View.GONE
            mBinding.emptyLayout.visibility = View.VISIBLE
        }
    }

    override fun needEventBus(): Boolean {
        return true
    }

    override fun onLazyRefresh() {
        super.onLazyRefresh()

        // 扫码权限控制
        val scanPer = "GALRENEX_APP_MESSAGE_SCAN_IT"
        if (PermissionChecker.checkAppPermission(scanPer)) {
            mBinding.scanButton.visibility = View.VISIBLE
        }
        mBinding.scanButton.setOnClickListener {
            val mainActivity = portalActivity
            if (ClickUtils.isValidClick()) {
                if (checkNetwork()) {
                    mainActivity.requestCapture()
                }
            }
        }

        mBinding.searchLayout.setOnClickListener {
            if (ClickUtils.isValidClick()) {
                if (checkNetwork()) {
                    val intent = Intent(portalActivity, SearchActivity::class.java)
                    intent.putExtra("isFromMessage", true)
                    portalActivity.startActivity(intent)
                }
            }
        }

        // Attached before setupRecyclerView, whose autoRefresh triggers presenter.loadMessages and
        // expects this view to receive the results.
        presenter.attachView(this)
        setupRecyclerView()
    }

    override fun initData() {
        super.initData()
        // Hands off to onLazyRefresh, so listener wiring and list setup also run from here.
        onLazyRefresh()
    }

    override fun getBodyLayoutId(): Int {
        return R.layout.fragment_portal_message
    }

    override fun createCustomView(inflater: LayoutInflater, container: ViewGroup): View {
        binding = PortalMessageBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    /**
     * Dismisses the loading dialog and reloads the list through another auto refresh.
     */
    override fun onRefreshFinished() {
        LoadingDialog.dismiss()
        mBinding.smartLayout.autoRefresh()
    }

    override fun onLoadFailed(msg: String) {
        // isRefreshing decides which of the two pulls to end as failed; the messages already shown
        // are kept.
        if (mBinding.smartLayout.isRefreshing) {
            mBinding.smartLayout.finishRefresh(false)
        } else {
            mBinding.smartLayout.finishLoadMore(false)
        }
        updateEmptyState()
        Logger.error(msg)
    }

    override fun showErrorDialog(msg: String) {
        LoadingDialog.dismiss()
        ToastUtils.show(portalActivity, msg)
    }

    override fun showLoading() {

    }

    override fun hideLoading() {
    }

    override fun onMessagesLoaded(isEnd: Boolean, datas: List<PortalMainMessagerListBean.DataBean.RecordsBean>) {
        // A refresh replaces the rows and a load-more appends, e.g. 20 rows plus a 10-row page
        // gives 10 after a refresh and 30 after a load-more.
        if (mBinding.smartLayout.isRefreshing) {
            messages.clear()
            mBinding.smartLayout.finishRefresh(true)
        } else {
            mBinding.smartLayout.finishLoadMore(true)
        }
        messages.addAll(datas)
        adapter.notifyDataSetChanged()
        // Load-more stays disabled once the presenter reports the end, until a later result
        // arrives with isEnd false.
        mBinding.smartLayout.setEnableLoadMore(!isEnd)
        updateEmptyState()
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
        // The view binding and the presenters' views are released here.
        presenter.detachView()
        settingPresenter.detachView()
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared before reloading, so one return triggers only one refresh.
        if (needsRefresh) {
            needsRefresh = false
            mBinding.smartLayout.autoRefresh()
        }
    }

    override fun onUpdateEvent(types: List<BusEvent.UpdateType>) {
    }

    override fun onSaveEvent(types: List<BusEvent.SaveType>) {
    }

    override fun onEventReceived(eventCenter: EventCenter?) {
        super.onEventReceived(eventCenter)
        eventCenter?.also {
            when (it.eventCode) {
                // An event with code 22010901 reloads the list; other codes are ignored here.
                22010901 -> {
                    mBinding.smartLayout.autoRefresh()
                }
            }
        }
    }

    /**
     * A successful pin change reloads the list, so pin markers and labels come from fresh data.
     */
    override fun onTopSetSuccess() {
        LoadingDialog.dismiss()
        mBinding.smartLayout.autoRefresh()
    }

    override fun showTopSetError(msg: String) {
        // A failed pin change dismisses the dialog and shows the message as a toast.
        LoadingDialog.dismiss()
        ToastUtils.show(portalActivity, msg)
    }

    override fun showTopStatusError(msg: String) {

    }
    override fun onClearSuccess() {
    }

    override fun onClearError(msg: String) {
    }

    override fun onReceiveError(msg: String) {
    }

    override fun onReceiveSuccess() {
    }

    override fun onTopStatusLoaded(isTop: Boolean) {
    }
}
