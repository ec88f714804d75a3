/*
 * Shows the details of an invitation looked up by the "applyId" extra and lets the user go on to
 * join. initViews attaches the presenter and starts the fetch behind a loading dialog. The
 * presenter answers with showQRInfor or showError, and each of them dismisses the dialog.
 * bindInfor fills the header fields and keeps the tenant logo, name and id for the join step, then
 * checkExpireAndInvites decides whether the join button is switched on. The presenter is detached
 * in onDestroy, and an OK result for request code 21090601 closes the screen.
 */
package com.galrenex.system.portal.ui.codeQR.companyInfor

import android.annotation.SuppressLint
import util.DateUtils
import titlebar.TitleBarHelper
import android.content.Intent
import android.text.TextUtils
import android.view.View
import app.portal.binding.CompanyInforBinding
import com.cysator.riverchief.framework.base.BaseActivity
import com.cysator.riverchief.framework.bean.QRgetInforBean
import com.cysator.riverchief.framework.data.BusEvent
import com.cysator.riverchief.framework.util.download.GlideImageLoader
import com.galrenex.panwen.portal.prd.R
import com.galrenex.system.portal.ui.codeQR.applyJoinCompany.ApplyJoinCompanyActivity
import widget.LoadingDialog
import widget.ToastUtils

class CompanyInforActivity : BaseActivity() ,CompanyInforView{

    /**
     * Set in createContentView; every later access uses !!, so initViews and the presenter
     * callbacks rely on that having run first.
     */
    private var binding:CompanyInforBinding ?= null
    private val presenter by lazy { CompanyInforPresenter(mDataManager, mEventBus) }
    /**
     * Sent both to the lookup and to the join screen; falls back to "0" when the extra is missing.
     */
    private var applyId="0"
    /**
     * tenantId, tenantName and tenantLogo are written only by bindInfor and read only by
     * joinCompany.
     */
    private var tenantId=0
    private var tenantName=""
    private var tenantLogo=""

    companion object {}

    override fun createContentView(): View {
        binding = CompanyInforBinding.inflate(layoutInflater);return binding!!.root
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_portal_company_infor
    }

    override fun initViews() {
        applyId= intent.getStringExtra("applyId")?:"0"
        TitleBarHelper.setup( binding!!.companyInforTitleBarGuider, this)
        binding!!.companyInforTitleBarBack.visibility=View.VISIBLE
        binding!!.companyInforTitleBarBack.setOnClickListener { onBackClick(it) }
        binding!!.companyInforTitleBarText.text=getString(R.string.company_infor)
        binding!!.companyInforJoinCompany.setOnClickListener { onJoinClick(it) }
        // Attached before loadQRInfo because fetchQRInfo returns without doing anything when no
        // view is attached.
        presenter.attachView(this)
        loadQRInfo()
    }



    //============================================ 单击事件部分=========================================================
    private fun onBackClick(v: View) {
        finish()
    }
    //============================================ Presenter部分=========================================================

    @SuppressLint("SetTextI18n")
    override fun showQRInfor(qrInfor: QRgetInforBean.DataBean) {
        if(binding == null) return
        LoadingDialog.dismiss()
        bindInfor(qrInfor)
    }
    private fun loadQRInfo() {
        LoadingDialog.show(this)
        presenter.fetchQRInfo(applyId)
    }
    private fun joinCompany() {
        ApplyJoinCompanyActivity.start(this,applyId,tenantId,tenantName,tenantLogo)
    }
    @SuppressLint("SetTextI18n")
    private fun bindInfor(qrInfor: QRgetInforBean.DataBean) {
         tenantLogo=qrInfor.tenantLogo?:""
        GlideImageLoader().displayImage(this, tenantLogo, binding!!.companyInforIcorn,R.mipmap.moren_company)
         tenantName=qrInfor.tenantName?:""
        binding!!.companyInforName.text = tenantName
        binding!!.companyInforIndustry.text =  qrInfor.industryName
        binding!!.companyInforCompanyArea.text =  qrInfor.region
        tenantId=qrInfor.tenantId.toInt()
        // The tenant fields are stored before this check can enable the join button, so a join
        // started after that point sends filled values.
        checkExpireAndInvites(qrInfor)

    }

    /**
     * 验证邀请有没有过期
     */
    private fun checkExpireAndInvites(qrInfor: QRgetInforBean.DataBean) {
        val expireDate= qrInfor.expireDate
        // An empty expiry date ends the check silently: no toast is shown and the join button is
        // left as it was.
        if(TextUtils.isEmpty(expireDate))return
        // The expiry text is parsed with the pattern yyyy-MM-dd HH:mm:ss and must lie strictly
        // after the current clock time.
        if(DateUtils.toMillis(expireDate,"yyyy-MM-dd HH:mm:ss")>System.currentTimeMillis()){
             val inviteMaxCount=qrInfor.inviteMaxCount
             val inviteCurrentCount=qrInfor.inviteCurrentCount
             // A maximum of -1 lets any count through. Otherwise, for example, a maximum of 5 with
             // 4 used enables the button, while 5 of 5 shows the exceeded-invites toast.
             if(inviteMaxCount==-1||inviteMaxCount>inviteCurrentCount){
                 // This is the only place in this class that turns the join button on.
                 binding!!.companyInforJoinCompany.isEnabled=true
             }else{
                 ToastUtils.show(this,getString(R.string.exceed_invites))
             }
        }else{
            ToastUtils.show(this,getString(R.string.invitation_expored))
        }
    }


    override fun showError(msg: String) {
        if(binding == null) return
        LoadingDialog.dismiss()
        ToastUtils.showError(this, msg)
    }
    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()

    }


    override fun onRefresh() {
    }

    override fun usesEventBus(): Boolean {
        return false
    }

    override fun onUpdateEvent(types: MutableList<BusEvent.UpdateType>?) {

    }

     override fun onSaveEvent(types: MutableList<BusEvent.SaveType>?) {
    }

    override fun onReload() {

    }

    /**
     * 跳转到加入时需要补充信息的界面
     */
    private fun onJoinClick(view: View) {
        joinCompany()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other request code, or a result that is not OK, leaves this screen open.
        if(requestCode==21090601&&resultCode== RESULT_OK){
            finish()
        }
    }
}
