/*
 * Screen that shows one attendance record's name and value rows and lets the user confirm it.
 * Callers open it through start with a title and an id. initViews reads these back, attaches the
 * presenter and requests the detail, showing a loading dialog that each presenter callback
 * dismisses. showDetail shows the confirm button only for status 1. A successful confirmation
 * posts a reload event for the list screen on the default EventBus and closes this screen, and
 * onDestroy detaches the presenter so pending requests are cancelled.
 */
package com.galrenex.system.attendance.attendanceConfirmation.detail

import titlebar.TitleBarHelper
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.portal.binding.AttendanceConfirmDetailBinding
import com.cysator.riverchief.framework.base.BaseActivity
import com.cysator.riverchief.framework.bean.AttendanceDetailBean
import com.cysator.riverchief.framework.data.BusEvent
import com.cysator.riverchief.framework.data.EventCenter
import com.galrenex.system.attendance.attendanceConfirmation.AttendanceConfirmListActivity
import com.galrenex.panwen.portal.prd.R
import util.ClickUtils
import org.greenrobot.eventbus.EventBus
import widget.LoadingDialog
import widget.ToastUtils

class AttendanceConfirmDetailActivity :
    BaseActivity(),
    AttendanceConfirmDetailView {

    companion object {
        /**
         * The extra keys "title" and "id" must match the ones initViews reads back, or the screen
         * loads with empty values.
         */
        fun start(context: Context, title: String, id: String) {
            val intent = Intent(context, AttendanceConfirmDetailActivity::class.java)
            intent.putExtra("title", title)
            intent.putExtra("id", id)
            context.startActivity(intent)

        }
    }

    private lateinit var binding: AttendanceConfirmDetailBinding
    private val presenter by lazy {
        AttendanceConfirmDetailPresenter(mDataManager, mEventBus)
    }
    private var title = ""
    private var id = ""
    private val adapter by lazy {
        AttendanceConfirmDetailAdapter()
    }
    /**
     * Backing list handed to the adapter in initViews, so showDetail only appends here and calls
     * notifyDataSetChanged.
     */
    private val dataList = ArrayList<AttendanceDetailBean.DataBean.DataSonBean>()
    override fun createContentView() = run {
        binding = AttendanceConfirmDetailBinding.inflate(layoutInflater)
        binding.root
    }

    override fun getLayoutId() = R.layout.activity_attendance_confirm_detail

    override fun initViews() {
        TitleBarHelper.setup(binding.titleBar.barGuiderText, this)
        binding.titleBar.barBackImage.visibility = View.VISIBLE
        binding.titleBar.container.setBackgroundColor(ContextCompat.getColor(this, R.color.gray_f5f6fa))
        binding.titleBar.barBackImage.setOnClickListener {
            if (ClickUtils.isValidClick()) {
                finish()
            }
        }
        binding.confirmButton.setOnClickListener {
            if (ClickUtils.isValidClick()) {
                confirmAttendance()
            }
        }
        // Missing extras become empty strings, so loadDetail still runs with an empty id rather
        // than a null.
        title = intent.getStringExtra("title") ?: ""
        id = intent.getStringExtra("id") ?: ""
        binding.titleBar.barText.text = title
        adapter.setNewData(dataList)
        binding.detailList.layoutManager = LinearLayoutManager(this)
        binding.detailList.adapter = adapter
        // The view must be attached before loadDetail, because loadDetail returns without sending
        // a request when no view is attached.
        presenter.attachView(this)
        LoadingDialog.show(this)
        presenter.loadDetail(id)
    }

    override fun onUpdateEvent(event: MutableList<BusEvent.UpdateType>?) {

    }

    /**
     * Events are posted on EventBus.getDefault() but not received through the base event bus here, so the event
     * hooks stay empty.
     */
    override fun usesEventBus() = false

    override fun onRefresh() {

    }

    override fun onReload() {

    }

    private fun confirmAttendance() {
        LoadingDialog.show(this)
        presenter.confirmAttendance(id)
    }

    override fun showDetail(data: AttendanceDetailBean.DataBean) {
        LoadingDialog.dismiss()
        // Only status 1 shows the confirm button; any other value hides it.
        if (data.status == 1) {
            binding.confirmButton.visibility = View.VISIBLE
        } else {
            binding.confirmButton.visibility = View.GONE
        }
        // A null or empty row list leaves the list unchanged, and new rows are appended after any
        // rows already there.
        if (data.data != null && data.data.size > 0) {
            dataList.addAll(data.data)
            adapter.notifyDataSetChanged()
        }
    }

    override fun showDetailError(msg: String) {
        LoadingDialog.dismiss()
        ToastUtils.show(this, msg)
    }

    override fun showConfirmError(msg: String) {
        LoadingDialog.dismiss()
        ToastUtils.show(this, msg)
    }

    override fun onConfirmSuccess() {
        LoadingDialog.dismiss()
        // Posts the list screen's reload code on the default EventBus, not the base activity's
        // bus, before closing.
        EventBus.getDefault().post(EventCenter(AttendanceConfirmListActivity.EVENT_CODE_RELOAD_LIST))
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    override fun onSaveEvent(event: MutableList<BusEvent.SaveType>?) {

    }

}
