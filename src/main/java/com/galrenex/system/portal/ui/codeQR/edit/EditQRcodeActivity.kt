/*
 * Edits the department and post attached to an invitation QR code and returns the new choice to
 * the caller. start opens this screen for a result with request code 21090301 and passes the code
 * id and the current values, which readIntentExtras loads into fields and labels. Picking a
 * department or post launches chooser screens whose results arrive in onActivityResult. Choosing a
 * new department clears the post, and updateSaveButton enables saving only when both are set.
 * Saving goes through the presenter; on success, showSaveSuccess hands the four values back with
 * RESULT_OK and finishes.
 */
package com.galrenex.system.portal.ui.codeQR.edit

import titlebar.TitleBarHelper
import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.core.content.ContextCompat
import app.portal.binding.PortalEditQrCodeBinding
import com.cysator.riverchief.framework.base.BaseActivity
import com.cysator.riverchief.framework.data.BusEvent
import com.galrenex.panwen.portal.prd.R
import com.galrenex.system.portal.ui.org.department.ChooseDepartmentActivity
import com.galrenex.system.portal.ui.org.post.ChoosePostActivtiy
import util.ClickUtils
import util.Logger
import widget.LoadingDialog
import widget.ToastUtils

class EditQRcodeActivity : BaseActivity() ,EditQRcodeView{

    private var binding:PortalEditQrCodeBinding ?= null
    private val presenter by lazy { EditQRcodePresenter(mDataManager, mEventBus) }
    /**
     * Sent to the presenter as the id of the code being edited; empty when the extra is missing.
     */
    private var qrId = "";
    private var postId:String ="";
    private var postName =""
    private var departmentId =""
    private var departmentName=""


    companion object {
        fun start(context: Activity, QRid: String,departmentId: String,departmentName: String,postId: String,postName: String) {
            val intent = Intent(context,EditQRcodeActivity::class.java)
            intent.putExtra("QRid", QRid)
            intent.putExtra("departmentId", departmentId)
            intent.putExtra("departmentName", departmentName)
            intent.putExtra("postId", postId)
            intent.putExtra("postName", postName)
            context.startActivityForResult(intent,21090301)
        }
    }

    override fun createContentView(): View {
        binding = PortalEditQrCodeBinding.inflate(layoutInflater);
        return binding!!.root
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_portal_edit_qr_code
    }

    override fun initViews() {
        // Runs before the click listeners are set and writes to binding, so createContentView must
        // already have run.
        readIntentExtras()
        TitleBarHelper.setup(binding!!.titleBar.barGuiderText, this)
        binding!!.titleBar.barBackImage.visibility=View.VISIBLE
        binding!!.titleBar.barBackImage.setOnClickListener { onBackClick(it) }
        binding!!.titleBar.barText.text=getString(R.string.edit_infor)
        binding!!.createQrText.setOnClickListener { onSaveClick(it) }
        binding!!.chooseDepartText.setOnClickListener { onDepartmentClick(it) }
        binding!!.chooseJobText.setOnClickListener { onPostClick(it) }
        presenter.attachView(this)
    }


    private fun readIntentExtras() {
        qrId=intent.getStringExtra("QRid")?:""
        departmentId=intent.getStringExtra("departmentId")?:""
        departmentName=intent.getStringExtra("departmentName")?:""
        postId=intent.getStringExtra("postId")?:""
        postName=intent.getStringExtra("postName")?:""

        // Empty names leave the labels untouched. A given name replaces the label text and
        // switches it to the dark color.
        if(postName.isNotEmpty()){
            binding!!.chooseJobText.text=postName
            binding!!.chooseJobText.setTextColor(ContextCompat.getColor(this,R.color.drak_1b))
        }
        if(departmentName.isNotEmpty()){
            binding!!.chooseDepartText.text=departmentName
            binding!!.chooseDepartText.setTextColor(ContextCompat.getColor(this,R.color.drak_1b))
        }

    }

    //============================================ 单击事件部分=========================================================
    private fun onBackClick(v: View) {
        finish()
    }

    private fun onSaveClick(v: View) {
        // Each action runs only when ClickUtils.isValidClick() returns true.
        if(ClickUtils.isValidClick()) {
            saveQRcode()
        }
    }

