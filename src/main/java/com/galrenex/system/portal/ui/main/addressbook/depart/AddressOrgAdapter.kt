/*
 * Renders one level of the address-book tree, drawing each item as either a department row or an
 * employee row from one layout. Each department with children gets a fresh nested
 * AddressOrgAdapter. A click inside a nested list climbs back out through SonItemClickListener,
 * and each enclosing adapter puts its own row position in front of the path. The top adapter's
 * listener therefore gets positions from the outermost level inward, plus whether an employee row
 * was hit. Expansion is read from each bean's open flag on every bind.
 */
package com.galrenex.system.portal.ui.main.addressbook.depart

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import permission.PermissionChecker
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cysator.riverchief.framework.bean.AddressBookBean
import com.galrenex.panwen.portal.prd.R
import de.hdodenhof.circleimageview.CircleImageView

class AddressOrgAdapter : BaseQuickAdapter<AddressBookBean.DataBean, AddressOrgAdapter.AddressOrgViewHolder>(R.layout.item_main_address_org) {

    /**
     * Read only when a click happens, so clicks are dropped while it is null.
     */
    private var sonItemClickListener: SonItemClickListener? = null


    override fun convert(helper: AddressOrgViewHolder, item: AddressBookBean.DataBean) {
        // Only type "DEPT" is a department; any other type, including null, is drawn as an
        // employee.
        if (TextUtils.equals("DEPT", item.type)) {


            helper.group.visibility = View.VISIBLE
            helper.departLine.visibility = View.VISIBLE
            helper.employeeGroup.visibility = View.GONE
            helper.employeeLine.visibility = View.GONE

            helper.departName.text = item.name
            val count = item.count
            // A null or negative count hides the label; zero still shows as "(0)".
            if (count != null && count >= 0) {

                helper.departNumber.text = "(${count})"
                helper.departNumber.visibility = View.VISIBLE

            } else {
                helper.departNumber.visibility = View.GONE
            }
            // The nested list and its adapter are rebuilt on every bind, so expanded state
            // survives only through the beans' open flags.
            if (item.children.size > 0) {
                helper.arrow.visibility = View.VISIBLE
                helper.arrow.isEnabled = true

                helper.subordinateList.layoutManager = LinearLayoutManager(mContext)
                val addressAdapter = AddressOrgAdapter()
                // clicks in the nested list report their path as [position in this list, position in the nested list]
                addressAdapter.setOnItemChildClickListener { adapter, view, position ->

                    sonItemClickListener?.let {
                        val mindexs = ArrayList<Int>()
                        // The position is read when the click happens, not when the row was bound.
                        mindexs.add(helper.absoluteAdapterPosition)
                        mindexs.add(position)
                        // isDetail is true only for the employee group; a department group click
                        // means toggle.
                        it.onSonItemClick(mindexs, view.id == R.id.item_main_address_org_employee_group)
                    }

                }
                // A deeper click arrives with its path already built, and this row's position goes
                // in front: nested [3, 2] under row 0 becomes [0, 3, 2].
                addressAdapter.setOnSonItemClickListener(object : AddressOrgAdapter.SonItemClickListener {
                    override fun onSonItemClick(mindexs: List<Int>, isDetail: Boolean) {
                        sonItemClickListener?.let {
                            val mindexs1 = ArrayList<Int>()
                            mindexs1.add(helper.absoluteAdapterPosition)
                            mindexs1.addAll(mindexs)
                            it.onSonItemClick(mindexs1, isDetail)

                        }

                    }
                })
                addressAdapter.setNewData(item.children)
                helper.subordinateList.adapter = addressAdapter

                if (item.open) {
                    helper.subordinateList.visibility = View.VISIBLE
                    helper.arrow.setImageResource(R.mipmap.address_arrow_down)
                } else {
                    helper.arrow.setImageResource(R.mipmap.address_arrow_right)
                    helper.subordinateList.visibility = View.GONE
                }
            } else {
                // INVISIBLE keeps the arrow's layout space, unlike GONE.
                helper.arrow.visibility = View.INVISIBLE
                helper.arrow.isEnabled = false
                helper.subordinateList.visibility = View.GONE
            }
        } else {

            helper.group.visibility = View.GONE
            helper.departLine.visibility = View.GONE
            helper.employeeGroup.visibility = View.VISIBLE
            helper.employeeLine.visibility = View.VISIBLE
            helper.employeeName.text = item.name
            // A recycled view may have shown a department, so the nested list has to be hidden
            // here too.
            helper.subordinateList.visibility = View.GONE

            PermissionChecker.loadAvatar(
                mContext,
                item.bgIndex,
                item.avatar,
                item.name,
                helper.employeeHeadTv,
                helper.employeeHead)

        }


    }

    inner class AddressOrgViewHolder(view: View) : BaseViewHolder(view) {
        val group: LinearLayout = view.findViewById(R.id.item_main_address_org_group)
        val arrow: ImageView = view.findViewById(R.id.item_main_address_org_arrow)


        val departName: TextView = view.findViewById(R.id.item_main_address_org_depart_name)
        val departNumber: TextView = view.findViewById(R.id.item_main_address_org_depart_number)
        val departLine: TextView = view.findViewById(R.id.item_main_address_org_line)
        val employeeGroup: LinearLayout = view.findViewById(R.id.item_main_address_org_employee_group)
        val employeeHeadTv: TextView = view.findViewById(R.id.item_main_address_org_employee_head_tv)
        val employeeHead: CircleImageView = view.findViewById(R.id.item_main_address_org_employee_head)
        val employeeName: TextView = view.findViewById(R.id.item_main_address_org_employee_name)
        val employeeArrow: ImageView = view.findViewById(R.id.item_main_address_org_employee_arrow)
        val employeeLine: TextView = view.findViewById(R.id.item_main_address_org_employee_line)
        val subordinateList: RecyclerView = view.findViewById(R.id.item_main_address_org_subordinate_list)


        /**
         * Both the department group and the employee group report child clicks, and the clicked
         * view id decides detail versus toggle.
         */
        init {
            addOnClickListener(R.id.item_main_address_org_group)
            addOnClickListener(R.id.item_main_address_org_employee_group)
        }
    }

    fun setOnSonItemClickListener(sonItemClickListener: SonItemClickListener) {
        this.sonItemClickListener = sonItemClickListener
    }

    /**
     * mindexs lists positions from the outermost level inward. It fires only from nested lists, so
     * it has at least two entries.
     */
    interface SonItemClickListener {
        fun onSonItemClick(mindexs: List<Int>, isDetail: Boolean)

    }
}
