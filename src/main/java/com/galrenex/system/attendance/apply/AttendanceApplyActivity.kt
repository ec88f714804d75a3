/*
 * Runs an attendance application hub whose pages open in CommonWebActivity. Six status groups each
 * open the approval-record list for one task type, and a RecyclerView shows function groups loaded
 * by ApplyFunctionPresenter. Tapping a child item opens a start form for that approval, and two
 * badges show pending and unread-copy counts. initViews attaches the presenter, shows a loading
 * dialog and requests the list, which showFunctionList or showListError answers by dismissing the
 * dialog. Each onResume with an attached view requests the counts, answered by showApplyNumber or
 * showNumberError; the adapter and showFunctionList share functionList.
 */
package com.galrenex.system.attendance.apply

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import java.net.URLEncoder
import androidx.recyclerview.widget.LinearLayoutManager
import app.portal.binding.AttendanceApplyMainBinding
import com.cysator.riverchief.framework.base.BaseActivity
import com.cysator.riverchief.framework.bean.ApplyFunctionListBean
import com.cysator.riverchief.framework.bean.PortalFuntionsNumberBean
import com.cysator.riverchief.framework.data.BusEvent
import com.galrenex.panwen.portal.prd.R
import com.galrenex.system.training.ui.web.CommonWebActivity
import titlebar.TitleBarHelper
import common.UserManager
import util.ClickUtils
import widget.LoadingDialog
import widget.ToastUtils

class AttendanceApplyActivity : BaseActivity(), ApplyFunctionView {
    /**
     * Null until createContentView assigns it, so getBinding throws through !! before that.
     */
    private var binding: AttendanceApplyMainBinding? = null

