/*
 * Shows a scrollable list of staff attendance report rows for one user and date range. Rows can
 * expand, and their nested entries open either an approval screen or a personal attendance
 * calendar. The constructor stores the user and the range, and initData wires the list, attaches
 * the presenter and starts the first load. The presenter answers through onDataLoaded or
 * onDataLoadFailed, and both refill the shared items list in place and then redraw. setDateRange
 * works before or after the view exists; before it, the call only updates the range that initData
 * will use.
 */
package com.galrenex.system.attendance.attendanceDetail

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import util.DateUtils
import common.UserManager
import app.core.BaseLazyFragment
import app.portal.binding.AttendanceDetailListBinding
import com.cysator.riverchief.framework.bean.ClockInStaffReportBean.DataBean
import com.cysator.riverchief.framework.data.BusEvent.SaveType
import com.cysator.riverchief.framework.data.BusEvent.UpdateType
import com.galrenex.panwen.portal.prd.R
import com.galrenex.system.attendance.apply.AttendanceApplyActivity
import com.galrenex.system.attendance.personCanlender.PersonAttendanceCanlenderActivity
import util.ClickUtils
import util.Logger
import widget.LoadingDialog
import widget.ToastUtils

class AttendanceDetailFragment
/** 明细 */
constructor(setIndex: Int = 0, fromMy: Boolean = false, useid: String = "", username: String = "", startDate: String = "", endDate: String = "") : BaseLazyFragment(), AttendanceDetailView {

    private val presenter: AttendanceDetailPresenter
        get() = presenterLazy
    private val binding: AttendanceDetailListBinding
        get() = bindingLazy!!
    private val hostActivity: AttendanceDetailActivity
        get() = activityLazy
    private val adapter: AttendanceDetailAdapter
        get() = adapterLazy
    // The adapter is given this list once in initData, and later loads clear and refill it in
    // place instead of replacing it, then only notify the adapter.
    private var items: ArrayList<DataBean> = ArrayList()

    //参数体
    private var userName: String = ""
    private var useId: String = ""
    private var startDate: String = ""
    private var endDate: String = ""

    private var fromMy = false

    // Resolved on first use, so it must be read while the fragment is attached, and a host of any
    // other activity type fails the cast.
    private val activityLazy: AttendanceDetailActivity by lazy { activity as AttendanceDetailActivity }
    private val adapterLazy: AttendanceDetailAdapter by lazy {  AttendanceDetailAdapter() }

    private var bindingLazy: AttendanceDetailListBinding? = null
    // Built from the host activity's data manager and event bus, so its first access also needs
    // the fragment attached.
    private val presenterLazy: AttendanceDetailPresenter by lazy { AttendanceDetailPresenter(hostActivity.dataManager, hostActivity.exEventBus) }

    // The fragment index and the selected index both take the same setIndex value.
    init {
        this.setFragmentIndex(setIndex)
        this.setSelectIndex(setIndex)
        this.useId = useid
        this.startDate = startDate
        this.endDate = endDate

        this.userName = username

        this.fromMy = fromMy
    }


    override fun onUpdateEvent(types: List<UpdateType>) {

    }

    override fun initData() {
        super.initData()
        binding.detailList.layoutManager = LinearLayoutManager(hostActivity)
        adapter.setFromMy(fromMy)
        adapter.setOnItemChildClickListener { adapter, view, position ->
            items[position].open = !(items[position].open)
            adapter.notifyDataSetChanged()
        }
        adapter.setOnSonItemChildClickListener(object : AttendanceDetailAdapter.SonItemChildClickListener {
            override fun onSonItemChildClick(isTodeal: Boolean, parentPosition: Int, sonItemPosition: Int) {
                if (ClickUtils.isValidClick()) {
                    try {
                        // The to-deal action opens the apply screen only if the comma-separated
                        // permission string contains GALRENEX_APP_WORKBENCH_APPROVAL. Otherwise a
                        // toast is shown.
                        if (isTodeal) {
                            run { // the outer tap gate has already let this tap through
                                val per = UserManager.getInstance().galrenexAppPermissionResourse
                                if (per.isNotEmpty()) {
                                    var array = per.split(",".toRegex()).toTypedArray()
                                    for(item in array) {
                                        if(TextUtils.equals(item, "GALRENEX_APP_WORKBENCH_APPROVAL")) {
                                            AttendanceApplyActivity.start(context)
                                            // This return leaves onSonItemChildClick, so the toast
                                            // below is reached only when no permission entry
                                            // matches.
                                            return
                                        }
                                    }
                                }
                                ToastUtils.show(context, context.getString(R.string.function_development))
                            }
                            return
                        } else {
                            // Both positions are checked against the current lists, which a reload
                            // may have shrunk since the row was drawn.
                            if (items.size > parentPosition) {
                                val times = items[parentPosition].details
                                if (times != null && times.size > sonItemPosition) {
                                    // The entry date is read as seconds and scaled to
                                    // milliseconds, so 86400 becomes 86400000 before it is
                                    // formatted as yyyy.MM.dd.
                                    val date = DateUtils.formatTime(times[sonItemPosition].date.toLong() * 1000, "yyyy.MM.dd")
                                    PersonAttendanceCanlenderActivity.start(hostActivity, userName, useId, date)
                                }
                            }
                        }
                    } catch (e: Exception) {
                        // Any exception from the permission check, date parsing or navigation is
                        // logged, and the tap does nothing more.
                        Logger.error(e.message)
                    }

                }
            }
        })
        adapter.setNewData(items)
        binding.detailList.adapter = adapter
        presenter.attachView(this)
        // The dialog stays up until one of the two presenter callbacks dismisses it.
        LoadingDialog.show(hostActivity)
        presenter.loadAttendanceReport(useId, startDate, endDate)
    }

    override fun needEventBus(): Boolean {
        return false
    }

    override fun onRefresh() {

    }

    override fun onDataLoadFailed(msg: String) {
        LoadingDialog.dismiss()
        // The message is ignored, and clearing the list leaves it empty instead of showing rows
        // from an earlier range.
        items.clear()
        adapter.notifyDataSetChanged()
    }

    fun setDateRange(startDate: String, endDate: String) {
        this.startDate = startDate
        this.endDate = endDate
        // Until initData has set the adapter, the new range is only stored, and the first load in
        // initData picks it up.
        if (bindingLazy?.detailList?.adapter == null) return
        LoadingDialog.show(hostActivity)
        presenter.loadAttendanceReport(useId, this.startDate, this.endDate)
    }

    override fun onDataLoaded(datas: List<DataBean>) {
        LoadingDialog.dismiss()
        items.clear()
        if (datas.isNotEmpty()) {
            items.addAll(datas)
        }
        adapter.notifyDataSetChanged()
    }

    override fun onSaveEvent(types: List<SaveType>) {

    }

    override fun onReload() {

    }

    override fun getBodyLayoutId(): Int {
        return R.layout.fragment_attendance_detail_list
    }

    override fun createCustomView(inflater: LayoutInflater, container: ViewGroup): View {
        // Assigned here so that the binding reads in initData find a value.
        bindingLazy = AttendanceDetailListBinding.inflate(inflater, container, false)
        return binding.root
    }
}
