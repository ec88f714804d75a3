/*
 * Renders each tile of the feedback image strip. An isEmpt item is the add tile and shows only the
 * plain image view. Any other item shows its delete button and loads the picked image into the
 * rounded view with Glide. The view holder registers child clicks on all three views, so the
 * activity's item-child listener receives every tap.
 */
package com.galrenex.system.portal.ui.helpfeedback

import android.net.Uri
import android.view.View
import android.widget.ImageView
import androidx.annotation.Keep
import com.android.library.YLCircleImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.luck.picture.lib.entity.LocalMedia
import com.galrenex.panwen.portal.prd.R
import media.MediaUtils
import com.bumptech.glide.load.engine.DiskCacheStrategy

class HelpImageFeedAdapter :
    BaseQuickAdapter<HelpImageFeedAdapter.SelectPicBean, HelpImageFeedAdapter.HelpFeedViewHolder>(R.layout.item_help_feedback_img) {

    override fun convert(helper: HelpFeedViewHolder, item: SelectPicBean) {
        val holder = helper
        if (item.isEmpt) {
            holder.deleteButton.visibility = View.GONE
            holder.imageView.visibility = View.VISIBLE
            // INVISIBLE keeps the rounded view's space in the layout, unlike GONE used for the
            // delete button.
            holder.roundImage.visibility = View.INVISIBLE

        } else {
            holder.deleteButton.visibility = View.VISIBLE
            val media = item.localMedia
            // Example: a cropped, uncompressed image loads cutPath; any compressed image loads
            // compressPath; an untouched one loads its original path.
            val path = when {
                // Cropped
                media.isCut && !media.isCompressed -> media.cutPath
                // Compressed, or cropped and compressed: the final compressed file wins
                media.isCompressed || (media.isCut && media.isCompressed) -> media.compressPath
                // Original
                else -> media.path
            }
            holder.imageView.visibility = View.INVISIBLE
            holder.roundImage.visibility = View.VISIBLE
            Glide.with(mContext)
                .load(if (MediaUtils.isContentUri(path) && !media.isCut && !media.isCompressed) Uri.parse(path) else path)
                .fitCenter()
                .placeholder(R.color.gray_f5f6fa)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .into(holder.roundImage)
        }
    }

    inner class HelpFeedViewHolder(view: View) : BaseViewHolder(view) {
        val imageView: ImageView = view.findViewById(R.id.item_help_feedback_img)
        val deleteButton: ImageView = view.findViewById(R.id.item_help_feedback_delect)
        val roundImage: YLCircleImageView = view.findViewById(R.id.item_help_feedback_round_img)

        init {
            addOnClickListener(R.id.item_help_feedback_img)
            addOnClickListener(R.id.item_help_feedback_delect)
            addOnClickListener(R.id.item_help_feedback_round_img)
        }
    }

    @Keep
    data class SelectPicBean(
        var isEmpt: Boolean = false,
        var isEdit: Boolean = true,
        var localMedia: LocalMedia
    )
}
