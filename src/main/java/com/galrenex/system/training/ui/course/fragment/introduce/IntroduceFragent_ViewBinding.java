/*
 * Connects the introduction fragment's fields to the views of its layout, and later disconnects
 * them. The constructor looks up each view by its id in the given root view, checks its type and
 * stores it in the matching field of the fragment; unbind sets every one of those fields back to
 * null. The constructor needs an inflated layout, and unbind may run only once, because a second
 * call throws.
 */
package com.galrenex.system.training.ui.course.fragment.introduce;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galrenex.panwen.portal.prd.R;

public class IntroduceFragent_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields are filled; unbind clears it, so a non-null value marks the
     * bindings as still live.
     */
    private IntroduceFragent target;

    /**
     * source is the inflated root; each id below must exist in it with the given class, otherwise
     * findRequiredViewAsType throws, naming the field from the description string.
     */
    public IntroduceFragent_ViewBinding(IntroduceFragent target, View source) {
        this.target = target;

        // Each lookup is independent of the others, so adding or removing a line here affects only
        // its own field.
        target.mIntroduceCourseParent = Utils.findRequiredViewAsType(source, R.id.introduce_course_parent, "field 'mIntroduceCourseParent'", NestedScrollView.class);
        target.mIntroduceCourseTitle = Utils.findRequiredViewAsType(source, R.id.introduce_course_title, "field 'mIntroduceCourseTitle'", TextView.class);
        target.mIntroduceCourseScore = Utils.findRequiredViewAsType(source, R.id.introduce_course_score, "field 'mIntroduceCourseScore'", TextView.class);
        target.mIntroduceCourseStatus = Utils.findRequiredViewAsType(source, R.id.introduce_course_status, "field 'mIntroduceCourseStatus'", TextView.class);
        target.mIntroduceCourseStudyNumber = Utils.findRequiredViewAsType(source, R.id.introduce_course_study_number, "field 'mIntroduceCourseStudyNumber'", TextView.class);
        target.mIntroduceCourseIntroduce = Utils.findRequiredViewAsType(source, R.id.introduce_course_introduce, "field 'mIntroduceCourseIntroduce'", TextView.class);
        // The teacher and file lists are bound as RecyclerView, so the layout must declare that
        // type or a subclass of it for these ids.
        target.mIntroduceCourseTeacherList = Utils.findRequiredViewAsType(source, R.id.introduce_course_teacherList, "field 'mIntroduceCourseTeacherList'", RecyclerView.class);
        target.mIntroduceCourseTeacherListParent = Utils.findRequiredViewAsType(source, R.id.introduce_course_teacherList_parent, "field 'mIntroduceCourseTeacherListParent'", LinearLayout.class);
        target.mIntroduceCourseCategory = Utils.findRequiredViewAsType(source, R.id.introduce_course_category, "field 'mIntroduceCourseCategory'", TextView.class);
        target.mIntroduceCourseAddress = Utils.findRequiredViewAsType(source, R.id.introduce_course_address, "field 'mIntroduceCourseAddress'", TextView.class);
        target.mIntroduceCourseZoomId = Utils.findRequiredViewAsType(source, R.id.introduce_course_zoom_id, "field 'mIntroduceCourseZoomId'", TextView.class);
        target.mIntroduceCourseFilesEmpt = Utils.findRequiredViewAsType(source, R.id.introduce_course_files_empt, "field 'mIntroduceCourseFilesEmpt'", TextView.class);
        target.mIntroduceCourseZoomIdCopy = Utils.findRequiredViewAsType(source, R.id.introduce_course_zoom_id_copy, "field 'mIntroduceCourseZoomIdCopy'", TextView.class);
        target.mIntroduceCourseFilesList = Utils.findRequiredViewAsType(source, R.id.introduce_course_files_list, "field 'mIntroduceCourseFilesList'", RecyclerView.class);
        // This field is named without the m prefix, and its description text repeats that name as
        // it stands for use in error messages.
        target.introduceCourseTime = Utils.findRequiredViewAsType(source, R.id.introduce_course_time, "field 'introduceCourseTime'", TextView.class);
        target.mIntroduceCourseTimeParent = Utils.findRequiredViewAsType(source, R.id.introduce_course_time_parent, "field 'mIntroduceCourseTimeParent'", LinearLayout.class);
        target.mIntroduceCourseAddressParent = Utils.findRequiredViewAsType(source, R.id.introduce_course_address_parent, "field 'mIntroduceCourseAddressParent'", LinearLayout.class);
        target.mIntroduceCourseCategoryParent = Utils.findRequiredViewAsType(source, R.id.introduce_course_category_parent, "field 'mIntroduceCourseCategoryParent'", LinearLayout.class);
        target.mIntroduceCourseZoomParent = Utils.findRequiredViewAsType(source, R.id.introduce_course_zoom_parent, "field 'mIntroduceCourseZoomParent'", LinearLayout.class);
        target.mIntroduceCourseFilesParent = Utils.findRequiredViewAsType(source, R.id.introduce_course_files_parent, "field 'mIntroduceCourseFilesParent'", LinearLayout.class);
        target.mIntroduceCourseTeacherListTilte = Utils.findRequiredViewAsType(source, R.id.introduce_course_teacherList_tilte, "field 'mIntroduceCourseTeacherListTilte'", TextView.class);
        target.mIntroduceCourseIntroduceTilte = Utils.findRequiredViewAsType(source, R.id.introduce_course_introduce_tilte, "field 'mIntroduceCourseIntroduceTilte'", TextView.class);
    }

    @Override
    public void unbind() {
        // Copying the target to a local lets the field be cleared before the views, so a second
        // unbind finds null and throws instead of clearing twice.
        IntroduceFragent target = this.target;
        if (target == null)
            {
                throw new IllegalStateException("Bindings already cleared.");
            }
        this.target = null;

        // Dropping these references keeps the fragment from holding views of a destroyed layout;
        // any binding added in the constructor needs a matching null here.
        target.mIntroduceCourseParent = null;
        target.mIntroduceCourseTitle = null;
        target.mIntroduceCourseScore = null;
        target.mIntroduceCourseStatus = null;
        target.mIntroduceCourseStudyNumber = null;
        target.mIntroduceCourseIntroduce = null;
        target.mIntroduceCourseTeacherList = null;
        target.mIntroduceCourseTeacherListParent = null;
        target.mIntroduceCourseCategory = null;
        target.mIntroduceCourseAddress = null;
        target.mIntroduceCourseZoomId = null;
        target.mIntroduceCourseFilesEmpt = null;
        target.mIntroduceCourseZoomIdCopy = null;
        target.mIntroduceCourseFilesList = null;
        target.introduceCourseTime = null;
        target.mIntroduceCourseTimeParent = null;
        target.mIntroduceCourseAddressParent = null;
        target.mIntroduceCourseCategoryParent = null;
        target.mIntroduceCourseZoomParent = null;
        target.mIntroduceCourseFilesParent = null;
        target.mIntroduceCourseTeacherListTilte = null;
        target.mIntroduceCourseIntroduceTilte = null;
    }
}
