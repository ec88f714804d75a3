/*
 * Shows the settings screen for one conversation: a set-top switch, a master message-receive
 * switch with per-module switches listed below it, and a clear-history action. On start it reads
 * the conversation id, peer id and top flag from the intent and attaches both presenters. It then
 * asks PortalMessageSettingPresenter for the current top status and MessageTypePresenter for the
 * message-type data. Each user action shows a loading dialog and fires a request, and the matching
 * view callback dismisses the dialog, updates the switches or reloads the list. The top state and
 * whether history was cleared go back to the caller through the result set in finish.
 */
package com.galrenex.system.portal.ui.message.setting

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.portal.binding.PortalMessageSettingBinding
import com.cysator.riverchief.framework.base.BaseActivity
import com.cysator.riverchief.framework.bean.PortalMainMessagerTypeListBean
import com.cysator.riverchief.framework.data.BusEvent
import com.galrenex.panwen.portal.prd.R
import com.galrenex.system.portal.ui.message.MessageTypePresenter
import com.galrenex.system.portal.ui.message.MessageTypeView
import util.ClickUtils
import titlebar.TitleBarHelper
import dialog.ConfirmDialog
import widget.LoadingDialog
import widget.ToastUtils

class PortalMessageSettingActivity : BaseActivity(), MessageSettingView, MessageTypeView {

    companion object ActivityLauncher {
        /**
         * Launches for a result under request code 10901, so the caller's onActivityResult can
         * read isTop and clearAllMessage from the intent built in finish.
         */
        fun start(context: Activity, conversationId: String, peerId: String, isTop: Boolean) {
            val intent = Intent(context, PortalMessageSettingActivity::class.java)
            intent.putExtra("conversationId", conversationId)
            intent.putExtra("peerId", peerId)
            intent.putExtra("isTop", isTop)
            context.startActivityForResult(intent, 10901)
        }
    }

    private var _binding: PortalMessageSettingBinding? = null
    /**
     * Valid only after createContentView has inflated the layout; reading it earlier throws a
     * NullPointerException from the !! operator.
     */
    private val binding get() = _binding!!

    /**
     * Backing list handed to the adapter through setNewData, so refreshes change this list in
     * place and call notifyDataSetChanged instead of giving the adapter a new list.
     */
    private val childConfigs = mutableListOf<PortalMainMessagerTypeListBean.DataBean.ChildConfigsBean>()
    private val adapter by lazy { PortalMessageSettingAdapter() }

    private val listPresenter by lazy { MessageTypePresenter(mDataManager, mEventBus) }
    private val settingPresenter by lazy { PortalMessageSettingPresenter(mDataManager, mEventBus) }

    private var conversationId: String = ""
    private var peerId: String = ""

    /**
     * Id and receive flag of the parent message module, filled by showMessageType; while the id is
     * empty, clicking the master switch does nothing.
     */
    private var msgModuleId = ""
    private var receive = ""

    /**
     * Starts from the caller's value, takes the switch state on each successful top request and
     * is returned in finish().
     */
    private var isTop = false
    /**
     * Set once clearing succeeds and returned to the caller in finish; nothing on this screen
     * resets it.
     */
    private var clearAllMessage = false
    private var clearDialog: ConfirmDialog? = null

    override fun createContentView(): View {
        _binding = PortalMessageSettingBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_portal_message_setting
    }

    override fun usesEventBus(): Boolean {
        return false
    }

    override fun initViews() {
        conversationId = intent.getStringExtra("conversationId") ?: ""
        peerId = intent.getStringExtra("peerId") ?: ""
        isTop = intent.getBooleanExtra("isTop", false)
        TitleBarHelper.setup(binding.titleBar.barGuiderText, this)
        binding.titleBar.barText.text = getString(R.string.setting)
        binding.titleBar.barBackImage.visibility = View.VISIBLE
        binding.titleBar.barBackImage.setOnClickListener {
            if (ClickUtils.isValidClick()) {
                finish()
            }
        }
        binding.allReceivedSwitch.setOnClickListener {
            if (ClickUtils.isValidClick()) {
                toggleMessageReceive()
            }
        }

        binding.clearAllLayout.setOnClickListener {
            if (ClickUtils.isValidClick()) {
                showClearDialog()
            }
        }
        binding.setTopSwitch.setOnClickListener {
            if (ClickUtils.isValidClick()) {
                setTopStatus()
            }
        }

        setupRecyclerView()
        // Both presenters are attached before the loads below, because
        // PortalMessageSettingPresenter returns without sending a request when no view is
        // attached.
        listPresenter.attachView(this)
        settingPresenter.attachView(this)
        settingPresenter.loadMessageTopStatus(peerId)
        // Fetches the message-type data for the peer through listPresenter, showing the loading
        // dialog until showMessageType or showTypeError dismisses it.
        loadTopStatus(true)
    }

    override fun onTopStatusLoaded(isTop: Boolean) {
        this.isTop = isTop
        binding.setTopSwitch.isChecked = isTop
    }

    /**
     * showDialog is false when a receive request has already shown the dialog, so that dialog
     * stays up until the reloaded list dismisses it.
     */
    private fun loadTopStatus(showDialog: Boolean) {
        if (showDialog) {
            LoadingDialog.show(this)
        }
        listPresenter.loadMessageType(peerId)
    }

