/*
 * Binds each IndustryData row's name and takes its text and background colours from the item's
 * selected flag. Nothing in the adapter changes selected, so a caller that changes the flag must
 * refresh the rows before the colours change.
 */
package com.galrenex.system.portal.ui.company.createrCompany.industry

import android.content.Context
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galrenex.panwen.portal.prd.R
import com.galrenex.system.portal.data.IndustryData

/**
 * The industry groups of the picker: the selected group on white in blue, the others on grey.
 */
class IndustryLevel1Adapter(private val context: Context) :
    BaseQuickAdapter<IndustryData, BaseViewHolder>(R.layout.item_portal_industry_level1) {

    override fun convert(helper: BaseViewHolder, item: IndustryData) {
        val nameView = helper.itemView.findViewById<TextView>(R.id.item_industry_level1_name)
        nameView.text = item.name
        // Both colours are set on every binding because rows are reused, and a row showing a
        // selected item earlier would keep its colours otherwise.
        nameView.setTextColor(ContextCompat.getColor(context, if (item.selected) R.color.blue_1e6 else R.color.res_text_primary))
        nameView.setBackgroundColor(ContextCompat.getColor(context, if (item.selected) R.color.white else R.color.gray_f5f6fa))
    }
}
