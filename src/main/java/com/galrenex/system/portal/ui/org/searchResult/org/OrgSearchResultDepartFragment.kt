/*
 * Shows the department search result for one key as an expandable tree and opens a department's
 * employee list on request. initData wires the adapter to dataList and attaches the presenter
 * before asking it to search, and the presenter answers through showDepartments or showError.
 * Results arrive fully expanded; later clicks flip open flags in the shared DataBean tree and then
 * rebind the whole list. A click inside a nested list is resolved by walking its index path down
 * through that tree.
 */
package com.galrenex.system.portal.ui.org.searchResult.org

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.cysator.riverchief.framework.bean.AddressOrgListBean
import com.cysator.riverchief.framework.data.BusEvent
import com.galrenex.panwen.portal.prd.R
import com.galrenex.system.portal.ui.org.DepartmentEmployeeListActivity
import com.galrenex.system.portal.ui.org.searchResult.OrgSearchResultActivity
import app.core.BaseLazyFragment
import app.portal.binding.OrgSearchResultBinding
import widget.ToastUtils

/**
 * searchkey is kept in the arguments, so a fragment that the system recreates has it too. The
 * adapter highlights it and the presenter searches for it.
 */
class OrgSearchResultDepartFragment(searchkey: String = ""): BaseLazyFragment(), OrgSearchResultView {
    private var binding: OrgSearchResultBinding? = null

    /**
     * Cast on first use, so the fragment must be hosted by OrgSearchResultActivity, which also
     * supplies the presenter's data source and event bus.
     */
    private val activity: OrgSearchResultActivity by lazy {
        getActivity() as OrgSearchResultActivity
    }

    /**
     * The same list instance is handed to the adapter in initData; showDepartments refills it in
     * place and then notifies.
     */
    private val dataList: MutableList<AddressOrgListBean.DataBean> = mutableListOf()


    private val searchKey: String get() = arguments?.getString("searchkey") ?: ""
    /**
     * Created on first use, once the arguments hold searchKey, so the highlighted key matches the
     * searched one.
     */
    private val adapter: OrgSearchResultDepartAdapter by lazy {
        OrgSearchResultDepartAdapter(searchKey)
    }
    private val presenter: OrgSearchResultDepartPresenter by lazy {
        OrgSearchResultDepartPresenter(activity.dataManager, activity.exEventBus)
    }

    init {
        setSelectIndex(0)
        setFragmentIndex(0)
        arguments = Bundle().apply { putString("searchkey", searchkey) }
    }

    /**
     * Cursor into the tree while handleSonClick walks a path: each step that is not the last
     * replaces it with the next level's children.
     */
    private var currentChildren: List<AddressOrgListBean.DataBean>? = null

    /**
     * currentJ is the step's place in the path and indexSize the path length; only the last step
     * acts, on the item at index in currentChildren, and an index out of range makes this call do
     * nothing.
     */
    private fun applyPathIndex(
        currentJ: Int,
        indexSize: Int,
        index: Int,
        istoEmployees: Boolean
    ) {
        val children = currentChildren
        if (children != null && children.size > index) {
            val childItem = children[index]
            if (currentJ == indexSize - 1) {
                if (istoEmployees) {
                    openDepartEmployees(
                        childItem.id,
                        childItem.name
                    )
                } else {
                    // Rebinding the whole top adapter rebuilds the inner adapters, which then read
                    // the new flag.
                    childItem.open = !childItem.open
                    adapter.notifyDataSetChanged()
                }
            } else {
                currentChildren = childItem.children
            }
        }
    }

    /**
     * Only items with children flip their flag; the list is rebound either way.
     */
    private fun toggleDepart(position: Int) {
        dataList[position]!!.also { dataBean ->
            if (!dataBean.children.isNullOrEmpty() && dataBean.children.size > 0) {
                dataBean.open = !dataBean.open
            }
        }
        adapter.notifyDataSetChanged()
    }

    /**
     * Path [2, 0, 3]: currentChildren becomes the children of top item 2, step 1 moves to the
     * children of its child 0, and step 2, the last, acts on child 3 of that level. A one-element
     * path does nothing here because the loop starts at 1.
     */
    private fun handleSonClick(mindexs: List<Int>, istoEmployees: Boolean) {
        if (mindexs.size > 0) {
            mindexs[0].also { index ->
                if (dataList.size > index) {
                    val children = dataList[index].children
                    if (!children.isNullOrEmpty() && children.size > 0) {
                        currentChildren = children
                        for (i in 1 until mindexs.size) {
                            applyPathIndex(i, mindexs.size, mindexs[i], istoEmployees)
                        }
                    }
                }
            }
        }
    }

