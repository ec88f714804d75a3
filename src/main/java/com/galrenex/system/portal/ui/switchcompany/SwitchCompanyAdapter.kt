/*
 * Binds tenant entries to rows that show a name and a checkbox, and ticks the row whose id equals
 * the selected tenant id set from outside. Clicks on a row's parent view are reported as child
 * clicks, so the owning screen handles them through its item-child-click listener. Setting the
 * selected id does not redraw rows by itself; the caller must notify the adapter.
 */
package com.galrenex.system.portal.ui.switchcompany

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cysator.riverchief.framework.bean.TenantListBean
import com.galrenex.panwen.portal.prd.R

class SwitchCompanyAdapter : BaseQuickAdapter<TenantListBean.DataBean, SwitchCompanyAdapter.SwitchCompanyViewholder>(R.layout.item_switch_company) {

    private var selectedTenantId: Int = 0

    override fun convert(helper: SwitchCompanyViewholder, item: TenantListBean.DataBean) {
        helper.nameView.text = item.name
        // A tenant with a null id is never ticked; otherwise the box is ticked only when its id
        // equals selectedTenantId.
        helper.checkBox.isChecked = item.id != null && selectedTenantId == item.id
    }

    fun setSelectedTenantId(tenantId: Int) {
        selectedTenantId = tenantId
    }

    inner class SwitchCompanyViewholder(view: View) : BaseViewHolder(view) {
        val nameView: TextView = view.findViewById(R.id.item_switch_company_name)
        val checkBox: CheckBox = view.findViewById(R.id.item_switch_company_check)

        init {
            // Registering the parent view makes BaseQuickAdapter send taps anywhere on the row to
            // the OnItemChildClickListener, with the adapter position.
            addOnClickListener(R.id.item_switch_company_parent)
        }
    }
}
