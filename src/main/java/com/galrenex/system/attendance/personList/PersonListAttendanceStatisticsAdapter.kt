/*
 * Binds one staff record per row: the name, department and post, an optional content line, and an
 * avatar drawn by PermissionChecker.loadAvatar from the record's picture, name and color index.
 * The view holder looks up its views once and registers the row's parent layout for child clicks,
 * which the activity turns into detail navigation.
 */
package com.galrenex.system.attendance.personList

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cysator.riverchief.framework.bean.ClockInStaffsListBean
import com.galrenex.panwen.portal.prd.R
import de.hdodenhof.circleimageview.CircleImageView
import permission.PermissionChecker
import util.Logger

class PersonListAttendanceStatisticsAdapter :
    BaseQuickAdapter<ClockInStaffsListBean.DataBean.RecordsBean, PersonListAttendanceStatisticsAdapter.PersonListAttendanceStatisticsViewHolder>(
        R.layout.item_attendance_statis_person
    ) {
    /**
     * Read on every bind, so changing it after rows are shown needs a data-set notification to
     * take effect.
     */
    private var hideContent = false

    override fun convert(
        helper: PersonListAttendanceStatisticsViewHolder,
        item: ClockInStaffsListBean.DataBean.RecordsBean
    ) {
        val username = item.username
        helper.getNameText().text = username
        // A null dept or post becomes empty, e.g. a null dept with post "Lead" shows " Lead".
        helper.getDepartText().text = "${item.deptName ?: ""} ${item.postName ?: ""}"
        if (hideContent) {
            helper.getTimesText().visibility = View.GONE
        } else {
            helper.getTimesText().visibility = View.VISIBLE
            helper.getTimesText().setText(item.content)
        }
        // Avatar failures are logged, so an exception there does not escape convert.
        try {
            PermissionChecker.loadAvatar(
                this.mContext,
                item.bgIndex,
                item.picture,
                username,
                helper.getHeadText(),
                helper.getHeadImage()
            )
        } catch (e: Exception) {
            Logger.error(e.message)
        }
    }

    fun setHideContent(hideContent: Boolean) {
        this.hideContent = hideContent
    }

    /**
     * Fetches each view by id once per holder. The casts require the item layout to supply these
     * ids with matching view types.
     */
    inner class PersonListAttendanceStatisticsViewHolder(view: View) : BaseViewHolder(view) {
        private val parentLayout: LinearLayout
        private val headImage: CircleImageView
        private val headText: TextView
        private val nameText: TextView
        private val departText: TextView
        private val timesText: TextView
        private val linesText: TextView

        init {
            // Makes taps on the whole row arrive through the adapter's child-click listener.
            addOnClickListener(R.id.item_attendance_statis_person_parent)
            parentLayout =
                view.findViewById(R.id.item_attendance_statis_person_parent) as LinearLayout
            headImage = view.findViewById(R.id.item_attendance_statis_person_head) as CircleImageView
            headText = view.findViewById(R.id.item_attendance_statis_person_head_tv) as TextView
            nameText = view.findViewById(R.id.item_attendance_statis_person_name) as TextView
            departText = view.findViewById(R.id.item_attendance_statis_person_depart) as TextView
            timesText = view.findViewById(R.id.item_attendance_statis_times) as TextView
            linesText = view.findViewById(R.id.item_attendance_statis_lines) as TextView
        }

        fun getHeadImage() = headImage

        fun getHeadText() = headText

        fun getNameText() = nameText

        fun getDepartText() = departText

        fun getTimesText() = timesText
    }
}
