/*
 * Connects CourseSonFragment's annotated view fields to the views of an inflated layout. The
 * constructor looks each view up by id and assigns it with its expected type. unbind clears all
 * those fields and the target reference. unbind works only once, because a second call finds
 * target null and throws IllegalStateException.
 */
package com.galrenex.system.training.ui.main.studyCenter.courseSonFragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galrenex.panwen.portal.prd.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CourseSonFragment_ViewBinding implements Unbinder {
    private CourseSonFragment target;

    public CourseSonFragment_ViewBinding(CourseSonFragment target, View source) {
        this.target = target;

        // Each lookup is required: the quoted text names the field in the failure message if the
        // view is absent or of another type.
        target.mCourseListOnlineCourse = Utils.findRequiredViewAsType(source, R.id.course_list_online_course, "field 'mCourseListOnlineCourse'", TextView.class);
        target.mCourseListRank = Utils.findRequiredViewAsType(source, R.id.course_list_rank, "field 'mCourseListRank'", TextView.class);
        target.mCourseListType = Utils.findRequiredViewAsType(source, R.id.course_list_type, "field 'mCourseListType'", TextView.class);
        target.mCourseListRecycleEmpt = Utils.findRequiredViewAsType(source, R.id.course_list_recycle_empt, "field 'mCourseListRecycleEmpt'", LinearLayout.class);
        target.mCourseListRecycle = Utils.findRequiredViewAsType(source, R.id.course_list_recycle, "field 'mCourseListRecycle'", RecyclerView.class);
        target.mCourseListRecycleSmartview = Utils.findRequiredViewAsType(source, R.id.course_list_recycle_smartview, "field 'mCourseListRecycleSmartview'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        CourseSonFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so any repeated unbind fails at the check above.
        this.target = null;

        // After these assignments the fragment's null checks, such as the one on the refresh
        // layout in onEventReceived, see that the views are gone.
        target.mCourseListOnlineCourse = null;
        target.mCourseListRank = null;
        target.mCourseListType = null;
        target.mCourseListRecycleEmpt = null;
        target.mCourseListRecycle = null;
        target.mCourseListRecycleSmartview = null;
    }
}
