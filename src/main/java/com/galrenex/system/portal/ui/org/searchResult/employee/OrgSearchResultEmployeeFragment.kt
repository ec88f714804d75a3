/*
 * Lists the employees who match the search keyword, grouped under section titles, with an
 * indicator bar for the sections. The keyword is stored in the fragment arguments so that a
 * recreated fragment keeps it. initData sets up the list, then attaches a presenter built from the
 * host activity's data source and event bus and asks it for employees. The presenter answers
 * through showEmployees or showError. showEmployees replaces the groups and flattens them into the
 * adapter, noting where each group starts. It then shows either the list or a no-result message in
 * which the keyword is highlighted. The host is assumed to be OrgSearchResultActivity.
 */
package com.galrenex.system.portal.ui.org.searchResult.employee

import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import util.DateUtils
import com.cysator.riverchief.framework.bean.OrgEmployeeListBean
import com.cysator.riverchief.framework.data.BusEvent
import com.galrenex.panwen.portal.prd.R
import com.galrenex.system.portal.ui.main.addressbook.employee.AddressEmployeePresenter
import com.galrenex.system.portal.ui.main.addressbook.employee.AddressEmployeeView
import com.galrenex.system.portal.ui.org.personDetail.EmployeeAddressDetailActivity
import com.galrenex.system.portal.ui.org.searchResult.OrgSearchResultActivity
import app.portal.binding.OrgSearchResultEmployeesBinding
import com.fxyan.widget.IndicatorConfig
import app.core.BaseLazyFragment
import section.SectionAdapter
import section.SectionItemDecoration
import widget.ToastUtils

class OrgSearchResultEmployeeFragment(searchkey: String = "") : BaseLazyFragment(), AddressEmployeeView {

    /** Read from the arguments, which a fragment that the system recreates gets back. */
    private val searchkey: String get() = arguments?.getString("searchkey") ?: ""

    /**
     * The cast runs on first use and fails if the fragment sits in any other activity.
     */
    private val activityLazy by lazy { activity as OrgSearchResultActivity }
    private var _binding: OrgSearchResultEmployeesBinding? = null
    private val binding get() = _binding!!

    /**
     * Built on first use, which needs the host's dataManager and exEventBus to be set already.
     */
    private val presenterLazy by lazy {
        AddressEmployeePresenter(activityLazy.dataManager, activityLazy.exEventBus)
    }

    private val adapterLazy by lazy {
        SectionAdapter(activityLazy, "")
    }
    private val employeeGroups: MutableList<OrgEmployeeListBean.DataBean> = mutableListOf()
    /**
     * Maps the flat adapter position of each group's first employee to that group's title. The
     * same instance is given to the item decoration and the indicator in setupRecyclerView.
     */
    private val groupTitles = SparseArray<String>()
    /**
     * Uses index 1, the same position the host gives this fragment in its pager.
     */
    init {
        selectIndex = 1
        setFragmentIndex(1)
        arguments = Bundle().apply { putString("searchkey", searchkey) }
    }

