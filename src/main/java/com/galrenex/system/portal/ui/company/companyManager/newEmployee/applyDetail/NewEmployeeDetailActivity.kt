/*
 * Shows one request to join the company and lets a manager approve or reject it. initViews reads
 * the apply id and the avatar color index from the launching intent, attaches the presenter and
 * asks it for the detail. The presenter answers on the main thread through showApplyDetail or
 * onDetailError. A pending request reveals reject and agree buttons. Agree stays disabled until a
 * remark, a department and a post are all set, and the two pickers report back through
 * onActivityResult. When either action succeeds, the screen sets RESULT_OK and closes.
 */
package com.galrenex.system.portal.ui.company.companyManager.newEmployee.applyDetail

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.core.content.ContextCompat
import com.cysator.riverchief.framework.base.BaseActivity
import com.cysator.riverchief.framework.bean.ApplyDetailBean
import com.cysator.riverchief.framework.data.BusEvent.UpdateType
import com.cysator.riverchief.framework.util.download.GlideImageLoader
import com.galrenex.panwen.portal.prd.R
import com.galrenex.system.portal.ui.org.department.ChooseDepartmentActivity
import com.galrenex.system.portal.ui.org.post.ChoosePostActivtiy
import app.portal.binding.NewEmployeeDetailBinding
import titlebar.TitleBarHelper
import util.ClickUtils
import util.Logger
import widget.LoadingDialog
import widget.ToastUtils

class NewEmployeeDetailActivity : BaseActivity(), NewEmployeeDetailView {
    private var binding: NewEmployeeDetailBinding? = null
    /**
     * Non-null accessor over binding that works only after createContentView has inflated it, so
     * callbacks that may arrive late test binding itself instead.
     */
    private val viewBinding get() = binding!!

    private var applyId = ""
    private var employeeName = ""
    private var avatarUrl = ""
    private var remarkText = ""
    /**
     * Raw status from the detail response; bindDetailViews treats only "AGREED" and "REJECTED" as
     * decided and every other value as pending.
     */
    private var status = ""
    /**
     * Index into the five avatar backgrounds in bindDetailViews; a value outside 0..4 leaves the
     * layout's own background.
     */
    private var bgIndex = 0

    /**
     * "0" means no department is chosen; updateSubmitButton and openPostPicker treat both "0" and
     * an empty string as unselected.
     */
    private var selectedDeptId = "0"
    private var selectedDeptName = ""
    /**
     * Follows the same "0" convention as selectedDeptId; a department change resets it to an empty
     * string, which also counts as unselected.
     */
    private var selectedPostId = "0"
    private var selectedPostName = ""

    /**
     * Created lazily on first use, which is the attachView call in initViews.
     */
    private val presenter by lazy { NewEmployeeDetailPresenter(mDataManager, mEventBus) }

    companion object IntentFactory {

        /**
         * The extra keys written here must match the ones readIntentExtras reads back.
         */
        fun createIntent(context: Context, applyId: String, bgIndex: Int): Intent {
            return Intent(context, NewEmployeeDetailActivity::class.java).apply {
                putExtra("applyId", applyId)
                putExtra("bgIndex", bgIndex)
            }
        }

    }

    private fun readIntentExtras() {
        // A missing id falls back to an empty string and a missing index to 0, the first
        // background.
        applyId = intent.getStringExtra("applyId") ?: ""
        bgIndex = intent.getIntExtra("bgIndex", 0)
    }

    override fun createContentView(): View {
        binding = NewEmployeeDetailBinding.inflate(layoutInflater)
        return viewBinding.root
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_portal_newemployee_detail
    }

    override fun initViews() {
        readIntentExtras()
        TitleBarHelper.setup(viewBinding.titleBar.barGuiderText, this)
        viewBinding.titleBar.barBackImage.visibility = View.VISIBLE
        viewBinding.titleBar.barBackImage.setOnClickListener {
            if (ClickUtils.isValidClick()) {
                finish()
            }
        }
        viewBinding.titleBar.barText.text = getString(R.string.join_company_apply)

        // Must come before loadApplyDetail, because every presenter request returns without doing
        // anything while no view is attached.
        presenter.attachView(this)
        viewBinding.departText.setOnClickListener {
            if (ClickUtils.isValidClick()) {
                openDepartmentPicker()
            }
        }
        viewBinding.postText.setOnClickListener {
            if (ClickUtils.isValidClick()) {
                openPostPicker()
            }
        }

        loadApplyDetail()
    }

    private fun loadApplyDetail() {
        // Whichever callback answers dismisses the dialog: showApplyDetail or onDetailError.
        LoadingDialog.show(this)
        presenter.getApplyDetail(applyId)
    }

    override fun onUpdateEvent(types: MutableList<UpdateType>?) {

    }

