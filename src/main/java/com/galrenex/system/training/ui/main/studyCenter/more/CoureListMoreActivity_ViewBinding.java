/*
 * Connects CoureListMoreActivity's bound fields to the views of its layout and forwards clicks
 * from the four clickable views to onViewClicked. The constructor looks each view up by id in
 * source, and Butterknife's required lookups throw with the quoted field description when a view
 * is missing or of another type. References to the four clicked views are kept so that unbind can
 * remove their listeners. unbind nulls every bound field and may run only once.
 */
package com.galrenex.system.training.ui.main.studyCenter.more;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.galrenex.panwen.portal.prd.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CoureListMoreActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind and null afterwards, which is how a second unbind is detected.
     */
    private CoureListMoreActivity target;

    /**
     * Kept only so that unbind can detach the click listener set on this view.
     */
    private View nativeTitleBarBackView;
    private View nativeTitleRigthImgView;
    private View nativeTitleBackPartalView;
    private View courseListMoreAddView;

    public CoureListMoreActivity_ViewBinding(final CoureListMoreActivity target, View source) {
        this.target = target;

        // Reused for each clickable view: it is looked up untyped first and then cast, so one
        // lookup serves both the field and the listener.
        View view;
        target.mNativeTitleBarGuider = Utils.findRequiredViewAsType(source, R.id.native_title_bar_guider, "field 'mNativeTitleBarGuider'", TextView.class);
        target.mNativeTitleBarText = Utils.findRequiredViewAsType(source, R.id.native_title_bar_text, "field 'mNativeTitleBarText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.native_title_bar_back, "field 'mNativeTitleBarBack' and method 'onViewClicked'");
        target.mNativeTitleBarBack = Utils.castView(view, R.id.native_title_bar_back, "field 'mNativeTitleBarBack'", ImageView.class);
        nativeTitleBarBackView = view;
        // DebouncingOnClickListener drops rapid repeat clicks before onViewClicked applies its own
        // ClickUtils check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onViewClicked(clickView);
            }
        });
        view = Utils.findRequiredView(source, R.id.native_title_rigth_img, "field 'mNativeTitleRigthImg' and method 'onViewClicked'");
        target.mNativeTitleRigthImg = Utils.castView(view, R.id.native_title_rigth_img, "field 'mNativeTitleRigthImg'", ImageView.class);
        nativeTitleRigthImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onViewClicked(clickView);
            }
        });
        view = Utils.findRequiredView(source, R.id.native_title_back_partal, "field 'mNativeTitleBackPartal' and method 'onViewClicked'");
        target.mNativeTitleBackPartal = Utils.castView(view, R.id.native_title_back_partal, "field 'mNativeTitleBackPartal'", ImageView.class);
        nativeTitleBackPartalView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onViewClicked(clickView);
            }
        });
        // Views without click handlers need only a typed lookup.
        target.mTitleParent = Utils.findRequiredViewAsType(source, R.id.title_parent, "field 'mTitleParent'", LinearLayout.class);
        target.mCourseListMoreTablayout = Utils.findRequiredViewAsType(source, R.id.course_list_more_tablayout, "field 'mCourseListMoreTablayout'", TabLayout.class);
        view = Utils.findRequiredView(source, R.id.course_list_more_add, "field 'mCourseListMoreAdd' and method 'onViewClicked'");
        target.mCourseListMoreAdd = Utils.castView(view, R.id.course_list_more_add, "field 'mCourseListMoreAdd'", ImageView.class);
        courseListMoreAddView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onViewClicked(clickView);
            }
        });
        target.mCourseListMoreRecycleEmpt = Utils.findRequiredViewAsType(source, R.id.course_list_more_recycle_empt, "field 'mCourseListMoreRecycleEmpt'", LinearLayout.class);
        target.mCourseListMoreRecycle = Utils.findRequiredViewAsType(source, R.id.course_list_more_recycle, "field 'mCourseListMoreRecycle'", RecyclerView.class);
        target.mCourseListMoreSmartview = Utils.findRequiredViewAsType(source, R.id.course_list_more_smartview, "field 'mCourseListMoreSmartview'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        CoureListMoreActivity target = this.target;
        // A second call throws IllegalStateException, since the first call nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The activity's fields are nulled so that it no longer references the views after
        // unbinding.
        target.mNativeTitleBarGuider = null;
        target.mNativeTitleBarText = null;
        target.mNativeTitleBarBack = null;
        target.mNativeTitleRigthImg = null;
        target.mNativeTitleBackPartal = null;
        target.mTitleParent = null;
        target.mCourseListMoreTablayout = null;
        target.mCourseListMoreAdd = null;
        target.mCourseListMoreRecycleEmpt = null;
        target.mCourseListMoreRecycle = null;
        target.mCourseListMoreSmartview = null;

        // Each listener is removed before its reference is dropped; otherwise the view could still
        // call into the activity.
        nativeTitleBarBackView.setOnClickListener(null);
        nativeTitleBarBackView = null;
        nativeTitleRigthImgView.setOnClickListener(null);
        nativeTitleRigthImgView = null;
        nativeTitleBackPartalView.setOnClickListener(null);
        nativeTitleBackPartalView = null;
        courseListMoreAddView.setOnClickListener(null);
        courseListMoreAddView = null;
    }
}
