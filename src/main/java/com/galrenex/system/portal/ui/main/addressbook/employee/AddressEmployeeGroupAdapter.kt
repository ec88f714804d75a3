/*
 * Binds one group card per DataBean. The group name goes into a text view, and the group's
 * employees go into a nested RecyclerView backed by a new AddressEmployeeAdapter built with this
 * class's key. A group with a null or empty list gets an empty adapter and a hidden list.
 */
package com.galrenex.system.portal.ui.main.addressbook.employee

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cysator.riverchief.framework.bean.OrgEmployeeListBean
import com.galrenex.panwen.portal.prd.R

class AddressEmployeeGroupAdapter protected constructor() :
    BaseQuickAdapter<OrgEmployeeListBean.DataBean, AddressEmployeeGroupAdapter.AddressEmployeeGroupViewHolder>(R.layout.item_address_employee_group) {
    /**
     * This starts empty, because convert reads it on every bind and nothing in this class assigns
     * it.
     */
    private var key: String = ""
    override fun convert(helper: AddressEmployeeGroupViewHolder, item: OrgEmployeeListBean.DataBean) {
        helper.getGroupName().text = item.group
        val employees: List<OrgEmployeeListBean.DataBean.ListBean>? = item.list
        if (employees != null && employees.isNotEmpty()) {
            helper.getEmployeeList().visibility = View.VISIBLE
            // A new adapter and layout manager are made on each bind, so a recycled holder never
            // keeps the previous group's rows.
            val adapter = AddressEmployeeAdapter(key)
            adapter.setNewData(employees)
            adapter.setOnItemChildClickListener { _: BaseQuickAdapter<*, *>?, _: View?, _: Int ->
                this.javaClass
            }
            helper.getEmployeeList().layoutManager = LinearLayoutManager(mContext)
            helper.getEmployeeList().adapter = adapter
        } else {
            // Setting a new empty adapter here clears any rows a recycled holder still holds from
            // an earlier group, even though the list is also hidden.
            helper.getEmployeeList().adapter = AddressEmployeeAdapter(key)
            helper.getEmployeeList().visibility = View.GONE
        }
    }

    inner class AddressEmployeeGroupViewHolder(view: View) : BaseViewHolder(view) {
        private val groupName: TextView
        private val employeeList: RecyclerView

        init {
            groupName = view.findViewById(R.id.item_address_employee_group_name)
            employeeList = view.findViewById(R.id.item_address_employee_group_list)
        }

        fun getGroupName() = groupName
        fun getEmployeeList() = employeeList

    }
}
