/*
 * Shows one employee's contact card. On start it reads an employee id and an avatar background
 * index from the intent, attaches the presenter, shows a loading dialog and requests the detail.
 * The presenter then calls back with either the detail, which fills the views, or an error
 * message, which is shown as a toast. Contact fields can be long-pressed to copy them, the phone
 * and message buttons act on the mobile number, and the leader entry opens this same screen for
 * the leader through the companion starter.
 */
package com.galrenex.system.portal.ui.org.personDetail

import util.BrowserHelper
import android.content.Context
import android.content.Intent
import android.os.Vibrator
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.cysator.riverchief.framework.base.BaseActivity
import com.cysator.riverchief.framework.bean.AddressEmployeeDetailBean
import com.cysator.riverchief.framework.data.BusEvent
import com.galrenex.panwen.portal.prd.R
import app.portal.binding.EmployeeAddressDetailBinding
import util.ClickUtils
import permission.PermissionChecker
import widget.LoadingDialog
import widget.ToastUtils

class EmployeeAddressDetailActivity : BaseActivity(), EmployeeAddressDetailView {

    private var binding: EmployeeAddressDetailBinding? = null
    /**
     * Throws if read before createContentView has inflated the binding; every view access in this
     * class goes through it.
     */
    private val bind get() = binding!!

    /**
     * Built on first use in initData, so mDataManager and mEventBus from the base activity are
     * read only then.
     */
    private val presenter by lazy {
        EmployeeAddressDetailPresenter(
            mDataManager,
            mEventBus
        )
    }

    private var empId = ""
    private var bgIndex = 0
    /**
     * Stays empty until bindEmployee finds a leader id; the leader clicks pass it on as the next
     * screen's employee id.
     */
    private var leaderId = ""
    private var workPhone = ""
    private var workEmail = ""
    /**
     * Only this number feeds startCall and startMsg; workPhone is shown but never dialled.
     */
    private var mobileNo = ""//个人电话
    private var qq = ""
    private var weChatNo = ""

    /**
     * False means the short department label is visible and the full path hidden; toggleExpand
     * flips both views and this flag together.
     */
    private var expanded = false
    override fun createContentView(): View {
        binding = EmployeeAddressDetailBinding.inflate(layoutInflater)
        return bind.root
    }

    override fun getLayoutId(): Int {
        addSecureFlag()
        return R.layout.activity_employee_address_detail
    }

    override fun initViews() {
        // These keys must match the ones written by Starter.start.
        empId = intent.getStringExtra("empId") ?: ""
        bgIndex = intent.getIntExtra("bgIndex", 0)
        bind.titleBarBack.setOnClickListener {
            if (ClickUtils.isValidClick()) {
                finish()
            }
        }
        PermissionChecker.setWatermark(this, bind.waterbg)
        bind.departgroupJian.setOnClickListener { toggleExpand() }
        bind.departgroupDetail.setOnClickListener {
            if (ClickUtils.isValidClick()) {
                toggleExpand()
            }
        }
        bind.leaderArrow.setOnClickListener {
            if (ClickUtils.isValidClick()) {
                // Opens a new instance of this screen for the leader, with a random avatar
                // background index from 0 to 4 inclusive.
                Starter.start(this, leaderId, (0..4).random())
            }
        }
        bind.leader.setOnClickListener {
            if (ClickUtils.isValidClick()) {
                Starter.start(this, leaderId, (0..4).random())
            }
        }
        bind.email.setOnClickListener {
            if (ClickUtils.isValidClick()) {
                BrowserHelper.sendEmail(this, workEmail)
            }
        }
        bind.phone.setOnClickListener {
            if (ClickUtils.isValidClick()) {
                startCall()
            }

        }
        bind.msg.setOnClickListener {
            if (ClickUtils.isValidClick()) {
                startMsg()
            }
        }
        initData()
    }

    private fun initData() {
        // The view must be attached first, because loadDetail returns without requesting anything
        // while no view is attached, which would leave the dialog showing.
        presenter.attachView(this)
        LoadingDialog.show(this)
        presenter.loadDetail(empId)
    }

    private fun bindCopyableText(copyTextView: TextView, contenctTv: String) {
        if (contenctTv.isNotEmpty()) {
            copyTextView.setOnLongClickListener {
                copyToClipboard(contenctTv)
                // Returning false leaves the long click unconsumed, so the view's own long-click
                // handling can still run after the copy.
                false
            }
            copyTextView.text = contenctTv
        } else {
            // Empty text gets "-" and no copy listener.
            copyTextView.text = "-"
        }
    }

