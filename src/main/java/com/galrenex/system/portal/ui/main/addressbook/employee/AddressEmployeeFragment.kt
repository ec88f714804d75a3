/*
 * Shows the address book as one flat list split into titled groups. On lazy init it sets up the
 * views, attaches itself to the presenter and requests employees with an empty department and key.
 * Results arrive through showEmployees, which copies them into dataList, gives each employee a
 * random background index and rebuilds the flat item list. The groupTitles array is shared by
 * reference with the item decoration and the indicator, so both read the titles that bindGroups
 * writes into it. Tapping an employee opens the detail screen with that employee's id and
 * background index.
 */
package com.galrenex.system.portal.ui.main.addressbook.employee

import android.graphics.Color
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import app.core.BaseLazyFragment
import app.portal.binding.AddressEmployeeListBinding

import com.cysator.riverchief.framework.bean.OrgEmployeeListBean
import com.cysator.riverchief.framework.data.BusEvent
import com.galrenex.panwen.portal.prd.R
import com.galrenex.system.portal.ui.main.PortalMainActivity
import com.galrenex.system.portal.ui.org.personDetail.EmployeeAddressDetailActivity

import util.DateUtils
import com.fxyan.widget.IndicatorConfig
import section.SectionAdapter
import section.SectionItemDecoration
import widget.ToastUtils

/**
 * init passes index to both setSelectIndex and setFragmentIndex; it defaults to 0.
 */
class AddressEmployeeFragment(index:Int =0) :
    BaseLazyFragment(), AddressEmployeeView {
    private var binding: AddressEmployeeListBinding? = null
    private val portalActivity by lazy { activity as PortalMainActivity }
    private val presenter by lazy {
        AddressEmployeePresenter(portalActivity.dataManager, portalActivity.eventBus)
    }
    private val adapter by lazy {
        SectionAdapter(portalActivity, "")
    }

    private val dataList: MutableList<OrgEmployeeListBean.DataBean> = mutableListOf()
    /**
     * Maps the adapter position of each group's first item to that group's title. It is cleared
     * and refilled but never replaced, because the decoration and the indicator keep this
     * instance.
     */
    private val groupTitles: SparseArray<String> = SparseArray<String>()
    override fun getBodyLayoutId(): Int {
        return R.layout.fragment_address_employee_list
    }

    override fun createCustomView(inflater: LayoutInflater, container: ViewGroup): View {
        binding = AddressEmployeeListBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun initData() {
        super.initData()
        // Views are set up before the load starts, so binding and adapter already exist when a
        // result reaches showEmployees.
        setupViews()
        presenter.attachView(this)
        presenter.loadEmployees("", "")
    }

    override fun onSaveEvent(types: List<BusEvent.SaveType>) {
    }

    override fun onUpdateEvent(types: List<BusEvent.UpdateType>) {
    }

    override fun hideLoading() {
    }

    override fun showLoading() {
    }

    override fun showError(msg: String) {
        ToastUtils.show(portalActivity, msg)
    }

    override fun showEmployees(datas: List<OrgEmployeeListBean.DataBean>) {
        // An empty result leaves the previous list on screen unchanged.
        if (datas.isNotEmpty()) {
            dataList.clear()
            dataList.addAll(datas)
            // Background indexes are assigned before bindGroups, so the adapter sees them on the
            // next bind.
            assignRandomBgIndexes()
            bindGroups()
            adapter.notifyDataSetChanged()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching also unsubscribes the presenter's pending request.
        presenter.detachView()
    }

    override fun needEventBus(): Boolean {
        return false
    }

    init {
        setSelectIndex(index)
        setFragmentIndex(index)
    }

    private fun assignRandomBgIndexes() {
        for (parent in dataList) {
            val employees = parent.list
            for (sub in employees) {
                // Picks a value from 0 to 4 inclusive, fresh on every load, so an employee's index
                // can change between reloads. The click handler sends this same value to the
                // detail screen.
                sub.bgIndex =  (0..4).random()
            }
        }
    }

    private fun setupViews() {
        adapter.setOnItemClickListener { item, _ ->
            if (checkNetwork()) {
                openEmployeeDetail(item.id,item.bgIndex)
            }
        }

        binding!!.run {
            employeeList.setLayoutManager(LinearLayoutManager(portalActivity))
            employeeList.setAdapter(adapter)
            employeeList.addItemDecoration(SectionItemDecoration(portalActivity, groupTitles))

            val config = IndicatorConfig.Builder()
                .setIndicatorColor(0, Color.parseColor("#ffffff"))
                .setSelectedColor(30, 110, 250)
                .setUnselectedColor(155, 155, 155)
                .setTextColor(255, 255, 255)
                .setBorderColor(255, 255, 255)
                .setPaddingStart(DateUtils.dp2px(12))
                .setPaddingEnd(DateUtils.dp2px(12))
                .setMarginTop(DateUtils.dp2px(19))
                .build()
            indicatorView.attach(employeeList, config, groupTitles)
        }
    }

    private fun bindGroups() {
        adapter.items.clear()
        groupTitles.clear()
        val groupNames = ArrayList<String>()
        for (parent in dataList) {
            groupNames.add(parent.group)
            // Example: with baseIndex 0, group A holding 3 employees and group B holding 2, the
            // titles land at positions 0 and 3.
            groupTitles.put(adapter.baseIndex + adapter.items.size, parent.group)
            adapter.items.addAll(parent.list)
        }
        binding!!.indicatorView.setIndicators(groupNames)
        adapter.notifyDataSetChanged()
    }

    private fun openEmployeeDetail(id:String,bgIndex: Int) {
        EmployeeAddressDetailActivity.start(portalActivity,id,bgIndex)
    }

}
