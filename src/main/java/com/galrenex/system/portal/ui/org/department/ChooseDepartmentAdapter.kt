/*
 * Draws each department as a row with a checkbox, a highlighted name, an arrow and a nested list,
 * giving each row a new ChooseDepartmentAdapter for its children so the tree is built from
 * adapters nested inside adapters. A click inside a nested adapter travels upward as a list of
 * positions. Each level adds its own row position to the front before passing it to its listener,
 * so the top-level listener gets the full path from the root. The adapter only reads each bean's
 * selected and open flags; the listener owner changes them.
 */
package com.galrenex.system.portal.ui.org.department

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cysator.riverchief.framework.bean.AddressOrgListBean
import com.galrenex.panwen.portal.prd.R
import permission.PermissionChecker

class ChooseDepartmentAdapter(key: String) :
    BaseQuickAdapter<AddressOrgListBean.DataBean, ChooseDepartmentAdapter.ChoseDepartmentViewHolder>(
        R.layout.item_chose_department
    ) {

    /**
     * Handed to every child adapter so highlighting stays the same at each depth.
     */
    private var searchKey: String = key
    /**
     * If it stays null, clicks inside nested lists go nowhere.
     */
    private var sonItemClickListener: SonItemClickListener? = null

    interface SonItemClickListener {
        fun onSonItemClick(mindexs: MutableList<Int>, isSelectBt: Boolean)

    }

    override fun convert(
        helper: ChoseDepartmentViewHolder,
        item: AddressOrgListBean.DataBean
    ) {
        // Colors the matched part of the name in the given blue.
        PermissionChecker.highlightKeyword(searchKey, item.name ?: "", helper.nameView, "#1E6EFA")
        val children = item.children
        //选中状态
        helper.checkBox.isChecked = item.selected
        if (!children.isNullOrEmpty()) {
            helper.arrowIcon.visibility = View.VISIBLE
            helper.childList.layoutManager = LinearLayoutManager(mContext)
            // A new child adapter is built on each bind and gets the current key.
            val sonAdapter = ChooseDepartmentAdapter(searchKey)
            // A direct click on a child row becomes the path [this row, child position], flagged
            // as a checkbox click when that view was the checkbox.
            sonAdapter.setOnItemChildClickListener { myadapter, view, myPostion ->
                sonItemClickListener?.apply {
                    val indexs = mutableListOf<Int>()
                    // The position is read when the click happens, not when the row is bound.
                    indexs.add(helper.absoluteAdapterPosition)
                    indexs.add(myPostion)
                    onSonItemClick(
                        indexs,
                        view.id == R.id.item_chose_department_check
                    )
                }

            }
            // Clicks from deeper levels get this row's position added to the front. A grandchild 3
            // under child 0 of row 2 arrives as [0, 3] and leaves as [2, 0, 3].
            sonAdapter.setOnSonItemClickListener(object : ChooseDepartmentAdapter.SonItemClickListener {
                override fun onSonItemClick(mindexs: MutableList<Int>, isSelectBt: Boolean) {

                    sonItemClickListener?.apply {
                        val indexs = mutableListOf<Int>()
                        indexs.add(helper.absoluteAdapterPosition)
                        indexs.addAll(mindexs)
                        onSonItemClick(
                            indexs,
                            isSelectBt
                        )
                    }
                }


            })
            sonAdapter.setNewData(children)
            helper.childList.adapter = sonAdapter
            // The arrow turns 90 degrees when the row is expanded and returns to zero when it is
            // collapsed.
            if (item.open) {
                helper.childList.visibility = View.VISIBLE
                helper.arrowIcon.rotation = 90f  // 展开时箭头旋转90度
            } else {
                helper.childList.visibility = View.GONE
                helper.arrowIcon.rotation = 0f
            }
        } else {
            // An empty adapter replaces any child adapter left from an earlier bind of this
            // recycled view, so no stale children appear.
            helper.arrowIcon.visibility = View.GONE
            helper.childList.layoutManager = LinearLayoutManager(mContext)
            val emptyAdapter = ChooseDepartmentAdapter(searchKey)
            helper.childList.adapter = emptyAdapter
            helper.childList.visibility = View.GONE

        }
    }

    fun setSearchKey(key: String) {
        searchKey = key
    }

    fun setOnSonItemClickListener(sonItemClickListener: SonItemClickListener) {
        this.sonItemClickListener = sonItemClickListener
    }


    inner class ChoseDepartmentViewHolder(view: View) : BaseViewHolder(view) {
        val checkBox: CheckBox = view.findViewById(R.id.item_chose_department_check)
        val nameView: TextView = view.findViewById(R.id.item_chose_department_name)
        val arrowIcon: ImageView = view.findViewById(R.id.item_chose_department_arrow)
        private val lineView: TextView = view.findViewById(R.id.item_chose_department_line)
        val childList: RecyclerView = view.findViewById(R.id.item_chose_department_list)

        init {
            // Clicks on the row and on the checkbox go to setOnItemChildClickListener, where the
            // checkbox id tells them apart.
            addOnClickListener(R.id.item_chose_department_parent)
            addOnClickListener(R.id.item_chose_department_check)
        }
    }
}
