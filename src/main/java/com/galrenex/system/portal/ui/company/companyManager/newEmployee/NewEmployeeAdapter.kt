/*
 * Binds each join-application record to a list row: the name, an application sentence with the
 * tenant name inserted, a status label colored by status, and either a loaded avatar or a
 * one-letter placeholder on a colored oval. The base adapter calls convert for each row with a
 * holder built from item_new_employee. The holder looks up its views once. The placeholder
 * background is picked by the record's bgIndex, which the list activity sets before rows are
 * shown.
 */
package com.galrenex.system.portal.ui.company.companyManager.newEmployee

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cysator.riverchief.framework.bean.NewEmployeeListbaen
import com.cysator.riverchief.framework.util.download.GlideImageLoader
import com.galrenex.panwen.portal.prd.R

class NewEmployeeAdapter :
    BaseQuickAdapter<NewEmployeeListbaen.DataBean.RecordsBean, NewEmployeeAdapter.NewEmployeeViewholder>(
        R.layout.item_new_employee
    ) {
    /**
     * Indexed by RecordsBean.bgIndex. Its five entries match the 0..4 range the list activity
     * draws from, and any index outside them is skipped in convert.
     */
    private val avatarBackgrounds = arrayOf(
        R.drawable.oval_head_blue_bg,
        R.drawable.oval_head_blue_littel_bg,
        R.drawable.oval_head_green_bg,
        R.drawable.oval_head_orange_bg,
        R.drawable.oval_head_red_bg
    )

    override fun convert(
        helper: NewEmployeeViewholder,
        item: NewEmployeeListbaen.DataBean.RecordsBean
    ) {
        helper.nameText.text = item.empName
        // This default is set before the mContext check. If mContext is null, nothing below runs,
        // so the row keeps this label and whatever text color the reused view already had.
        helper.statusText.text = mContext?.getString(R.string.rejected)
        val url = item.avatar
        mContext?.let {
            val apply = it.getString(R.string.apply_join_in)
            // The localized template's literal "Company" substring is swapped for the tenant name.
            // A translation without that word is shown unchanged.
            helper.applyText.text = apply.replace("Company",item.tenantName)
            // Only the exact strings "AGREED" and "REJECTED" get their own label and color. Any
            // other status, null included, shows as pending in blue.
            when (item.status) {
                "AGREED" -> {
                    helper.statusText.text = mContext?.getString(R.string.agreed)
                    helper.statusText.setTextColor(
                        ContextCompat.getColor(
                            it,
                            R.color.gray_88
                        )
                    )
                }
                "REJECTED" -> {
                    helper.statusText.text = mContext?.getString(R.string.rejected)
                    helper.statusText.setTextColor(
                        ContextCompat.getColor(
                            it,
                            R.color.red_fe4344
                        )
                    )
                }
                else -> {
                    helper.statusText.text = mContext?.getString(R.string.pending)
                    helper.statusText.setTextColor(
                        ContextCompat.getColor(
                            it,
                            R.color.blue_1e6
                        )
                    )
                }
            }
            // Each branch sets both visibilities because holders are reused and may still show the
            // other state. INVISIBLE keeps the hidden view's space in the layout.
            if (url.isNullOrEmpty()) {
                helper.headImage.visibility = View.INVISIBLE
                helper.headText.visibility = View.VISIBLE
                // For example, a bgIndex of 5 or -1 skips this, leaving the text view with the
                // background it already had.
                if (item.bgIndex >= 0 && item.bgIndex < avatarBackgrounds.size) {
                    val bg = ContextCompat.getDrawable(mContext, avatarBackgrounds[item.bgIndex])
                    helper.headText.background = bg
                }
                val name = item.empName
                // The name is trimmed before taking its first character, so "  abc" shows "a". An
                // all-blank name leaves the previous letter in place.
                if (name.isNotEmpty()) {
                    val text = name.trim().toString()
                    if (text.isNotEmpty()) {
                        helper.headText.text = text[0].toString()
                    }
                }
            } else {
                helper.headImage.visibility = View.VISIBLE
                helper.headText.visibility = View.INVISIBLE
                GlideImageLoader().displayImage(
                    mContext,
                    item.avatar,
                    helper.headImage,
                    R.mipmap.my_head_male
                )
            }
        }
    }

    /**
     * The init block registers item_new_eployee_parent with the base holder for child-click
     * callbacks.
     */
    inner class NewEmployeeViewholder(view: View) : BaseViewHolder(view) {
        val headImage: ImageView
        val headText: TextView
        val nameText: TextView
        val applyText: TextView
        val statusText: TextView

        init {
            headImage = view.findViewById(R.id.item_new_eployee_head)
            headText = view.findViewById(R.id.item_new_eployee_head_tv)
            nameText = view.findViewById(R.id.item_new_eployee_name)
            applyText = view.findViewById(R.id.item_new_eployee_apply)
            statusText = view.findViewById(R.id.item_new_eployee_status)

            addOnClickListener(R.id.item_new_eployee_parent)
        }
    }
}
