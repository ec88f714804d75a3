/*
 * Binds department search results as a nested tree: each row shows its name with the key
 * highlighted and, when it has children, an inner RecyclerView driven by a new adapter of this
 * same class with the same key. Clicks inside the inner lists climb back up through each parent's
 * listener, and each parent puts its own row position in front, so the outermost listener gets the
 * full index path. Expansion state is not held by the adapters but read from each item's open flag
 * on every bind.
 */
package com.galrenex.system.portal.ui.org.searchResult.org

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cysator.riverchief.framework.bean.AddressOrgListBean
import com.galrenex.panwen.portal.prd.R
import permission.PermissionChecker

class OrgSearchResultDepartAdapter(private val key: String) :
    BaseQuickAdapter<AddressOrgListBean.DataBean, OrgSearchResultDepartAdapter.OrgSearchResultDepartViewHolder>(R.layout.item_org_search_result_department) {

    /**
     * Set by the parent adapter or by the fragment; while null, clicks from inner lists are
     * dropped.
     */
    private var sonItemClickListener: OnSonItemClickListener? = null

    override fun convert(helper: OrgSearchResultDepartViewHolder, item: AddressOrgListBean.DataBean) {
        // A null name is passed as an empty string, together with the key, the name view and the
        // colour string.
        PermissionChecker.highlightKeyword(
            key,
            item.name ?: "",
            helper.departName,
            "#1E6EFA"
        )
        // A fresh inner adapter is built on every bind, so after any notifyDataSetChanged on the
        // outer adapter the inner lists reflect the children's current open flags.
        if (!item.children.isNullOrEmpty() && item.children.size > 0) {
            helper.arrow.visibility = View.VISIBLE
            helper.subordinateList.layoutManager = LinearLayoutManager(mContext)

            val sonAdapter = OrgSearchResultDepartAdapter(key)
            sonAdapter.setNewData(item.children)
            // A click on a direct child gives the path [this row, child position]; the flag is
            // true only for the employees view, false for the group view.
            sonAdapter.setOnItemChildClickListener { adapter, view, position ->
                sonItemClickListener?.onSonItemClick(mutableListOf<Int>().apply {
                    this.add(helper.absoluteAdapterPosition)
                    this.add(position)
                }, view.id == R.id.item_org_search_result_fragment_org_employees)
            }
            // Deeper clicks arrive with the path below the child and get this row's position put
            // in front, e.g. [1, 4] from below becomes [0, 1, 4] for row 0.
            sonAdapter.setOnSonItemClickListener(
                object : OrgSearchResultDepartAdapter.OnSonItemClickListener {
                    override fun onSonItemClick(mindexs: List<Int>, istoEmployees: Boolean) {
                        sonItemClickListener?.onSonItemClick(
                            mutableListOf<Int>().apply {
                                this.add(helper.absoluteAdapterPosition)
                                this.addAll(mindexs)
                            },
                            istoEmployees
                        )
                    }
                })
            helper.subordinateList.adapter = sonAdapter
            // open chooses both the inner list's visibility and the arrow image, down when open
            // and right when closed.
            if (item.open) {
                helper.subordinateList.visibility = View.VISIBLE
                helper.arrow.setImageResource(R.mipmap.address_arrow_down)
            } else {
                helper.subordinateList.visibility = View.GONE
                helper.arrow.setImageResource(R.mipmap.address_arrow_right)
            }
        } else {
            // Leaf row: INVISIBLE, not GONE, keeps the arrow's space, and an empty inner adapter
            // replaces any one left over from a recycled holder.
            helper.arrow.visibility = View.INVISIBLE
            helper.subordinateList.layoutManager = LinearLayoutManager(mContext)
            helper.subordinateList.adapter = OrgSearchResultDepartAdapter(key)
            helper.subordinateList.visibility = View.GONE
        }
    }

    fun setOnSonItemClickListener(sonItemClickListener: OnSonItemClickListener) {
        this.sonItemClickListener = sonItemClickListener
    }

    inner class OrgSearchResultDepartViewHolder(view: View) : BaseViewHolder(view) {
        val arrow: ImageView = view.findViewById(R.id.item_org_search_result_fragment_org_arrow)
        val departName: TextView =
            view.findViewById(R.id.item_org_search_result_fragment_org_depart_name)
        private val line: TextView = view.findViewById(R.id.item_org_search_result_fragment_line)
        val subordinateList: RecyclerView =
            view.findViewById(R.id.item_org_search_result_fragment_subordinate_list)

        /**
         * Only these two views report item-child clicks; listeners tell them apart by view id.
         */
        init {
            addOnClickListener(R.id.item_org_search_result_fragment_org_group)
            addOnClickListener(R.id.item_org_search_result_fragment_org_employees)
        }
    }

    /**
     * The path runs from the top-level position down to the clicked item; istoEmployees separates
     * the employees view from the group view.
     */
    interface OnSonItemClickListener {
        fun onSonItemClick(mindexs: List<Int>, istoEmployees: Boolean)
    }
}
