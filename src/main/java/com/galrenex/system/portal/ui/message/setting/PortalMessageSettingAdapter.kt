/*
 * Binds each child message-module config to a row showing its name, a receive switch and a divider
 * line. The view holder registers switch clicks as child clicks, so the activity's item-child
 * listener handles them and the adapter never changes the data itself.
 */
package com.galrenex.system.portal.ui.message.setting

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cysator.riverchief.framework.bean.PortalMainMessagerTypeListBean
import com.kyleduo.switchbutton.SwitchButton
import com.galrenex.panwen.portal.prd.R

class PortalMessageSettingAdapter :
    BaseQuickAdapter<PortalMainMessagerTypeListBean.DataBean.ChildConfigsBean, PortalMessageSettingAdapter.PortalMessageSettingViewHolder>(
        R.layout.item_portal_message_setting
    ) {
    override fun convert(
        helper: PortalMessageSettingViewHolder,
        item: PortalMainMessagerTypeListBean.DataBean.ChildConfigsBean
    ) {
        // Hides the divider under the last row only. With three rows, position 2 equals itemCount
        // - 1, so that row's line is GONE.
        helper.lineView.visibility =
            if (helper.adapterPosition == itemCount - 1) View.GONE else View.VISIBLE
        helper.nameView.text = item.name ?: ""
        val receive = item.receive ?: ""
        // Checked only when receive is exactly "Y"; null or any other value shows the switch off.
        helper.switchView.isChecked = TextUtils.equals("Y", receive)
    }


    inner class PortalMessageSettingViewHolder(view: View) : BaseViewHolder(view) {
        val nameView: TextView = view.findViewById(R.id.item_portal_message_setting_type_name)
        val lineView: TextView = view.findViewById(R.id.item_portal_message_setting_line)
        val switchView: SwitchButton = view.findViewById(R.id.item_portal_message_setting_switch)

        init {
            addOnClickListener(R.id.item_portal_message_setting_switch)
        }
    }
}