    companion object {
        /**
         * Starts the screen with a plain intent carrying no extras.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, AttendanceApplyActivity::class.java))
        }
    }

    override fun usesEventBus() = false

    private fun getBinding(): AttendanceApplyMainBinding {
        return binding!!
    }

    override fun createContentView(): View {
        binding = AttendanceApplyMainBinding.inflate(layoutInflater)
        return getBinding().root
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_attendance_apply_main
    }

    /**
     * These base-class hooks are left empty, so refresh, reload and bus save or update events
     * change nothing here.
     */
    override fun onRefresh() {
    }

    override fun onReload() {
    }

    override fun onSaveEvent(types: List<BusEvent.SaveType?>?) {
    }

    override fun onUpdateEvent(types: List<BusEvent.UpdateType?>?) {
    }

    /**
     * The adapter receives this very list in initRecyclerView. showFunctionList therefore clears
     * and refills it in place and then notifies, rather than handing over a new list.
     */
    private val functionList = mutableListOf<ApplyFunctionListBean.DataBean>()

    /**
     * Created on first use from mDataManager and mEventBus; in the normal flow that first use is
     * attachView in initViews.
     */
    private val presenter by lazy {
        ApplyFunctionPresenter(mDataManager, mEventBus)
    }

    private val adapter by lazy {
        AttendanceApplyFunctionTypeAdapter()
    }

    override fun initViews() {
        TitleBarHelper.setup(getBinding().titleBarGuider, this)
        getBinding().deleteImage.setOnClickListener { onBackClick(it) }

        getBinding().todoGroup.setOnClickListener { onTodoClick(it) }
        getBinding().doneGroup.setOnClickListener { onDoneClick(it) }
        getBinding().repostedGroup.setOnClickListener { onRepostedClick(it) }
        getBinding().notifiedGroup.setOnClickListener { onNotifiedClick(it) }
        getBinding().initiatedGroup.setOnClickListener { onInitiatedClick(it) }
        getBinding().draftBoxGroup.setOnClickListener { onDraftClick(it) }

        configureLayoutManager()
        initRecyclerView()

        // Attached before the loading dialog and the list request, so the presenter's answer can
        // reach showFunctionList or showListError.
        presenter.attachView(this)

        LoadingDialog.show(this)

        presenter.loadApplyFunctionList()
    }

    override fun onResume() {
        super.onResume()
        // Guarded so counts are fetched only while a view is attached; they are fetched again
        // every time the screen returns to the foreground.
        if (presenter.isViewAttached) {
            presenter.loadApplyNumber()
        }
    }

    private fun initRecyclerView() {
        getBinding().functionList.layoutManager = LinearLayoutManager(this)
        adapter.setNewData(functionList)
        adapter.setOnSonItemClickListener(object : AttendanceApplyFunctionTypeAdapter.OnSonItemClickListener {
            override fun onSonItemClick(parentPosition: Int, sonItemClick: Int) {
                openApprovalForm(parentPosition, sonItemClick)
            }
        })
        getBinding().functionList.adapter = adapter
    }

    private fun onBackClick(v: View) {
        if (ClickUtils.isValidClick()) {
            finish()
        }
    }

    private fun onTodoClick(v: View) {
        if (ClickUtils.isValidClick()) {
            openApprovalList(0)
        }
    }

    private fun onDoneClick(v: View) {
        if (ClickUtils.isValidClick()) {
            openApprovalList(1)
        }
    }

    private fun onRepostedClick(v: View) {
        if (ClickUtils.isValidClick()) {
            openApprovalList(2)
        }
    }

    private fun onNotifiedClick(v: View) {
        if (ClickUtils.isValidClick()) {
            openApprovalList(3)
        }
    }

    private fun onInitiatedClick(v: View) {
        if (ClickUtils.isValidClick()) {
            openApprovalList(4)
        }
    }

    private fun onDraftClick(v: View) {
        if (ClickUtils.isValidClick()) {
            openApprovalList(5)
        }
    }

    private fun openApprovalList(type: Int) {
        var title = ""
        // The query carries tokenType and accessToken joined with no separator and not encoded,
        // plus lang en when language is 1 and cn otherwise.
        var link = "https://oa.acmesoft.example" + if ("https://hr.acmesoft.example".contains("northwind")) {
            "/api"
        } else {
            "/bpm/mobile/approval-records?app_key=attendance&tk=" +
                    "${UserManager.getInstance().tokenType}${UserManager.getInstance().accessToken}" +
                    "&lang=${if (UserManager.getInstance().language == 1) "en" else "cn"}"
        }

        when(type) {
            0 -> {
                link += "&taskType=TODO"
                title = getString(R.string.to_do)
            }
            1 -> {
                link += "&taskType=DONE"
                title = getString(R.string.done)
            }
            2 -> {
                link += "&taskType=TRANSFER"
                title = getString(R.string.reposted)
            }
            3 -> {
                link += "&taskType=CC"
                title = getString(R.string.notified)
            }
            4 -> {
                link += "&taskType=START"
                title = getString(R.string.initiated)
            }
            5 -> {
                link += "&taskType=DRAFT"
                title = getString(R.string.draft_box)
            }
        }

        val intent = CommonWebActivity.newIntent(this@AttendanceApplyActivity,
            link,
            title, false, true)

        startActivity(intent)
    }

    private fun configureLayoutManager() {
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
    }

    /**
     * Dismisses the loading dialog, then replaces the contents of the shared list. An empty result
     * leaves the list empty, so no groups are shown.
     */
    override fun showFunctionList(datas: MutableList<ApplyFunctionListBean.DataBean>) {
        LoadingDialog.dismiss()
        functionList.clear()
        if (datas.size > 0) {
            functionList.addAll(datas)
        }
        adapter.notifyDataSetChanged()
    }

    override fun showListError(msg: String) {
        LoadingDialog.dismiss()
        ToastUtils.showError(this, msg)
    }

    private fun openApprovalForm(parentPosition: Int, sonItemClick: Int) {
        // Positions come from the adapter callback. An out-of-range parent or child index, or a
        // null approvals list, returns without opening anything.
        if (parentPosition < 0 || functionList.size <= parentPosition) {
            return
        }
        val approvalTypes = functionList[parentPosition].approvals
        if (approvalTypes != null && sonItemClick >= 0 && approvalTypes.size > sonItemClick) {
            val approval = approvalTypes[sonItemClick]
            // businessCode wins: when it is non-empty, the form is opened by code. Otherwise a
            // non-empty id opens it by id with the name as businessTitle, and when both are empty
            // an error toast shows the function_development string.
            val businessCode = approval.businessCode ?: ""
            if (businessCode.isNotEmpty()) {
                val url = "https://oa.acmesoft.example" +
                        "/bpm/mobile/form?app_key=attendance&tk=" +
                        "${UserManager.getInstance().tokenType}${UserManager.getInstance().accessToken}" +
                        "&lang=${if (UserManager.getInstance().language != 1) "cn" else "en"}" +
                        "&fillType=start" +
                        "&businessCode=${URLEncoder.encode(businessCode, "UTF-8")}"
                val title = approval.name ?: ""
                val intent = CommonWebActivity.newIntent(this@AttendanceApplyActivity,
                    url,
                    title, false, true)
                startActivity(intent)
            } else {
                val businessId = approval.id ?: ""
                if (businessId.isNotEmpty()) {
                    val title = approval.name ?: ""
                    // Values go through URLEncoder with UTF-8 form encoding, so a name like "Leave
                    // request" is sent as Leave+request. The lang rule matches openApprovalList:
                    // en only for language 1.
                    val url = "https://oa.acmesoft.example" +
                            "/bpm/mobile/form?app_key=attendance&tk=" +
                            "${UserManager.getInstance().tokenType}${UserManager.getInstance().accessToken}" +
                            "&lang=${if (UserManager.getInstance().language != 1) "cn" else "en"}" +
                            "&fillType=start" +
                            "&businessId=${URLEncoder.encode(businessId, "UTF-8")}" +
                            "&businessTitle=${URLEncoder.encode(title, "UTF-8")}"
                    val intent = CommonWebActivity.newIntent(this@AttendanceApplyActivity,
                        url,
                        title, false, true)
                    startActivity(intent)
                } else {
                    ToastUtils.showError(this, getString(R.string.function_development))
                }
            }
        }
    }

    override fun showNumberError(msg: String) {
        // A failed count load only shows a toast; the badges keep whatever they last showed.
        ToastUtils.showError(this, msg)
    }

    /**
     * Zero or negative hides the badge, 1 to 99 shows the number, and anything above 99 shows 99+.
     * For example, 5 shows 5 and 120 shows 99+.
     */
    private fun updateBadge(number: Int, pointTv: TextView) {
        if (number <= 0) {
            pointTv.visibility = View.GONE
        } else {
            pointTv.visibility = View.VISIBLE
            pointTv.text = if (number > 99) {
                "99+"
            } else {
                number.toString()
            }
        }
    }

    override fun showApplyNumber(number: PortalFuntionsNumberBean.DataBean) {
        // Only two badges are updated: pending tasks on the to-do group and unread copies on the
        // notified group.
        updateBadge(number.todoCount.toInt(), getBinding().todoRedNumberText)
        updateBadge(number.ccUnReadCount.toInt(), getBinding().notifiedNumberText)
    }
}
