/*
 * Shows attendance confirmation records in a paged list with pull-to-refresh and load-more. The
 * refresh and load-more gestures call the presenter's fetchList with true or false, and the
 * presenter answers through onRecordsLoaded or onLoadFailed. Those callbacks use the refresh
 * layout's isRefreshing state to decide both which finish call to make and whether to replace or
 * append the rows. The presenter is attached in initViews before the first autoRefresh and
 * detached in onDestroy. A bus event carrying EVENT_CODE_RELOAD_LIST re-runs the refresh, and
 * tapping a row opens its detail screen.
 */
package com.galrenex.system.attendance.attendanceConfirmation

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.cysator.riverchief.framework.base.BaseActivity
import com.cysator.riverchief.framework.bean.AttendanceConfirmationListBean
import com.cysator.riverchief.framework.data.BusEvent.SaveType
import com.cysator.riverchief.framework.data.BusEvent.UpdateType
import com.cysator.riverchief.framework.data.EventCenter
import com.galrenex.panwen.portal.prd.R
import com.galrenex.system.attendance.attendanceConfirmation.detail.AttendanceConfirmDetailActivity
import app.portal.binding.AttendanceConfirmListBinding
import titlebar.TitleBarHelper
import util.ClickUtils

/**
 * 考勤确认
 */
class AttendanceConfirmListActivity : BaseActivity(), AttendanceConfirmView {
    /**
     * Stays null until createContentView inflates it, so the binding getter throws if it is read
     * earlier.
     */
    private var _binding: AttendanceConfirmListBinding? = null

    private val mPresenter: AttendanceConfirmListPresenter by lazy {
        AttendanceConfirmListPresenter(mDataManager, mEventBus)
    }

    private val binding get() = _binding!!

    private val mAdapter: AttendanceConfirmListAdapter by lazy {
        AttendanceConfirmListAdapter()
    }

    /**
     * Given to the adapter through setNewData. The code relies on the adapter holding this same
     * list, so that addAll or clear followed by notifyDataSetChanged updates the rows.
     */
    private val datas: MutableList<AttendanceConfirmationListBean.DataBean.RecordsBean> =
        mutableListOf()

    override fun showLoading() {
    }

    override fun hideLoading() {
    }

    override fun onSaveEvent(status: MutableList<SaveType>?) {
    }

    override fun onUpdateEvent(status: MutableList<UpdateType>?) {
    }

    override fun createContentView(): View {
        _binding = AttendanceConfirmListBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_attendance_confirm_list
    }

    override fun initViews() {
        TitleBarHelper.setup(binding.titleBar.barGuiderText, this)
        binding.titleBar.barText.text = getString(R.string.attendance_confirmation)
        binding.titleBar.container.setBackgroundColor(
            ContextCompat.getColor(
                this,
                R.color.gray_f5f6fa
            )
        )
        binding.titleBar.barBackImage.visibility = View.VISIBLE

        binding.titleBar.barBackImage.setOnClickListener {
            if (ClickUtils.isValidClick())
                finish()
        }

        // The presenter is attached before the listeners and the autoRefresh below can start
        // fetchList.
        mPresenter.attachView(this)

        mAdapter.setNewData(datas)
        // The tapped position may be out of range by the time the tap is handled, so openDetail
        // checks it against datas.
        mAdapter.setOnItemChildClickListener { _, _, position ->
            if (!ClickUtils.isValidClick())
                return@setOnItemChildClickListener
            openDetail(position)
        }
        binding.list.layoutManager = LinearLayoutManager(this)
        binding.list.adapter = mAdapter

        binding.smartLayout.setOnRefreshListener {
            mPresenter.fetchList(true)
        }
        binding.smartLayout.setOnLoadMoreListener {
            mPresenter.fetchList(false)
        }

        // The same autoRefresh() call is used when the screen opens and when the reload event
        // arrives.
        binding.smartLayout.autoRefresh()
    }

    override fun usesEventBus(): Boolean {
        return true
    }

    override fun onEventReceived(eventCenter: EventCenter) {
        super.onEventReceived(eventCenter)
        eventCenter.apply {
            when (eventCode) {
                // Every other event code is ignored here after the base class has handled it.
                EVENT_CODE_RELOAD_LIST -> binding.smartLayout.autoRefresh()
            }
        }
    }

    override fun onLoadFailed(message: String) {
        // On a failed refresh the old rows stay in place; only the refresh or load-more animation
        // ends as failed.
        if (binding.smartLayout.isRefreshing())
            binding.smartLayout.finishRefresh(false)
        else
            binding.smartLayout.finishLoadMore(false)

        updateEmptyState()
    }

    override fun onRecordsLoaded(
        isEnd: Boolean,
        records: MutableList<AttendanceConfirmationListBean.DataBean.RecordsBean>
    ) {
        // When isRefreshing() is true, the new records replace datas; otherwise they are appended
        // after the rows already shown.
        if (binding.smartLayout.isRefreshing()) {
            binding.smartLayout.finishRefresh(true)
            datas.clear()
        } else
            binding.smartLayout.finishLoadMore(true)

        // isEnd turns load-more off, and a later refresh with isEnd false turns it back on.
        // Example: a refresh returns 10 records with isEnd false, so datas holds 10. A load-more
        // then returns 5 with isEnd true, so datas holds 15 and load-more is disabled.
        binding.smartLayout.setEnableLoadMore(!isEnd)

        datas.addAll(records)

        mAdapter.notifyDataSetChanged()

        updateEmptyState()
    }

    private fun openDetail(position: Int) {
        // Positions past the end of datas are ignored, and a null name or id is passed on as an
        // empty string.
        if (datas.size > position) {
            datas[position].apply {

                AttendanceConfirmDetailActivity.start(
                    this@AttendanceConfirmListActivity,
                    confirmationName ?: "",
                    detailId ?: ""
                )


            }
        }


    }

    /**
     * Switches between the list and the empty-state layout according to whether datas holds any
     * rows, and it is run after every load, whether it succeeded or failed.
     */
    private fun updateEmptyState() {

        if (datas.size > 0) {
            binding.noDataLayout.visibility = View.GONE
            binding.list.visibility = View.VISIBLE
        } else {
            binding.noDataLayout.visibility = View.VISIBLE
            binding.list.visibility = View.GONE
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching here keeps the presenter from calling into this activity after it is
        // destroyed.
        mPresenter.detachView()
    }

    companion object {
        /**
         * 刷新列表
         */
        const val EVENT_CODE_RELOAD_LIST = 21111602

        /**
         * Opens the screen with no extras, because the list is fetched on open by autoRefresh.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, AttendanceConfirmListActivity::class.java))
        }
    }

}
