/*
 * Binds each group row with its title and builds a TextView for each child industry inside the
 * row's LinearLayout. A click on one of those views passes the view, the row's adapter position at
 * the time of the tap and the child's index to the listener set through
 * setOnIndustryItemClickListener. With no listener set, taps do nothing.
 */
package com.galrenex.system.portal.ui.company.createrCompany.industry

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galrenex.panwen.portal.prd.R
import com.galrenex.system.portal.data.IndustryData

/**
 * Each industry group with its industries under it; a tap on an industry reports the view, the
 * group's position and the industry's position in the group.
 */
class IndustryLevel2Adapter(private val context: Context) :
    BaseQuickAdapter<IndustryData, BaseViewHolder>(R.layout.item_portal_industry_level2) {

    private var listener: ((View, Int, Int) -> Unit)? = null

    fun setOnIndustryItemClickListener(listener: (view: View, position: Int, childPosition: Int) -> Unit) {
        this.listener = listener
    }

    override fun convert(helper: BaseViewHolder, item: IndustryData) {
        helper.itemView.findViewById<TextView>(R.id.item_industry_level2_title).text = item.name
        val childrenLayout = helper.itemView.findViewById<LinearLayout>(R.id.item_industry_level2_children)
        // Reused rows still hold the previous group's children, and without this step new children
        // would be added after them.
        childrenLayout.removeAllViews()
        // 12dp in pixels; at a density of 3.0 this is 36 px.
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, context.resources.displayMetrics).toInt()
        item.children.forEachIndexed { index, child ->
            val childView = TextView(context)
            childView.text = child.name
            // The doubled left padding (24dp against 12dp) indents the industries under the group
            // title.
            childView.setPadding(padding * 2, padding, padding, padding)
            childView.setTextColor(ContextCompat.getColor(context, R.color.res_text_primary))
            childView.setOnClickListener {
                // Read when the tap happens, not when the row is bound, so moved rows report their
                // current place; NO_POSITION, which appears while the list is changing, is
                // skipped.
                val position = helper.adapterPosition
                if (position != androidx.recyclerview.widget.RecyclerView.NO_POSITION) {
                    listener?.invoke(it, position, index)
                }
            }
            childrenLayout.addView(childView)
        }
    }
}
