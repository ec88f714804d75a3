/*
 * Shows one day's clock-in records in a list and lets the user step a day at a time with the arrow
 * buttons. initViews first works out the day from the launch extra or today, then wires the title
 * bar and arrows and binds the adapter. Each load converts the day to epoch seconds and asks the
 * presenter, which calls back showRecords or showError. Both callbacks dismiss the loading dialog
 * and switch between the list and the no-data view.
 */
package com.galrenex.system.attendance.record

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.portal.binding.ClockInRecordBinding
import com.cysator.riverchief.framework.base.BaseActivity
import com.cysator.riverchief.framework.bean.ClockRecordBean
import com.cysator.riverchief.framework.data.BusEvent.SaveType
import com.cysator.riverchief.framework.data.BusEvent.UpdateType
import com.galrenex.panwen.portal.prd.R
import util.ClickUtils
import util.Logger
import kotlin.math.floor
import widget.LoadingDialog
import widget.ToastUtils
import util.DateUtils
import titlebar.TitleBarHelper

class ClockInRecordActivity : BaseActivity(), ClockInRecordView {
    /**
     * Whole days between today and recordDate, positive for past days; initDate sets it and each
     * arrow press moves it by one.
     */
    private var dayOffset: Int = 0
    private var _binding: ClockInRecordBinding? = null
    private val binding get() = _binding!!
    /**
     * Handed to the adapter in setupRecyclerView; showRecords clears and refills this same list
     * before notifying the adapter.
     */
    private val records = ArrayList<ClockRecordBean.DataBean>()
    private val adapter: ClockInRecordAdapter by lazy { ClockInRecordAdapter() }
    override fun onUpdateEvent(types: MutableList<UpdateType>?) {
    }

    override fun onRefresh(){}

    override fun showError(msg: String) {
        LoadingDialog.dismiss()
        ToastUtils.show(this, msg)
        updateEmptyView()
    }

    /**
     * An empty result still clears the old rows, so the no-data view replaces the previous day's
     * records.
     */
    override fun showRecords(datas: List<ClockRecordBean.DataBean>) {
        LoadingDialog.dismiss()
        records.clear()
        if (datas.isNotEmpty()) {
            records.addAll(datas)
        }
        adapter.notifyDataSetChanged()
        updateEmptyView()
    }

    override fun onSaveEvent(types: MutableList<SaveType>?) {
    }

    override fun createContentView(): View {
        _binding = ClockInRecordBinding.inflate(layoutInflater)
        return binding.root
    }

    private fun setupRecyclerView() {
        adapter.setNewData(records)
        binding.recordList.layoutManager = LinearLayoutManager(this)
        binding.recordList.adapter = adapter
        adapter.notifyDataSetChanged()
    }

    /**
     * The left arrow adds one to dayOffset and the right arrow subtracts one, the same sign
     * initDate uses; the new date is then shown and loaded.
     */
    private fun changeDate(isLeft: Boolean){
        dayOffset = if (isLeft) dayOffset + 1 else dayOffset - 1
        recordDate = DateUtils.formatDay(dayOffset, "yyyy.MM.dd")
        binding.recordTime.text = recordDate
        loadRecords()
    }

    override fun getLayoutId(): Int = R.layout.activity_attendance_clockin_record
    private var recordDate = ""
    private val presenter: ClockInRecordPresenter by lazy {
        ClockInRecordPresenter(mDataManager, mEventBus)
    }

    override fun initViews() {
        initDate()
        TitleBarHelper.setup(binding.recordTitleGroup.barGuiderText, this)
        binding.recordTitleGroup.barBackImage.visibility = View.VISIBLE
        binding.recordTitleGroup.barText.text = getString(R.string.clock_in_record)
        binding.recordTitleGroup.barBackImage.setOnClickListener {
            if (ClickUtils.isValidClick()) {
                finish()
            }
        }
        binding.recordTimeLeft.setOnClickListener {
            changeDate(true)
        }
        binding.recordTimeRight.setOnClickListener {
            changeDate(false)
        }
        binding.recordTime.text = recordDate
        setupRecyclerView()
        loadRecords()
    }

    override fun usesEventBus(): Boolean = false

    /**
     * The presenter is attached here so it has a view before fetchRecords, which returns early
     * without one.
     */
    private fun loadRecords() {
        if (!presenter.isViewAttached) {
            presenter.attachView(this)
        }
        LoadingDialog.show(this)
        try {
            // The request takes the parsed day as epoch seconds in a string; a parse failure only
            // hides the dialog and logs, leaving the list as it was.
            val l = DateUtils.toMillis(recordDate, "yyyy.MM.dd")/1000
            presenter.fetchRecords(l.toString())
        } catch (e: Exception) {
            LoadingDialog.dismiss()
            Logger.log(e.message)
        }
    }

    override fun onReload() {

    }

    private fun initDate(){
        try {
            recordDate = intent.getStringExtra("recordTime") ?: DateUtils.getSysetemCurrentTime("yyyy.MM.dd")
            val target = DateUtils.toMillis(recordDate, "yyyy.MM.dd");
            val current = DateUtils.toMillis(DateUtils.getSysetemCurrentTime("yyyy.MM.dd"), "yyyy.MM.dd")
            //当前日期与记录日期相差的天数
            dayOffset = floor((current - target)/(24*60*60*1000.0)).toInt()
        } catch (e: Exception) {
            Logger.log(e.message)
        }

    }

    private fun updateEmptyView() {
        if (records.size > 0) {
            binding.recordListNodata.visibility = View.GONE
            binding.recordList.visibility = View.VISIBLE
        } else {
            binding.recordListNodata.visibility = View.VISIBLE
            binding.recordList.visibility = View.GONE
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    /**
     * recordTime should use the yyyy.MM.dd pattern that initDate parses; otherwise dayOffset stays
     * 0 and each load logs a parse error.
     */
    companion object Launcher {
        fun start(context: Context, recordTime: String){
            context.apply {
                startActivity(Intent(this, ClockInRecordActivity::class.java).apply {
                    putExtra("recordTime", recordTime)
                })
            }
        }
    }
}
