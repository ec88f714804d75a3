/*
 * Backs a drag-sortable grid with a mutable list of common apps that it reorders in place.
 * reorderItems moves an entry within apps, and idSort reads the ids in their current order.
 * setHideItem marks one slot that getView draws as invisible. Item views are reused, so each
 * getView call sets the name, icon, visibility and click handler again.
 */
package com.galrenex.system.portal.ui.allApps.commonApp

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import com.cysator.riverchief.framework.bean.AppsMyCommon
import com.cysator.riverchief.framework.util.download.GlideImageLoader
import com.cysator.riverchief.framework.util.view.DragGridView.DragGridView
import com.galrenex.panwen.portal.prd.R

/**
 * 常用应用 grid of the common-app screen: shows the list it was given, moves items when the grid
 * is dragged, and reports a tap on an item by its position.
 */
class CommonAppAdapter(private val context: Context, private val apps: MutableList<AppsMyCommon.DataBean>) :
    BaseAdapter(), DragGridView.DragGridAdapter {

    /**
     * -1 hides nothing, because positions start at 0.
     */
    private var hidePosition = -1
    private var onItemClickListener: ((Int, View) -> Unit)? = null

    /**
     * The app ids in the order shown.
     */
    val idSort: List<String>
        get() = apps.map { it.id }

    fun setOnItemClickListener(listener: (position: Int, view: View) -> Unit) {
        onItemClickListener = listener
    }

    override fun getCount(): Int = apps.size

    override fun getItem(position: Int): Any = apps[position]

    /**
     * The id is the position, so an item's id changes when it moves.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view = convertView ?: LayoutInflater.from(context).inflate(R.layout.item_common_apps, parent, false)
        val item = apps[position]
        view.findViewById<TextView>(R.id.item_common_apps_name).text = item.name ?: ""
        GlideImageLoader().displayImage(context, item.logo, view.findViewById<ImageView>(R.id.item_common_apps_icorn), R.mipmap.funtion_ciron)
        // Set in both cases, because a reused view may still be invisible from an earlier binding.
        view.visibility = if (position == hidePosition) View.INVISIBLE else View.VISIBLE
        // Position is captured when the view is bound, so a tap reports the position from the last
        // binding.
        view.setOnClickListener { onItemClickListener?.invoke(position, it) }
        return view
    }

    override fun reorderItems(from: Int, to: Int) {
        if (from < 0 || to < 0 || from >= apps.size || to >= apps.size) {
            return
        }
        // Removes the entry, then puts it back at the new index. For example, [a, b, c, d] moved
        // from 0 to 2 becomes [b, c, d] and then [b, c, a, d]. Out-of-range indexes are ignored,
        // and the method does not refresh the grid itself.
        apps.add(to, apps.removeAt(from))
    }

    override fun setHideItem(position: Int) {
        hidePosition = position
        // The refresh makes getView apply the new hidden slot.
        notifyDataSetChanged()
    }
}
