/*
 * Binds one employee row in a nested list. The department name goes into one text view, with "-"
 * when it is null. The name, the key and the avatar data are passed to PermissionChecker helpers
 * along with the holder's views. The holder looks up its four views once in init, exposes them
 * through read-only properties and registers the row's parent view for child clicks.
 */
package com.galrenex.system.portal.ui.main.addressbook.employee

import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cysator.riverchief.framework.bean.OrgEmployeeListBean
import com.galrenex.panwen.portal.prd.R

import de.hdodenhof.circleimageview.CircleImageView

import permission.PermissionChecker

/**
 * key is fixed for each adapter instance, so a different key needs a new adapter, which the group
 * adapter creates on every bind.
 */
class AddressEmployeeAdapter(private val key: String) :
    BaseQuickAdapter<OrgEmployeeListBean.DataBean.ListBean, AddressEmployeeAdapter.AddressEmployeeViewHolder>(
        R.layout.item_address_employee_list
    ) {
    override fun convert(helper: AddressEmployeeViewHolder, item: OrgEmployeeListBean.DataBean.ListBean) {
        item?.postName
        item?.deptName
        helper.departJob.text = item?.deptName ?: "-"
        PermissionChecker.highlightKeyword(key, item?.name ?: "", helper.nameText, "#1E6EFA")
        PermissionChecker.loadAvatar(mContext,item.bgIndex,item.avatar,item.name,helper.headText,helper.headImage,)
    }

    inner class AddressEmployeeViewHolder(view: View) : BaseViewHolder(view) {
        private val headTextView: TextView
        private val headImageView: CircleImageView
        private val nameTextView: TextView
        private val departJobText: TextView
        init {
            // Clicks on the row's parent view reach any setOnItemChildClickListener the owner
            // installs, not setOnItemClickListener.
            addOnClickListener(R.id.item_address_employee_parent)
            headTextView = view.findViewById(R.id.item_address_employee_head_tv)
            headImageView = view.findViewById(R.id.item_address_employee_head)
            nameTextView = view.findViewById(R.id.item_address_employee_name)
            departJobText = view.findViewById(R.id.item_address_employee_depart_job)
        }

        val departJob: TextView
            get() = departJobText

        val headImage: CircleImageView
            get() = headImageView

        val headText: TextView
            get() = headTextView

        val nameText: TextView
            get() = nameTextView
    }
}