    private fun bindEmployee(data: AddressEmployeeDetailBean.DataBean) {
        PermissionChecker.loadAvatar(currentContext, bgIndex, data.avatar, data.name, bind.headTv, bind.head)
        bind.name.text = if (!TextUtils.isEmpty(data.name)) data.name else "-"
        bind.job.text =
            if (!TextUtils.isEmpty(data.positionLevelName)) data.positionLevelName else "-"
        bind.staffNo.text = if (!TextUtils.isEmpty(data.staffNo)) data.staffNo else "-"
        bind.location.text = if (!TextUtils.isEmpty(data.area)) data.area else "-"
        bind.departJian.text = if (!TextUtils.isEmpty(data.deptName)) data.deptName else "-"

        bind.job2.text = if (!TextUtils.isEmpty(data.postName)) data.postName else "-"

        // A null list leaves departDetail with whatever text it already had.
        data.deptNames?.let { showDepartPath(it) }

        val id = data.leaderId
        if (id != null && id.isNotEmpty()) {
            bind.leader.text = data.leaderName
            leaderId = id
        } else {
            // Without a leader id the whole leader row is hidden and leaderId stays empty.
            bind.leaderGroup.visibility = View.GONE
        }
        // Null fields become "-", which is non-empty, so "-" is shown and can be long-pressed to
        // copy. A null mobileNo becomes empty instead, so "-" is shown and call and SMS do nothing.
        workPhone = data.workPhone ?: "-"
        bindCopyableText(bind.officePhone, workPhone)
        workEmail = data.workEmail ?: "-"
        bindCopyableText(bind.workEamil, workEmail)
        mobileNo = data.mobileNo ?: ""
        bindCopyableText(bind.phoneShow, mobileNo)

        qq = data.qq ?: "-"
        bindCopyableText(bind.qq, qq)
        weChatNo = data.weChatNo ?: "-"
        bindCopyableText(bind.wechart, weChatNo)


    }


    // Joins the departments with " > ", greys the separators and highlights the last department.
    private fun showDepartPath(departs: List<String>) {
        // An empty list sets no text.
        if (departs.size > 0) {
            val buffer = StringBuffer()
            val arrowIndexes = mutableListOf<Int>()
            departs.forEachIndexed { index, s ->
                if (index != 0) {
                    buffer.append(" > ")
                    // Records the index of the '>' just appended. For ["A","B"], the buffer here
                    // is "A > " (length 4), so index 2 is recorded and later greyed on its own.
                    arrowIndexes.add(buffer.toString().length - 2)
                }
                buffer.append(s)
            }
            val spannable = SpannableString(buffer)
            val currentDepart = departs[departs.size - 1]
            arrowIndexes.forEach {
                spannable.setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(currentContext, R.color.gray_bf)
                    ),
                    it,
                    it + 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            // The path ends with the last department, so lastIndexOf finds that final occurrence
            // even when an earlier name contains the same text; in "A > B" it returns 4 and
            // colours "B".
            val start = buffer.lastIndexOf(currentDepart)
            spannable.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        currentContext,
                        R.color.blue_1e6
                    )
                ),
                start,
                start + currentDepart.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            bind.departDetail.text = spannable
        }
    }

    private fun toggleExpand() {
        if (expanded) {
            bind.departgroupDetail.visibility = View.GONE
            bind.departgroupJian.visibility = View.VISIBLE
        } else {
            bind.departgroupDetail.visibility = View.VISIBLE
            bind.departgroupJian.visibility = View.GONE
        }
        expanded = !expanded
    }

    private fun copyToClipboard(paramms: String) {
        if (!TextUtils.isEmpty(paramms)) {
            // Vibrates for 100 ms as feedback, then the toast reports whether BrowserHelper
            // managed to copy.
            val vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            vibrator.vibrate(100)
            if (BrowserHelper.copyToClipboard(
                    this,
                    paramms
                )
            ) {
                ToastUtils.show(this, getString(R.string.copy_success))
            } else {
                ToastUtils.show(this, getString(R.string.copy_unsuccessful))
            }
        }
    }

    private fun startMsg() {
        // Nothing happens before the detail has loaded or when the employee has no mobile number.
        if (mobileNo.isEmpty()) return
        BrowserHelper.sendSms(this@EmployeeAddressDetailActivity, mobileNo)
    }

    private fun startCall() {
        // Same guard as startMsg: an empty mobileNo means there is no number to dial.
        if (mobileNo.isEmpty()) return
        BrowserHelper.callPhone(this@EmployeeAddressDetailActivity, mobileNo)
    }

    override fun usesEventBus(): Boolean {
        return false
    }


    override fun onSaveEvent(types: MutableList<BusEvent.SaveType>?) {

    }

    override fun onUpdateEvent(types: MutableList<BusEvent.UpdateType>?) {
    }


    /**
     * Left empty; the dialog is shown in initData and dismissed in showError and
     * showEmployeeDetail.
     */
    override fun showLoading() {
    }

    override fun hideLoading() {
    }

    override fun showError(msg: String) {
        LoadingDialog.dismiss()
        ToastUtils.show(this, msg)
    }

    override fun showEmployeeDetail(data: AddressEmployeeDetailBean.DataBean) {
        LoadingDialog.dismiss()
        bindEmployee(data)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching also unsubscribes the pending request, so no callback reaches a destroyed
        // screen.
        presenter.detachView()
    }

    companion object Starter {
        /**
         * Used by outside callers and by the leader links above; the extra keys must match those
         * read in initViews.
         */
        fun start(context: Context, empId: String, bgIndex: Int) {
            context.startActivity(
                Intent(
                    context,
                    EmployeeAddressDetailActivity::class.java
                ).apply {
                    putExtra("empId", empId)
                    putExtra("bgIndex", bgIndex)
                }
            )
        }
    }
}