    override fun onReload() {

    }

    override fun onRefresh() {
    }

    override fun onSaveEvent(types: MutableList<com.cysator.riverchief.framework.data.BusEvent.SaveType>?) {

    }

    override fun usesEventBus(): Boolean {
        return false
    }

    override fun showApplyDetail(data: ApplyDetailBean.DataBean) {
        // Returns early if the binding was never created, since every later step writes to views.
        if (binding == null) return

        LoadingDialog.dismiss()

        employeeName = data.empName ?: ""
        avatarUrl = data.avatar ?: ""
        remarkText = data.remark ?: ""
        status = data.status ?: ""
        viewBinding.timeText.text = data.applyTime ?: ""

        // 接口返回的部门、岗位作为默认选择
        val postIdFromApi = data.postId ?: ""
        // An empty API value keeps the current choice, so an id that is still "0" stays the
        // unselected marker.
        if (postIdFromApi.isNotEmpty()) selectedPostId = postIdFromApi
        val deptIdFromApi = data.deptId ?: ""
        if (deptIdFromApi.isNotEmpty()) selectedDeptId = deptIdFromApi
        val postNameFromApi = data.postName ?: ""
        // Only a non-empty name replaces the picker's placeholder text and switches it to the dark
        // text color.
        if (postNameFromApi.isNotEmpty()) {
            selectedPostName = postNameFromApi
            viewBinding.postText.text = selectedPostName
            viewBinding.postText.setTextColor(ContextCompat.getColor(this, R.color.drak_1b))
        }
        val deptNameFromApi = data.deptName ?: ""
        if (deptNameFromApi.isNotEmpty()) {
            selectedDeptName = deptNameFromApi
            viewBinding.departText.text = selectedDeptName
            viewBinding.departText.setTextColor(ContextCompat.getColor(this, R.color.drak_1b))
        }

        // Runs after the fields above are filled because it reads employeeName, avatarUrl,
        // remarkText and status.
        bindDetailViews()
    }

    override fun onDetailError(msg: String) {
        if (binding == null) return
        LoadingDialog.dismiss()
        ToastUtils.show(this, msg)
    }

