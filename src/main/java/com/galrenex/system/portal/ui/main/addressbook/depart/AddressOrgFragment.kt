/*
 * Shows the organization address book as an expandable tree, loading it through
 * AddressOrgPresenter into dataList and one AddressOrgAdapter. Clicks on top-level rows are
 * handled by position. Clicks from nested rows arrive as a position path, which handleSonItemClick
 * walks down the children lists to find the bean. An employee row opens the detail screen, and a
 * department row flips its open flag before a full adapter refresh.
 */
package com.galrenex.system.portal.ui.main.addressbook.depart

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.core.BaseLazyFragment
import app.portal.binding.AddressOrgListBinding
import com.cysator.riverchief.framework.bean.AddressBookBean
import com.cysator.riverchief.framework.data.BusEvent.SaveType
import com.cysator.riverchief.framework.data.BusEvent.UpdateType
import com.galrenex.panwen.portal.prd.R
import com.galrenex.system.portal.ui.main.PortalMainActivity
import com.galrenex.system.portal.ui.org.personDetail.EmployeeAddressDetailActivity
import util.ClickUtils
import util.Logger

class AddressOrgFragment(index: Int = 1) : BaseLazyFragment(), AddressOrgView {

    private var binding: AddressOrgListBinding? = null
    /**
     * The cast throws if the host is not PortalMainActivity. The presenter also reads from it, so
     * both may only be used after attachment.
     */
    private val activity by lazy { getActivity() as PortalMainActivity }
    private val adapter by lazy { AddressOrgAdapter() }
    private val dataList by lazy { mutableListOf<AddressBookBean.DataBean>() }
    private val presenter by lazy { AddressOrgPresenter(activity.dataManager, activity.eventBus) }

    init {
        setSelectIndex(index)
        setFragmentIndex(index)
    }

    override fun initData() {
        super.initData()
        // Expects createCustomView to have set binding; the !! throws otherwise.
        binding!!.orgList.layoutManager = LinearLayoutManager(activity)
        adapter.setNewData(dataList)
        adapter.setOnSonItemClickListener(object : AddressOrgAdapter.SonItemClickListener {
            override fun onSonItemClick(mindexs: List<Int>, isDetail: Boolean) {
                handleSonItemClick(mindexs, isDetail)
            }
        })

        adapter.setOnItemChildClickListener { adapter, view, position ->
            if (dataList.size > position) {
                val bean = dataList[position]
                when (view.id) {
                    R.id.item_main_address_org_employee_group -> {
                        openEmployeeDetail(bean.id, bean.bgIndex)

                    }
                    else -> {
                        // Flipping the flag and then refreshing makes the adapter rebind this row,
                        // showing or hiding its nested list.
                        bean.open = !bean.open

                        this.adapter.notifyDataSetChanged()
                    }

                }
            }

        }
        binding!!.orgList.adapter = adapter
        loadData()

    }

    /**
     * Expands every top-level item after a load, while nested levels keep the open value they
     * arrived with. Each EMP item at any depth gets a background index from 0 to 4 inclusive.
     */
    private fun initOpenState() {
        for (index in 0 until dataList.size) {
            val bean = dataList[index]
            bean.open = true
            if (TextUtils.equals("EMP", bean.type)) {
                // random avatar background for employees
                bean.bgIndex=(0..4).random()
            } else {
                assignRandomBackgrounds(bean.children)
            }
        }
    }

    /**
     * The walking cursor for handleSonItemClick: the children list at the current depth.
     */
    private var currentList: MutableList<AddressBookBean.DataBean>? = null

    // mindexs holds the clicked item's position at each nesting level, starting at the top list
    private fun handleSonItemClick(mindexs: List<Int>, isDetail: Boolean) {


        // Example path [0, 3, 2] starts at dataList[0].children. At j = 1 it steps into item 3's
        // children, and at j = 2 it acts on item 2.
        if (mindexs.isNotEmpty()) {
            val indedx = mindexs[0]

            if (dataList.size > indedx) {
                val sons = dataList[indedx].children
                if (sons != null && sons.size > 0) {
                    currentList = sons
                    for (j in 1 until mindexs.size) {
                        val index = mindexs[j]
                        clickAtLevel(j, mindexs.size, index, isDetail)

                    }
                }
            }

        }




    }

    /**
     * Only the last level (currentJ == indexSize - 1) acts; earlier levels only move currentList
     * one level deeper. The whole top adapter is refreshed because nested adapters are recreated
     * from the beans on bind.
     */
    private fun clickAtLevel(currentJ: Int, indexSize: Int, index: Int, isDetail: Boolean) {
        currentList?.let { list ->
            if (list.size > index) {
                val selectBean = list[index]

                if (currentJ == indexSize - 1) {
                    if (isDetail) {
                        openEmployeeDetail(selectBean.id, selectBean.bgIndex)

                    } else {
                        selectBean.open = !selectBean.open
                    }
                    adapter.notifyDataSetChanged()
                } else {
                    currentList = selectBean.children

                }

            }
        }
    }

    /**
     * Opens only when both isValidClick and checkNetwork pass.
     */
    private fun openEmployeeDetail(empId: String, bgIndex: Int) {
        if (ClickUtils.isValidClick()) {
            if (checkNetwork()) {
                EmployeeAddressDetailActivity.start(activity, empId, bgIndex)
            }

        }

    }

    override fun needEventBus(): Boolean {
        return false
    }

    override fun onRefresh() {
    }

    /**
     * Attaches first, because loadAddressBook returns early when no view is attached.
     */
    private fun loadData() {
        presenter.attachView(this)
        presenter.loadAddressBook()
    }

    override fun onAddressOrgError(error: String) {
        Logger.log("getAddressOrgListError  error==${error}")
    }


    /**
     * Refills dataList in place and refreshes; an empty result leaves the tree empty.
     */
    override fun onAddressOrgLoaded(datas: MutableList<AddressBookBean.DataBean>) {
        dataList.clear()
        if (datas.isNotEmpty()) {
            dataList.addAll(datas)
            initOpenState()

        }
        adapter.notifyDataSetChanged()
    }

    override fun getBodyLayoutId(): Int {
        return R.layout.fragment_address_org_list
    }

    override fun onSaveEvent(types: List<SaveType>) {
    }

    override fun onUpdateEvent(types: List<UpdateType>) {
    }

    override fun createCustomView(inflater: LayoutInflater, container: ViewGroup): View {
        binding = AddressOrgListBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onReload() {
    }


    override fun onDestroy() {
        super.onDestroy()
        // Also cancels any request still running, so no callback reaches this fragment afterwards.
        presenter.detachView()
    }

    /**
     * Recurses through nested levels, descending into non-EMP items; a null or empty list ends a
     * branch.
     */
    private fun assignRandomBackgrounds(datas: MutableList<AddressBookBean.DataBean>?) {
        if (datas != null && datas.size > 0) {

            (0 until datas.size).forEach {
                val bean = datas.get(it)
                if (TextUtils.equals("EMP", bean.type)) {
                    bean.bgIndex=(0..4).random()
                } else {
                    assignRandomBackgrounds(bean.children)
                }

            }
        }

    }
}
