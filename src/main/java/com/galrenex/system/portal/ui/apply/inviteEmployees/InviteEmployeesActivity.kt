/*
 * Lets the user pick a department and a maximum number of invitees, then requests an invitation
 * link and opens a share popup with it. The department comes back from ChooseDepartmentActivity
 * through onActivityResult, and the limit comes from a popup of fixed choices. Each choice updates
 * departmentId or inviteMaxCount and re-checks whether the send button is enabled. Sending
 * attaches the presenter and shows a loading dialog. The presenter later calls onInviteUrlLoaded
 * or showError, and both close the dialog.
 */
package com.galrenex.system.portal.ui.apply.inviteEmployees

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.core.content.ContextCompat
import com.cysator.riverchief.framework.base.BaseActivity
import com.cysator.riverchief.framework.data.BusEvent
import com.galrenex.panwen.portal.prd.R
import com.galrenex.system.portal.ui.org.department.ChooseDepartmentActivity
import util.ClickUtils
import util.Logger
import app.portal.binding.InviteEmployeeBinding
import popup.AreaSelectPopup
import ui.share.SharePopupWindow
import titlebar.TitleBarHelper
import widget.LoadingDialog
import widget.ToastUtils

class InviteEmployeesActivity : BaseActivity(), InviteEmployeesView {

    private var binding: InviteEmployeeBinding? = null
    private fun getBinding(): InviteEmployeeBinding {
        return binding!!
    }

    private val presenter: InviteEmployeesPresenter by lazy {
        InviteEmployeesPresenter(
            mDataManager,
            mEventBus
        )
    }
    /**
     * Built once on first use, so onInviteUrlLoaded passes each new link through setUrl before
     * showing the popup.
     */
    private val shareHelper:
        SharePopupWindow by lazy { SharePopupWindow(this, inviteUrl) }
    private var inviteUrl = ""
    /**
     * Zero means no department has been chosen yet, and it keeps the send button disabled.
     */
    private var departmentId = 0
    private var departmentName = ""
    /**
     * Zero means no limit has been chosen. -1 is the not-limited choice, and 10 and 50 are the
     * fixed counts.
     */
    private var inviteMaxCount = 0
    private var limitPopup: AreaSelectPopup? = null
    override fun onUpdateEvent(types: List<BusEvent.UpdateType>) {

    }

    override fun onSaveEvent(types: List<BusEvent.SaveType>) {

    }

    override fun createContentView(): View {
        binding = InviteEmployeeBinding.inflate(layoutInflater)
        return getBinding().root
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_portal_invite_employee
    }

    override fun usesEventBus(): Boolean {
        return false
    }

    override fun initViews() {
        TitleBarHelper.setup(getBinding().title.barGuiderText, this)
        getBinding().title.barBackImage.visibility = View.VISIBLE
        getBinding().title.barBackImage.setOnClickListener {
            if (ClickUtils.isValidClick()) {
                finish()
            }
        }
        getBinding().title.barText.text = getString(R.string.invite_employee)

        getBinding().chooseDepart.setOnClickListener{
            if (ClickUtils.isValidClick()) {
                chooseDepartment()
            }
        }
        getBinding().chooseEmployee.setOnClickListener{
            if (ClickUtils.isValidClick()) {
                showLimitPopup()
            }
        }
        getBinding().send.setOnClickListener{
            if (ClickUtils.isValidClick()) {
                requestInviteUrl()
            }
        }

    }

    /**
     * 选择部门
     */
    private fun chooseDepartment() {
        ChooseDepartmentActivity.start(this, departmentId.toString(), departmentName)
    }
    /*** 显示人员数量列表对话框*/
    private fun showLimitPopup() {
        // The popup is built once and reused, so later taps only toggle it between shown and
        // dismissed.
        if (limitPopup == null) {
            val items = mutableListOf<AreaSelectPopup.AreaItem>()
            items.add(AreaSelectPopup.AreaItem("10" + getString(R.string.people), 10, false))
            items.add(AreaSelectPopup.AreaItem("50" + getString(R.string.people), 50, false))
            // Choosing this item stores -1, which still counts as a choice for the send button
            // because it is nonzero.
            items.add(AreaSelectPopup.AreaItem(getString(R.string.not_limited), -1, false))
            limitPopup = AreaSelectPopup(this, items, null)
            limitPopup?.setOnSelectListener { id, text ->
                getBinding().chooseEmployee.text = text
                getBinding().chooseEmployee.setTextColor(ContextCompat.getColor(this, R.color.drak_1b))
                // The selected item's id becomes the limit sent with the request; for example,
                // choosing 50 people stores 50.
                inviteMaxCount = id
                updateInviteButton()
            }
        }
        limitPopup?.let {
            if (it.isShowing) {
                it.dismiss()
            } else {
                it.showBelow(getBinding().layout)
            }
        }
    }

    /**
     * 生成邀请链接
     */
    private fun requestInviteUrl() {
        // Attached on every send, before the request, because createInviteUrl returns at once when
        // no view is attached.
        presenter.attachView(this)
        LoadingDialog.show(this)
        presenter.createInviteUrl(departmentId, inviteMaxCount)
    }

    private fun updateInviteButton(){
        // Enabled only when both choices are made. For example, department 12 with limit 0 stays
        // disabled until a limit such as -1 or 50 is picked.
        getBinding().send.isEnabled = inviteMaxCount!=0&&departmentId!=0
    }
    override fun showError(msg: String) {
        // Skips the result when the view binding does not exist.
        if (binding == null) return
        LoadingDialog.dismiss()
        ToastUtils.show(this, msg)
    }

    override fun showLoading() {
    }

    override fun onInviteUrlLoaded(invitUrl: String) {
        if (binding == null) return
        LoadingDialog.dismiss()
        inviteUrl = invitUrl
        shareHelper.setUrl(inviteUrl)
        shareHelper.showDimmed(getBinding().layout)
    }

    override fun hideLoading() {
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 部门选择页返回的结果
        if (requestCode == 101901 && resultCode == RESULT_OK && binding != null) {
            data?.run {
                var departId = getStringExtra("departmentId") ?: ""
                var departName = getStringExtra("departmentName") ?: ""
                try {
                    // A non-numeric or empty id makes parseInt throw. The error is logged and the
                    // previous department stays selected.
                    val departmentId = Integer.parseInt(departId)
                    // Picking the department that is already selected changes nothing on screen.
                    if (departmentId != this@InviteEmployeesActivity.departmentId) {
                        this@InviteEmployeesActivity.departmentId = departmentId
                        this@InviteEmployeesActivity.departmentName= departName
                        getBinding().chooseDepart.text = this@InviteEmployeesActivity.departmentName
                        getBinding().chooseDepart.setTextColor(ContextCompat.getColor(this@InviteEmployeesActivity, R.color.drak_1b))
                        updateInviteButton()
                    }

                } catch (e: Exception) {
                    Logger.debug(e.message)
                }
            }
        }
    }

    companion object InviteEmployeesLauncher{
        fun start(context: Context) {
            val intent = Intent(context, InviteEmployeesActivity::class.java)
            context.startActivity(intent)
        }
    }
}