    private fun setupRecyclerView() {
        binding.receivedList.layoutManager = LinearLayoutManager(this)
        adapter.setNewData(childConfigs)
        adapter.setOnItemChildClickListener { adapter, view, position ->
            if (ClickUtils.isValidClick() && childConfigs.size > position) {
                val item = childConfigs[position]
                val cosnum = item.receive
                toggleMessageModule(item.id ?: "", !TextUtils.equals("Y", cosnum))
            }

        }
        binding.receivedList.adapter = adapter
    }

    private fun updateEmptyView() {
        // An empty list hides the RecyclerView entirely rather than showing empty rows.
        binding.receivedList.visibility = if (childConfigs.size > 0) View.VISIBLE else View.GONE
    }


    /**
     * The master switch follows receive, and child rows are listed only while it is "Y". Example:
     * receive "N" with three child configs clears the list, leaves the master switch off and hides
     * the RecyclerView.
     */
    override fun showMessageType(datas: PortalMainMessagerTypeListBean.DataBean) {
        LoadingDialog.dismiss()
        receive = datas.receive ?: ""
        val isOpen = TextUtils.equals("Y", receive)
        binding.allReceivedSwitch.isChecked = isOpen
        msgModuleId = datas.id ?: ""
        childConfigs.clear()
        if (isOpen) {
            datas.childConfigs?.let {
                childConfigs.addAll(it)
            }
        }
        adapter.notifyDataSetChanged()
        updateEmptyView()
    }

    override fun showTypeError(msg: String) {
        LoadingDialog.dismiss()
        updateEmptyView()
    }

    /**
     * Uses the same setMessageReceive request as the master switch, so a success reloads the whole
     * list instead of updating one row.
     */
    private fun toggleMessageModule(msgModuleId: String, open: Boolean) {
        LoadingDialog.show(this)
        settingPresenter.setMessageReceive(msgModuleId, open)
    }

    /**
     * The switch is disabled while the request runs so that its checked state keeps the requested
     * value. That state is sent as the new top value, and onTopSetSuccess or showTopSetError
     * enables the switch again.
     */
    private fun setTopStatus() {
        LoadingDialog.show(this)
        binding.setTopSwitch.isEnabled = false
        settingPresenter.setMessageTop(conversationId, binding.setTopSwitch.isChecked)
    }

    /**
     * Builds the confirmation dialog on first use and reuses it afterwards; confirming starts the
     * clear request and closes the dialog.
     */
    private fun showClearDialog() {
        if (clearDialog == null) {
            clearDialog = ConfirmDialog(this, true)
            clearDialog?.run {
                setMessage(getString(R.string.sure_message_record_empt))
                setPositiveButton(getString(R.string.sure)) {
                    clearAllMessages()
                    clearDialog?.dismiss()
                }
                setNegativeButton(getString(R.string.cancel)) {
                    clearDialog?.dismiss()
                }
            }
        }
        clearDialog?.show()
    }

    private fun clearAllMessages() {
        LoadingDialog.show(this)
        // The peer id is passed as the app service id whose messages are cleared.
        settingPresenter.clearPortalMessage(peerId)
    }

    override fun onTopSetSuccess() {
        LoadingDialog.dismiss()
        binding.setTopSwitch.isEnabled = true
        // Read back from the switch, which held the requested value while it was disabled.
        isTop = binding.setTopSwitch.isChecked
    }

    override fun showTopSetError(msg: String) {
        LoadingDialog.dismiss()
        binding.setTopSwitch.isEnabled = true
        // Inverts the switch, undoing the requested value, and leaves isTop unchanged because the
        // request failed.
        binding.setTopSwitch.isChecked = !binding.setTopSwitch.isChecked
        ToastUtils.show(this, msg)
    }


    override fun onClearSuccess() {
        LoadingDialog.dismiss()
        clearAllMessage = true
        ToastUtils.show(this, getString(R.string.successful_operation))

    }

    override fun onClearError(msg: String) {
        LoadingDialog.dismiss()
        ToastUtils.show(this, msg)
    }

    override fun showTopStatusError(msg: String) {
        ToastUtils.show(this, msg)
    }

    /**
     * Reloads the list without showing a second dialog; the one shown for the receive request
     * stays until showMessageType or showTypeError dismisses it.
     */
    override fun onReceiveSuccess() {
        loadTopStatus(false)
    }

    override fun onReceiveError(msg: String) {
        LoadingDialog.dismiss()
        ToastUtils.show(this, msg)
    }

    override fun onDestroy() {
        super.onDestroy()
        settingPresenter.detachView()
        listPresenter.detachView()
    }

    /**
     * Runs on every close, including the title bar back button, so the caller always gets
     * RESULT_OK with the current isTop and clearAllMessage.
     */
    override fun finish() {
        val resultIntent = Intent()
        resultIntent.putExtra("isTop", isTop)
        resultIntent.putExtra("clearAllMessage", clearAllMessage)
        setResult(Activity.RESULT_OK, resultIntent)
        super.finish()
    }

    private fun toggleMessageReceive() {
        // Flips the master setting: receive "Y" sends open=false and turns the module off, while
        // any other value turns it on. Nothing happens until showMessageType has stored a
        // non-empty module id.
        if (msgModuleId.isNotEmpty()) {
            LoadingDialog.show(this)
            settingPresenter.setMessageReceive(msgModuleId, !TextUtils.equals("Y", receive))
        }
    }


    /**
     * These callbacks are left empty; this screen changes its data only through presenter results.
     */
    override fun onUpdateEvent(types: List<BusEvent.UpdateType>) {
    }

    override fun onSaveEvent(types: List<BusEvent.SaveType>) {
    }

    override fun onRefresh() {
    }

    override fun onReload() {
    }


}
