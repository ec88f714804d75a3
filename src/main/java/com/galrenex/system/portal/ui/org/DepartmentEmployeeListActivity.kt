/*
 * Shows the staff of the department whose id and name arrive as intent extras. initViews connects
 * the list, its section decoration and the letter indicator to one shared groupTitles map, then
 * asks AddressEmployeePresenter for the staff. Each edit of the search box asks again with the
 * trimmed text. The presenter answers through showEmployees, which flattens the returned groups
 * into the adapter and rebuilds groupTitles in the same pass, so headers and index letters stay in
 * step with the rows. The presenter is attached in initViews and detached in onDestroy.
 */
package com.galrenex.system.portal.ui.org

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.util.SparseArray
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.portal.binding.DepartEmployeeListBinding
import com.cysator.riverchief.framework.base.BaseActivity
import com.cysator.riverchief.framework.bean.OrgEmployeeListBean
import com.fxyan.widget.IndicatorConfig
import com.galrenex.panwen.portal.prd.R
import com.galrenex.system.portal.ui.main.addressbook.employee.AddressEmployeePresenter
import com.galrenex.system.portal.ui.main.addressbook.employee.AddressEmployeeView
import com.galrenex.system.portal.ui.org.personDetail.EmployeeAddressDetailActivity
import permission.PermissionChecker
import section.SectionAdapter
import section.SectionItemDecoration
import titlebar.TitleBarHelper
import util.ClickUtils
import util.DateUtils
import widget.ToastUtils

/**
 * The staff of one department (opened from a department search result): an A-Z grouped list with
 * a letter index, filtered by the search box as the user types.
 */
class DepartmentEmployeeListActivity : BaseActivity(), AddressEmployeeView {

    /**
     * Set in createContentView; the binding getter throws if it is read before that, so views may
     * only be reached from initViews on.
     */
    private var _binding: DepartEmployeeListBinding? = null
    private val binding get() = _binding!!

    /**
     * Empty when the launching intent carries no departId, and sent unchanged with every load.
     */
    private var departId = ""
    private val presenter by lazy { AddressEmployeePresenter(mDataManager, mEventBus) }
    private val adapter by lazy { SectionAdapter(this, "") }
    /**
     * Maps the adapter position of each group's first row to that group's title. The same instance
     * goes to the item decoration and to the letter indicator, so refilling it in showEmployees is
     * how both learn the new groups.
     */
    private val groupTitles = SparseArray<String>()

    override fun getLayoutId(): Int = R.layout.activity_department_employeee_list

    override fun createContentView(): View {
        _binding = DepartEmployeeListBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun usesEventBus(): Boolean = false

    override fun initViews() {
        departId = intent.getStringExtra("departId") ?: ""
        TitleBarHelper.setup(binding.guiderText, this)
        PermissionChecker.setWatermark(this, binding.waterMarkText)
        binding.titleText.text = intent.getStringExtra("departName") ?: ""
        binding.backButton.setOnClickListener {
            if (ClickUtils.isValidClick()) {
                finish()
            }
        }
        // A tap opens that person's detail page with the row's id and bgIndex.
        adapter.setOnItemClickListener { item, _ ->
            EmployeeAddressDetailActivity.start(this, item.id, item.bgIndex)
        }
        binding.employeeList.layoutManager = LinearLayoutManager(this)
        binding.employeeList.adapter = adapter
        binding.employeeList.addItemDecoration(SectionItemDecoration(this, groupTitles))
        val config = IndicatorConfig.Builder()
            .setIndicatorColor(0, Color.parseColor("#ffffff"))
            .setSelectedColor(30, 110, 250)
            .setUnselectedColor(155, 155, 155)
            .setBorderColor(255, 255, 255)
            .setTextColor(255, 255, 255)
            .setPaddingStart(DateUtils.dp2px(12))
            .setPaddingEnd(DateUtils.dp2px(12))
            .setMarginTop(DateUtils.dp2px(19))
            .build()
        // Attached with the same groupTitles as the decoration, so index letters and section
        // headers refer to the same positions.
        binding.letterIndicator.attach(binding.employeeList, config, groupTitles)
        binding.searchEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Runs on every edit, so each keystroke sends a new query. The key goes to the adapter
            // at once, before the matching rows come back.
            override fun afterTextChanged(s: Editable?) {
                val key = s?.toString()?.trim() ?: ""
                adapter.setSearchKey(key)
                presenter.loadEmployees(departId, key)
            }
        })
        // Attached before the first load, so the presenter has a view to answer.
        presenter.attachView(this)
        presenter.loadEmployees(departId, "")
    }

    override fun showEmployees(datas: List<OrgEmployeeListBean.DataBean>) {
        adapter.getItems().clear()
        groupTitles.clear()
        val titles = ArrayList<String>()
        // Worked example: with a base index of 0 and groups A (3 people) then B (2), A is keyed at
        // 0 and B at 3. 3 is the position B's first row takes once A's three rows are in. That is
        // why the key is taken before addAll.
        for (group in datas) {
            titles.add(group.group)
            groupTitles.put(adapter.getBaseIndex() + adapter.getItems().size, group.group)
            adapter.getItems().addAll(group.list)
        }
        binding.letterIndicator.setIndicators(titles)
        adapter.notifyDataSetChanged()
        // An empty result, including a search with no matches, hides the list and shows the empty
        // text instead.
        binding.emptyText.visibility = if (adapter.getItems().isEmpty()) View.VISIBLE else View.GONE
        binding.employeeList.visibility = if (adapter.getItems().isEmpty()) View.GONE else View.VISIBLE
    }

    override fun showError(msg: String) {
        ToastUtils.show(this, msg)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    /**
     * The extra keys written here must match the ones initViews reads.
     */
    companion object launcher {
        fun start(activity: Activity, departId: String, departName: String) {
            val intent = Intent(activity, DepartmentEmployeeListActivity::class.java)
            intent.putExtra("departId", departId)
            intent.putExtra("departName", departName)
            activity.startActivity(intent)
        }
    }
}