    override fun createCustomView(inflater: LayoutInflater, container: ViewGroup): View {
        _binding = OrgSearchResultEmployeesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun getBodyLayoutId(): Int = R.layout.fragment_org_search_result_employees

    override fun needEventBus(): Boolean = false

    override fun onReload() {}
    private fun openEmployeeDetail(empId: String,bgIndex: Int) {
        EmployeeAddressDetailActivity.start(activityLazy, empId,bgIndex)
    }
    private fun updateEmptyState() {
        if (employeeGroups.size > 0) {
            binding.employeeList.visibility = View.VISIBLE
            binding.emptyText.visibility = View.GONE
        } else {
            binding.employeeList.visibility = View.GONE
            binding.emptyText.visibility = View.VISIBLE
            showNoResultMessage()
        }
    }
    /**
     * Must run before showEmployees, because buildGroupedList uses the adapter and the indicator
     * that are set up here.
     */
    private fun setupRecyclerView() {
        adapterLazy.setSearchKey(searchkey)
        adapterLazy.setOnItemClickListener { itemdata, position ->
            openEmployeeDetail(itemdata.id,itemdata.bgIndex)
        }
        binding.employeeList.layoutManager = LinearLayoutManager(activityLazy)
        binding.employeeList.adapter = adapterLazy
        binding.employeeList.addItemDecoration(SectionItemDecoration(activityLazy, groupTitles))
        val textConfig2 = IndicatorConfig.Builder()
            .setIndicatorColor(0, Color.parseColor("#ffffff"))  // 背景颜色
            .setSelectedColor(30, 110, 250)    // 选中文本颜色（蓝色）
            .setUnselectedColor(155, 155, 155)     // 未选中文本颜色（灰色）
            .setBorderColor(255, 255, 255)      // 边框颜色
            .setTextColor(255, 255, 255)            // 外部文本颜色（白色）
            .setPaddingStart(DateUtils.dp2px(12))                 // 左边距
            .setPaddingEnd(DateUtils.dp2px(12))                   // 右边距
            .setMarginTop(DateUtils.dp2px(19))                    // 上边距
            .build()
        binding.indicator.attach(binding.employeeList, textConfig2, groupTitles)

    }

    /**
     * Flattens the groups into the adapter's item list. For example, with base index b, a group A
     * of 3 employees followed by group B of 2 records A at b and B at b+3.
     */
    private fun buildGroupedList() {
        adapterLazy.getItems().clear()
        val titles = mutableListOf<String>()
        for (i in employeeGroups.indices) {
            val group = employeeGroups[i]
            titles.add(group.group)
            // The key is computed before addAll, so it points at the group's first employee and
            // not past it.
            groupTitles.put(adapterLazy.getBaseIndex() + adapterLazy.getItems().size, group.group)
            adapterLazy.getItems().addAll(group.list)
        }
        binding.indicator.setIndicators(titles)
        adapterLazy.notifyDataSetChanged()
    }

    /**
     * Puts the keyword in place of the literal placeholder "searchKey" in the string resource and
     * colours the first exact-case match. With an empty keyword, start and end are both 0, so
     * nothing gets coloured.
     */
    private fun showNoResultMessage() {
        val noResultMsg = getString(R.string.no_search_employee_key_result)
        val replace = noResultMsg.replace("searchKey", searchkey, false)
        val textMsg = replace
        val start = textMsg.indexOf(searchkey, 0, false)

        val end = start + searchkey.length
        val spannable = SpannableString(textMsg)
        spannable.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(activityLazy, R.color.blue_1e6)),
            start,
            end,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )

        binding.emptyText.movementMethod = LinkMovementMethod.getInstance()
        binding.emptyText.text = spannable
    }
    /**
     * Gives each employee a random bgIndex from 0 to 4, inclusive at both ends. The value is later
     * passed to the detail screen.
     */
    private fun assignRandomBackgrounds() {
        employeeGroups.forEach { group ->
            group.list.forEach { employee ->
                employee.bgIndex = (0..4).random()
            }
        }
    }
    /**
     * Order matters: the list is set up and the view attached before the load is started.
     */
    override fun initData() {
        super.initData()
        setupRecyclerView()
        presenterLazy.attachView(this)
        presenterLazy.loadEmployees("",searchkey)
    }

    /**
     * Ends the link to the view made in initData.
     */
    override  fun onDestroy() {
        super.onDestroy()
        presenterLazy.detachView()
    }
    override fun hideLoading() {
    }

    override fun onUpdateEvent(types: List<BusEvent.UpdateType>) {}

    override fun onSaveEvent(types: List<BusEvent.SaveType>) {}

    /**
     * An empty result skips the grouping and ends in the no-result message. Backgrounds are
     * assigned after grouping, but the adapter holds the same employee objects, so the following
     * notifyDataSetChanged shows them.
     */
    override fun showEmployees(datas: List<OrgEmployeeListBean.DataBean>) {
        employeeGroups.clear()
        if (datas.size > 0) {
            employeeGroups.addAll( datas)
            buildGroupedList()
            assignRandomBackgrounds()
        }
        adapterLazy.notifyDataSetChanged()
        updateEmptyState()
    }

    override fun showError(msg: String) {
        ToastUtils.show(activityLazy, msg)
    }
}