    override fun onUpdateEvent(types: MutableList<BusEvent.UpdateType>?) {
    }

    override fun showLoading() {
    }

    override fun onSaveEvent(types: MutableList<BusEvent.SaveType>?) {
    }

    override fun hideLoading() {
    }

    override fun showError(error: String) {
        ToastUtils.show(activity, error)
    }

    override fun getBodyLayoutId(): Int {
        return R.layout.fragment_org_search_result
    }

    override fun createCustomView(inflater: LayoutInflater, container: ViewGroup): View {
        binding = OrgSearchResultBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun initData() {
        super.initData()
        binding!!.list.layoutManager = LinearLayoutManager(activity)
        adapter.setNewData(dataList)
        // Top-level clicks: the employees view opens that department's list, and any other
        // registered view, the group view, toggles it.
        adapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.item_org_search_result_fragment_org_employees->{
                    if (dataList.size > position) {
                        dataList[position]!!.also { dataBean ->
                            openDepartEmployees(
                                dataBean.id,
                                dataBean.name
                            )
                        }
                    }
                }
                else -> {
                    toggleDepart(position)
                }
            }
        }
        adapter.setOnSonItemClickListener(object : OrgSearchResultDepartAdapter.OnSonItemClickListener {
                override fun onSonItemClick(mindexs: List<Int>, istoEmployees: Boolean) {
                    handleSonClick(mindexs, istoEmployees)
                }
            })
        binding!!.list.adapter = adapter
        // Must come before the search, because searchDepartments returns at once while no view is
        // attached.
        presenter.attachView(this)
        loadDepartments()
    }

    override fun needEventBus(): Boolean = false

    override fun onDestroy() {
        super.onDestroy()
        // Detaching also cancels a search still in flight.
        presenter.detachView()
    }

    private fun openDepartEmployees(departId: String, departName: String) {
        DepartmentEmployeeListActivity.launcher.start(activity, departId, departName)
    }

    /**
     * 更新空视图
     */
    private fun updateEmptyView() {
        // Shows either the list or the empty view; with no data the empty view also gets the
        // highlighted no-result text.
        if (dataList.size > 0) {
            binding!!.list.visibility = View.VISIBLE
            binding!!.emptyView.visibility = View.GONE
        } else {
            binding!!.list.visibility = View.GONE
            binding!!.emptyView.visibility = View.VISIBLE
            showNoResult()
        }
    }

    /**
     * 加载部门列表
     */
    private fun loadDepartments() {
        presenter.searchDepartments(searchKey)
    }

    /**
     * Sets open on every item at every depth below the given list; a null children list ends that
     * branch.
     */
    private fun expandAll(childrenList: List<AddressOrgListBean.DataBean>) {
        if (childrenList.size > 0) {
            for (i in 0 until childrenList.size) {
                childrenList[i]!!.also { group ->
                    group.open = true
                    if (group.children != null) {
                        expandAll(group.children)
                    }
                }
            }
        }
    }

    private fun showNoResult() {
        val noResultTip: String = getString(R.string.no_search_depart_key_result)
        // The resource text holds the literal placeholder searchKey, replaced by the real key;
        // e.g. "No result for searchKey" with key "river" gives "No result for river" and a colour
        // span from 14 to 19. indexOf takes the first place the key appears in the whole text.
        val localStr = noResultTip.replace("searchKey", searchKey)
        val startIndex = localStr.indexOf(searchKey)
        val spStr = SpannableString(localStr)
        spStr.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(activity, R.color.blue_1e6)),
            startIndex,
            startIndex + searchKey.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding!!.emptyView.movementMethod = LinkMovementMethod.getInstance()
        binding!!.emptyView.text = spStr
    }


    /**
     * Refills the list, expands every level before the rebind so the first draw is already open,
     * then updates the empty state.
     */
    override fun showDepartments(data: MutableList<AddressOrgListBean.DataBean>) {
        dataList.clear()
        if (data.size > 0) {
            dataList.addAll(data)
        }
        openTopLevels()
        adapter.notifyDataSetChanged()
        updateEmptyView()
    }

    /**
     * Search results show fully expanded: every top-level item, its children and all deeper levels
     * get open = true. A missing children list, at any level, is skipped as in expandAll.
     */
    private fun openTopLevels() {

        for (i in 0 until dataList.size) {

            dataList[i]!!.also { adres ->

                adres.open = true

                for (j in 0 until (adres.children?.size ?: 0)) {

                    adres.children[j]!!.also {
                        it.open = true
                        if (it.children != null) {
                            expandAll(it.children)
                        }
                    }

                }
            }
        }
    }

}
