/*
 * Binds AMap search results (PoiItem) into list rows showing a title, an address subtitle built
 * from the city, district and snippet, and a checkbox image that marks one selected row. The
 * adapter keeps a single selected index that convert compares with each holder's adapter position.
 * setSelectedPosition only stores that index, so the caller must refresh the list before the
 * checkbox images change. Each holder looks up its three views once and registers the row
 * container as a child click target.
 */
package com.galrenex.system.portal.ui.seachAmap

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.amap.api.services.core.PoiItem
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galrenex.panwen.portal.prd.R
import util.Logger

class SearchMapResultAdapter : BaseQuickAdapter<PoiItem, SearchMapResultAdapter.SearchMapResult>(R.layout.view_holder_result) {
    /**
     * Index of the checked row. It starts at 0, so the first result shows as checked until a
     * caller changes it.
     */
    private var mSelectPostion = 0
    override fun convert(helper: SearchMapResult, item: PoiItem) {
            helper.getTitleView().text = item.title
            val city = item.cityName
            val adName = item.adName
            val snippet = item.snippet ?: ""
            Logger.log("initAmap 获取数据   city==$city   adName==$adName  snippet==$snippet")
            //地址  往往  含有市
            if (TextUtils.equals(city, adName) && !TextUtils.isEmpty(city)){
                if (snippet.contains(city)){
                    helper.getSubtitleView().text = snippet
                } else {
                    helper.getSubtitleView().text = city + snippet
                }
            } else {
                // Otherwise city, district and snippet are joined with no separator, and any null
                // or empty part is skipped. If all three are empty, the subtitle is empty.
                val address = ((if (TextUtils.isEmpty(city)) "" else city)
                        + (if (TextUtils.isEmpty(adName)) "" else adName)
                        + if (TextUtils.isEmpty(snippet)) "" else snippet)
                helper.getSubtitleView().text = address
            }
            // Every row is set explicitly, green or gray, so a recycled holder never keeps the
            // previous row's image.
            helper.getCheckView().setImageResource(if (helper.getAdapterPosition() == mSelectPostion)
                R.mipmap.icon_checkbox_green else R.mipmap.icon_checkbox_gray)
    }

    inner class SearchMapResult(view: View) : BaseViewHolder(view) {
        init {
            addOnClickListener(R.id.item_amap_address_parent)
        }

        private val titleView: TextView = view.findViewById(R.id.item_amap_address_title) as TextView
        private val subtitleView: TextView = view.findViewById(R.id.item_amap_address_title_sub) as TextView
        private val checkView: ImageView = view.findViewById(R.id.item_amap_address_check) as ImageView

        fun getCheckView(): ImageView {
            return this.checkView
        }

        fun getSubtitleView(): TextView {
            return this.subtitleView
        }

        fun getTitleView(): TextView {
            return this.titleView
        }
    }

    /**
     * Only stores the index and triggers no redraw.
     */
    fun setSelectedPosition(position: Int) {
        this.mSelectPostion = position
    }

}
