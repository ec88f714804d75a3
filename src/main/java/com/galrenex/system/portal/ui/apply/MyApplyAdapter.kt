/*
 * Binds each apply record to one row of the apply list. The holder looks up the logo, name and
 * status views once per row, and convert fills them on every bind. The logo loads through
 * GlideImageLoader with a placeholder image. A tap on the row's parent view is registered as a
 * child click, which the hosting screen handles.
 */
package com.galrenex.system.portal.ui.apply

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cysator.riverchief.framework.bean.MyApplyCompanyListBean
import com.cysator.riverchief.framework.util.download.GlideImageLoader
import com.galrenex.panwen.portal.prd.R

class MyApplyAdapter : BaseQuickAdapter<MyApplyCompanyListBean.DataBean.RecordsBean, MyApplyAdapter.MyApplyViewHolder>(R.layout.item_my_apply) {

    override fun convert(helper: MyApplyViewHolder, item: MyApplyCompanyListBean.DataBean.RecordsBean) {
        helper.companyName.text = item.tenantName
        // Any status other than the three known codes, including null, shows an empty label.
        helper.status.text = when(item.status){
            "PENDING" ->          mContext.getString(R.string.pending_review)
            "AGREED" ->           mContext.getString(R.string.approved)
            "REJECTED" ->           mContext.getString(R.string.rejected)
            else -> ""
        }
        GlideImageLoader().displayImage(mContext, item.tenantLogo, helper.icon, R.mipmap.moren_company_listbg)
    }

    inner class MyApplyViewHolder(view: View) : BaseViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.item_my_apply_icorn)
        val companyName: TextView = view.findViewById(R.id.item_my_apply_company)
        val status: TextView = view.findViewById(R.id.item_my_apply_status)
        init {
            addOnClickListener(R.id.item_my_apply_parent)
        }
    }
}
