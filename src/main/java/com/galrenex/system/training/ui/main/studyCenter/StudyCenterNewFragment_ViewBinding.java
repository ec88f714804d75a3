/*
 * Connects StudyCenterNewFragment to its layout. The constructor finds each view by id, stores
 * sixteen of them in the fragment's fields and gives seven clickable ones a listener that passes
 * the clicked view to the fragment's onViewClicked. Four views (more courses, more micro, top
 * search, search group) are both fields and click targets, while the add, top type and
 * back-to-portal views are click-only. unbind must run exactly once; it removes the seven
 * listeners and leaves every bound fragment field null.
 */
package com.galrenex.system.training.ui.main.studyCenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.youth.banner.Banner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galrenex.panwen.portal.prd.R;

/**
 * Binds the study center's banner, category tabs, course lists and title views, and sends clicks on its buttons to onViewClicked.
 */
public class StudyCenterNewFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a second unbind finds null and throws.
     */
    private StudyCenterNewFragment target;

    /**
     * These references are kept only for unbind; the add, top type and back-to-portal views have
     * no field in the fragment, so this is the only place that holds them.
     */
    private View studyCenterAddView;
    private View studyCenterNewMoreCoursesView;
    private View studyCenterNewMoreMicroView;
    private View studyCenterNewTopSearchView;
    private View studyCenterNewTopTypeView;
    private View studyCenterNewSearchGroupView;
    private View studyCenterNewTopBackPortalView;

    public StudyCenterNewFragment_ViewBinding(final StudyCenterNewFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws, naming the description text, when the id is not in the inflated
        // layout, so a missing view fails at bind time.
        view = Utils.findRequiredView(source, R.id.study_center_add, "method 'onViewClicked'");
        studyCenterAddView = view;
        // DebouncingOnClickListener ignores a click that arrives while another click from any such
        // listener is still being handled in the same frame, so a fast double tap reaches
        // onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.study_center_new_more_courses, "field 'mStudyCenterNewMoreCourses' and method 'onViewClicked'");
        // castView checks that the found view is a TextView before the field takes it; the same
        // view then also gets the click listener.
        target.mStudyCenterNewMoreCourses = Utils.castView(view, R.id.study_center_new_more_courses, "field 'mStudyCenterNewMoreCourses'", TextView.class);
        studyCenterNewMoreCoursesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.study_center_new_more_micro, "field 'mStudyCenterNewMoreMicro' and method 'onViewClicked'");
        target.mStudyCenterNewMoreMicro = Utils.castView(view, R.id.study_center_new_more_micro, "field 'mStudyCenterNewMoreMicro'", TextView.class);
        studyCenterNewMoreMicroView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.study_center_new_top_search, "field 'mStudyCenterNewTopSearch' and method 'onViewClicked'");
        // This click target is stored as an ImageView, so the element behind this id must be an
        // ImageView or a subclass of it.
        target.mStudyCenterNewTopSearch = Utils.castView(view, R.id.study_center_new_top_search, "field 'mStudyCenterNewTopSearch'", ImageView.class);
        studyCenterNewTopSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.study_center_new_top_type, "method 'onViewClicked'");
        studyCenterNewTopTypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.study_center_new_search_group, "field 'mStudyCenterNewSearchGroup' and method 'onViewClicked'");
        // The search group is a LinearLayout field as well as a click target.
        target.mStudyCenterNewSearchGroup = Utils.castView(view, R.id.study_center_new_search_group, "field 'mStudyCenterNewSearchGroup'", LinearLayout.class);
        studyCenterNewSearchGroupView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.study_center_new_top_back_portal, "method 'onViewClicked'");
        studyCenterNewTopBackPortalView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Display-only views are bound straight by type; findRequiredViewAsType throws if the id
        // is missing or the class differs.
        target.mStudyCenterBanner = Utils.findRequiredViewAsType(source, R.id.study_center_banner, "field 'mStudyCenterBanner'", Banner.class);
        target.mStudyCenterTablayout = Utils.findRequiredViewAsType(source, R.id.study_center_tablayout, "field 'mStudyCenterTablayout'", TabLayout.class);
        target.mStudyCenterNewTopDelect = Utils.findRequiredViewAsType(source, R.id.study_center_new_top_delect, "field 'mStudyCenterNewTopDelect'", ImageView.class);
        target.mStudyCenterTopGuider = Utils.findRequiredViewAsType(source, R.id.study_center_top_guider, "field 'mStudyCenterTopGuider'", TextView.class);
        // Field name and id differ here (mStudyCenterTopParent reads study_center_new_top_parent),
        // so a search by field name will not find the id.
        target.mStudyCenterTopParent = Utils.findRequiredViewAsType(source, R.id.study_center_new_top_parent, "field 'mStudyCenterTopParent'", LinearLayout.class);
        target.mStudyCenterNewTopGroup2 = Utils.findRequiredViewAsType(source, R.id.study_center_new_top_group2, "field 'mStudyCenterNewTopGroup2'", LinearLayout.class);
        target.mStudyCenterNewBarlayout = Utils.findRequiredViewAsType(source, R.id.study_center_new_barlayout, "field 'mStudyCenterNewBarlayout'", AppBarLayout.class);
        // Likewise, this field reads the id study_center_new_online_course_list_empt.
        target.mStudyCenterNewCourseListEmpt = Utils.findRequiredViewAsType(source, R.id.study_center_new_online_course_list_empt, "field 'mStudyCenterNewCourseListEmpt'", TextView.class);
        target.mStudyCenterNewOnlineCourseList = Utils.findRequiredViewAsType(source, R.id.study_center_new_online_course_list, "field 'mStudyCenterNewOnlineCourseList'", RecyclerView.class);
        target.mStudyCenterNewMicroList = Utils.findRequiredViewAsType(source, R.id.study_center_new_micro_list, "field 'mStudyCenterNewMicroList'", RecyclerView.class);
        target.mStudyCenterNewMoreMicroParent = Utils.findRequiredViewAsType(source, R.id.study_center_new_more_micro_parent, "field 'mStudyCenterNewMoreMicroParent'", LinearLayout.class);
        target.mStudyCenterNewOnlineCourseListParent = Utils.findRequiredViewAsType(source, R.id.study_center_new_online_course_list_parent, "field 'mStudyCenterNewOnlineCourseListParent'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // Works on a local copy so the fields can still be cleared after this.target is set to
        // null.
        StudyCenterNewFragment target = this.target;
        // Without this guard a second unbind would call setOnClickListener on the view references
        // already set to null below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // All sixteen fields assigned in the constructor are cleared, so the fragment keeps no
        // view after unbind, and code that reads them later sees null.
        target.mStudyCenterBanner = null;
        target.mStudyCenterTablayout = null;
        target.mStudyCenterNewTopDelect = null;
        target.mStudyCenterNewTopSearch = null;
        target.mStudyCenterTopGuider = null;
        target.mStudyCenterNewSearchGroup = null;
        target.mStudyCenterTopParent = null;
        target.mStudyCenterNewTopGroup2 = null;
        target.mStudyCenterNewBarlayout = null;
        target.mStudyCenterNewMoreCourses = null;
        target.mStudyCenterNewMoreMicro = null;
        target.mStudyCenterNewCourseListEmpt = null;
        target.mStudyCenterNewOnlineCourseList = null;
        target.mStudyCenterNewMicroList = null;
        target.mStudyCenterNewMoreMicroParent = null;
        target.mStudyCenterNewOnlineCourseListParent = null;

        // Each anonymous listener holds the fragment, so it is removed before the view reference
        // is dropped.
        studyCenterAddView.setOnClickListener(null);
        studyCenterAddView = null;
        studyCenterNewMoreCoursesView.setOnClickListener(null);
        studyCenterNewMoreCoursesView = null;
        studyCenterNewMoreMicroView.setOnClickListener(null);
        studyCenterNewMoreMicroView = null;
        studyCenterNewTopSearchView.setOnClickListener(null);
        studyCenterNewTopSearchView = null;
        studyCenterNewTopTypeView.setOnClickListener(null);
        studyCenterNewTopTypeView = null;
        studyCenterNewSearchGroupView.setOnClickListener(null);
        studyCenterNewSearchGroupView = null;
        studyCenterNewTopBackPortalView.setOnClickListener(null);
        studyCenterNewTopBackPortalView = null;
    }
}