    private fun bindDetailViews() {
        // With no avatar URL, the image view is hidden and a colored circle showing the first
        // letter of the name is shown instead.
        if (TextUtils.isEmpty(avatarUrl)) {
            val icons = arrayOf(
                R.drawable.oval_head_blue_bg,
                R.drawable.oval_head_blue_littel_bg,
                R.drawable.oval_head_green_bg,
                R.drawable.oval_head_orange_bg,
                R.drawable.oval_head_red_bg
            )
            viewBinding.headImage.visibility = View.INVISIBLE
            viewBinding.headText.visibility = View.VISIBLE
            // The bounds check stops an out-of-range index from the intent from throwing; for
            // example, bgIndex 5 falls outside the five entries and keeps the layout's background.
            if (bgIndex >= 0 && bgIndex < icons.size) {
                viewBinding.headText.background = ContextCompat.getDrawable(currentContext, icons[bgIndex])
            }
            if (employeeName.isNotEmpty()) {
                // Trimming first means a name like "  Ana" shows "A"; an all-blank name leaves the
                // letter view's text unchanged.
                val trimmedNickname = employeeName.trim()
                if (trimmedNickname.isNotEmpty()) {
                    viewBinding.headText.text = trimmedNickname[0].toString()
                }
            }
        } else {
            viewBinding.headImage.visibility = View.VISIBLE
            viewBinding.headText.visibility = View.INVISIBLE
            GlideImageLoader().displayImage(currentContext, avatarUrl, viewBinding.headImage, R.mipmap.my_head_male)
        }
        viewBinding.nameText.text = employeeName
        // A decided request only shows the status label and prefixes the remark with its label; no
        // action buttons are wired.
        if (status == "AGREED") {
            viewBinding.appliedText.text = getString(R.string.agreed)
            viewBinding.appliedText.setTextColor(ContextCompat.getColor(this, R.color.gray_88))
            viewBinding.introText.text = "${getString(R.string.remark)}：$remarkText"
        } else if (status == "REJECTED") {
            viewBinding.appliedText.text = currentContext?.getString(R.string.rejected)
            viewBinding.appliedText.setTextColor(ContextCompat.getColor(this, R.color.red_fe4344))
            viewBinding.introText.text = "${getString(R.string.remark)}：$remarkText"
        } else {
            viewBinding.introText.text = remarkText
            viewBinding.appliedText.visibility = View.GONE
            viewBinding.pendingGroup.visibility = View.VISIBLE
            viewBinding.rejectButton.setOnClickListener { rejectApply() }
            viewBinding.agreeButton.setOnClickListener { agreeApply() }
            // Re-evaluates the agree button on every edit of the remark box.
            viewBinding.remarkEdit.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    employeeName = s.toString().trim()
                    updateSubmitButton()
                }
                override fun afterTextChanged(s: Editable?) {}
            })
        }
    }

    /**
     * Shows the dialog and hands off to the presenter; onRejectSuccess or onRejectError dismisses
     * it.
     */
    private fun rejectApply() {
        LoadingDialog.show(this)
        presenter.rejectApply(applyId)
    }

    override fun onRejectSuccess() {
        if (binding == null) return
        LoadingDialog.dismiss()
        // Reports RESULT_OK to the launching screen before closing.
        setResult(RESULT_OK)
        finish()
    }

    override fun onRejectError(msg: String) {
        if (binding == null) return
        LoadingDialog.dismiss()
        ToastUtils.show(this, msg)
    }

    private fun updateSubmitButton() {
        // Agree is enabled only when all three checks pass; for example, remark "ok", department
        // "12" and post "" after a department change gives false.
        val hasRemark = viewBinding.remarkEdit.text.toString().trim().isNotEmpty()
        val hasDept = selectedDeptId.isNotEmpty() && !TextUtils.equals("0", selectedDeptId)
        val hasPost = selectedPostId.isNotEmpty() && !TextUtils.equals("0", selectedPostId)
        viewBinding.agreeButton.isEnabled = hasRemark && hasDept && hasPost
    }

    private fun agreeApply() {
        LoadingDialog.show(this)
        // Sends the current employeeName along with the ids; the presenter leaves out any id that
        // is empty or "0".
        presenter.agreeApply(applyId, employeeName, selectedDeptId, selectedPostId)
    }

    override fun onAgreeSuccess() {
        if (binding == null) return
        LoadingDialog.dismiss()
        setResult(RESULT_OK)
        finish()
    }

    override fun onAgreeError(msg: String) {
        if (binding == null) return
        LoadingDialog.dismiss()
        ToastUtils.show(this, msg)
    }

    /**
     * 启动部门选择页
     */
    private fun openDepartmentPicker() {
        ChooseDepartmentActivity.start(this, selectedDeptId, selectedDeptName)
    }

    /**
     * 启动岗位选择页，需先选择部门
     */
    private fun openPostPicker() {
        // A post is picked within a department, so a real department id is required and is passed
        // on to the post picker.
        if (selectedDeptId.isEmpty() || TextUtils.equals("0", selectedDeptId)) {
            ToastUtils.show(this, getString(R.string.please_choose_depart_first))
            return
        }
        ChoosePostActivtiy.start(this, selectedPostId, selectedPostName, selectedDeptId)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled pickers, and results that arrive without a binding, are ignored.
        if (resultCode == RESULT_OK && binding != null) {
            when (requestCode) {
                // 部门选择结果
                101901 -> {
                    if (data != null) {
                        val deptId = data.getStringExtra("departmentId") ?: ""
                        val deptName = data.getStringExtra("departmentName") ?: ""
                        try {
                            // Picking the same department again changes nothing. A different one
                            // clears the post, because posts are picked per department, and
                            // re-checks the agree button, which then stays disabled until a new
                            // post is chosen.
                            if (deptId.isNotEmpty() && !TextUtils.equals(deptId, selectedDeptId)) {
                                selectedDeptId = deptId
                                selectedDeptName = deptName
                                viewBinding.departText.text = selectedDeptName
                                viewBinding.departText.setTextColor(ContextCompat.getColor(this, R.color.drak_1b))
                                selectedPostId = ""
                                selectedPostName = ""
                                viewBinding.postText.text = getString(R.string.please_choose)
                                viewBinding.postText.setTextColor(ContextCompat.getColor(this, R.color.gray_bf))
                                updateSubmitButton()
                            }
                        } catch (e: Exception) {
                            Logger.log(e.message)
                        }
                    }
                }
                // 岗位选择结果
                21110101 -> {
                    if (data != null) {
                        val postId = data.getStringExtra("postId") ?: ""
                        val postName = data.getStringExtra("postName") ?: ""
                        try {
                            // Unlike the department branch, this one re-checks the button even
                            // when the same post comes back.
                            if (postId.isNotEmpty() && !TextUtils.equals(postId, selectedPostId)) {
                                selectedPostId = postId
                                selectedPostName = postName
                                viewBinding.postText.text = selectedPostName
                                viewBinding.postText.setTextColor(ContextCompat.getColor(this, R.color.drak_1b))
                            }
                            updateSubmitButton()
                        } catch (e: Exception) {
                            Logger.log(e.message)
                        }
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unsubscribes any request still in flight, so no callback reaches this finished activity.
        presenter.detachView()
    }
}