    private fun onDepartmentClick(v: View) {
        if(ClickUtils.isValidClick()) {
            chooseDepartment()
        }
    }

    private fun onPostClick(v: View) {
        if(ClickUtils.isValidClick()) {
            choosePost()
        }
    }

    private fun chooseDepartment() {
        ChooseDepartmentActivity.start(this,departmentId,departmentName)
    }

    private fun choosePost() {
        // Posts are chosen within a department, so an empty id and "0" both count as no
        // department; in that case only an error is shown.
        if (departmentId.isEmpty()||departmentId=="0") {
            ToastUtils . showError ( this, getString(R.string.please_choose_depart_first))
        }else{
            ChoosePostActivtiy.start(this,postId,postName,departmentId)
        }
    }


     //============================================ Presenter部分=========================================================
    private fun saveQRcode() {
        // The dialog is dismissed in showSaveSuccess or showError, whichever one the presenter
        // calls.
        LoadingDialog.show(this)
        presenter.saveQRcode(qrId,postId,departmentId)
    }

    /**
     * Puts the saved department and post ids and names into the result intent before finishing, so
     * the activity that used start receives them under the same keys it sent. The binding check
     * skips this work once the screen is gone.
     */
    override fun showSaveSuccess() {
        if(binding == null) return
        LoadingDialog.dismiss()
        val intent= Intent()
        intent.putExtra("departmentId",departmentId)
        intent.putExtra("departmentName",departmentName)
        intent.putExtra("postId",postId)
        intent.putExtra("postName",postName)
        setResult(RESULT_OK,intent)
        finish()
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

       //============================================ 活动控制部分=========================================================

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




    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Results that are not OK, or that arrive when there is no binding, are ignored.
        if(resultCode== RESULT_OK&&binding!=null) {
            when (requestCode) {
                //选择部门
                101901 -> {
                    data?.let {
                        val theDepartmentId = data.getStringExtra("departmentId") ?: ""
                        val theDepartmentName = data.getStringExtra("departmentName") ?: ""
                        try {
                            // Picking the same department again changes nothing. For example, with
                            // departmentId "12", a result of "12" is ignored. A result of "15"
                            // stores the new department, clears postId and postName and resets the
                            // post label to the placeholder in gray. It then disables saving,
                            // because postId is now empty.
                            if (theDepartmentId.isNotEmpty() && theDepartmentId != departmentId) {
                                departmentId = theDepartmentId
                                departmentName = theDepartmentName
                                binding!!.chooseDepartText.text = departmentName
                                binding!!.chooseDepartText.setTextColor(ContextCompat.getColor(this, R.color.drak_1b))
                                postId=""
                                postName=""
                                binding!!.chooseJobText.text = getString(R.string.please_choose)
                                binding!!.chooseJobText.setTextColor(ContextCompat.getColor(this, R.color.gray_bf))
                                updateSaveButton()
                            }
                        } catch (e: Exception) {
                            Logger.log(e.message)
                        }
                    }
                }
                //选择岗位
                21110101 -> {
                    data?.let {
                        val thePostId = data.getStringExtra("postId") ?: ""
                        val thePostName = data.getStringExtra("postName") ?: ""
                        try {
                            // An empty or unchanged post id is ignored. A new one updates the
                            // label and re-evaluates the save button.
                            if (thePostId.isNotEmpty() && thePostId != postId) {
                                postId = thePostId
                                postName = thePostName
                                binding!!.chooseJobText.text = postName
                                binding!!.chooseJobText.setTextColor(ContextCompat.getColor(this, R.color.drak_1b))
                                updateSaveButton()
                            }
                        } catch (e: Exception) {
                            Logger.log(e.message)
                        }
                    }
                }

            }
        }

    }

    /**
     * 更新保存按钮
     */
    private fun updateSaveButton() {
        // Both ids must be non-empty and neither may be "0". This method is called only from the
        // two result branches, so before any pick the button keeps its initial enabled state.
        binding!!.createQrText.isEnabled=departmentId.isNotEmpty()&&postId.isNotEmpty()&&departmentId!="0"&&postId!="0"
    }
}
