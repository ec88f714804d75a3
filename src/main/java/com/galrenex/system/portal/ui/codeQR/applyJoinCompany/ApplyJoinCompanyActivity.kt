/*
 * Screen where a user applies to join a company through an invitation, showing the company name
 * and logo passed in by start. The name field controls the send button, and both fields warn at
 * their length limits. Send shows a loading dialog and hands name, invitationId and remark to
 * ApplyJoinCompanyPresenter. The presenter answers through onApplySuccess, which returns RESULT_OK
 * to the caller and closes the screen, or through showError, which dismisses the dialog and shows
 * a toast. The presenter is attached at the end of initViews and detached in onDestroy.
 */
package com.galrenex.system.portal.ui.codeQR.applyJoinCompany

import titlebar.TitleBarHelper
import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import app.portal.binding.ApplyJoinCompanyBinding
import com.cysator.riverchief.framework.base.BaseActivity
import com.cysator.riverchief.framework.data.BusEvent
import com.cysator.riverchief.framework.util.download.GlideImageLoader
import com.galrenex.panwen.portal.prd.R
import com.galrenex.system.portal.ui.switchcompany.SwitchCompanyView
import widget.LoadingDialog
import widget.ToastUtils

class ApplyJoinCompanyActivity : BaseActivity(), ApplyJoinCompanyView, SwitchCompanyView {
    private var tenantId : Int = 0
    /**
     * Set in createContentView; the result callbacks return early while it is still null.
     */
    private var binding: ApplyJoinCompanyBinding? = null
    /**
     * Created lazily on first use, which is the attachView call at the end of initViews.
     */
    private val presenter by lazy { ApplyJoinCompanyPresenter(mDataManager, mEventBus) }
    private var invitationId : String = "0"
    private var name : String = ""
    private var remark : String = ""

    private var tenantName : String = ""
    private var tenantLogo : String = ""
    override fun createContentView(): View {
        binding = ApplyJoinCompanyBinding.inflate(layoutInflater)
        return binding!!.rootView
    }
    override fun getLayoutId(): Int {
        return R.layout.activity_portal_apply_join_company
    }

    override fun usesEventBus(): Boolean {
        return false
    }

    override fun initViews() {
        // Missing extras fall back to "0" for invitationId, 0 for tenantId and empty strings for
        // the name and logo.
        invitationId = intent.getStringExtra("invitationId") ?: "0"
        tenantId = intent.getIntExtra("tenantId",0)
        tenantName = intent.getStringExtra("tenantName") ?: ""
        tenantLogo = intent.getStringExtra("tenantLogo") ?: ""

        TitleBarHelper.setup(binding!!.titleBar.barGuiderText, this)
        binding!!.titleBar.barBackImage.visibility = View.VISIBLE
        binding!!.titleBar.barBackImage.setOnClickListener { onCloseClicked(it) }
        binding!!.titleBar.barText.text = getString(R.string.company_infor)
        binding!!.nameView.text = tenantName
        GlideImageLoader().displayImage(this,tenantLogo,binding!!.iconView,R.mipmap.moren_company)
        binding!!.nameInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Stored untrimmed, unlike remark, so a name made only of spaces still enables the
                // send button.
                name = s.toString()

                // the message resource holds a "number" placeholder for the limit
                if (name.length == 50){
                    // The toast fires only when the length is exactly 50, for example on typing
                    // the 50th character; a paste that jumps past 50 skips it.
                    ToastUtils.show(this@ApplyJoinCompanyActivity,getString(R.string.input_max200).replace("number","50"))
                }
                // Only an empty name disables sending; the remark may stay empty.
                binding!!.sendView.isEnabled = !TextUtils.isEmpty(name)
            }

        })
        binding!!.remarkInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Trimmed before storing, so leading and trailing spaces neither count toward the
                // 200 check nor reach the request.
                remark = s.toString().trim()

                if (remark.length == 200){
                    ToastUtils.show(this@ApplyJoinCompanyActivity,getString(R.string.input_max200).replace("number","200"))
                }

            }

        })
        binding!!.cancelView.setOnClickListener { onBackClicked(it) }
        binding!!.sendView.setOnClickListener { onSubmitClicked(it) }
        presenter.attachView(this)
    }
    private fun onBackClicked(view: View) {
        finish()
    }
    private fun onSubmitClicked(view: View) {
        submitApply()
    }

    private fun submitApply() {
        // The dialog stays up until onApplySuccess, showError or showSwitchError dismisses it.
        LoadingDialog.show(this)
        presenter.applyToCompany(name,invitationId,remark)
    }

    override fun onRefresh() {
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching also cancels any request still running, so no result reaches this finished
        // screen.
        presenter.detachView()
    }
    override fun onUpdateEvent(types: MutableList<BusEvent.UpdateType>) {
    }

    override fun onReload() {
    }


    override fun onSaveEvent(types: MutableList<BusEvent.SaveType>) {
    }

    companion object {
        /**
         * Starts the screen for a result; the calling Activity gets RESULT_OK in onActivityResult
         * when the application succeeds.
         */
        fun start(context: Activity,invitationId : String,tenantId : Int, tenantName : String, tenantLogo : String) {
            val intent = Intent(context, ApplyJoinCompanyActivity::class.java)
            intent.putExtra("invitationId",invitationId)
            intent.putExtra("tenantId",tenantId)
            intent.putExtra("tenantName",tenantName)
            intent.putExtra("tenantLogo",tenantLogo)
            // request code under which the caller receives the join result
            context.startActivityForResult(intent, 21090601)
        }
    }

    override fun onApplySuccess() {
        if (binding == null) return
        LoadingDialog.dismiss()
        ToastUtils.show(this,getString(R.string.succeed))
        setResult(Activity.RESULT_OK)
        finish()
    }

    private fun onCloseClicked(view: View) {
        finish()
    }

    override fun showError(msg: String) {
        if (binding == null) return

        LoadingDialog.dismiss()
        ToastUtils.show(this,msg)
    }

    override fun showSwitchError(msg: String) {
        // Handled the same way as showError: dismiss the dialog, then show the message.
        if (binding == null) return

        LoadingDialog.dismiss()
        ToastUtils.show(this,msg)
    }

    override fun onSwitchSuccess(tenantId: Int, name: String) {
    }
}
