/*
 * Connects MyFragment's annotated fields to the views in its layout and routes clicks on the
 * "more" and settings views to onViewClicked through debouncing listeners. The constructor looks
 * up each required view by id, failing if one is absent or of the wrong type, and keeps the two
 * clicked views so unbind can detach their listeners. unbind nulls the fragment's view fields and
 * those listeners, and may run only once.
 */
package com.galrenex.system.training.ui.main.my;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galrenex.panwen.portal.prd.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyFragment_ViewBinding implements Unbinder {
    private MyFragment target;

    private View moreView;
    private View settingGroupView;

    public MyFragment_ViewBinding(final MyFragment target, View source) {
        this.target = target;

        // Each description string names the field, so a missing or mistyped view produces an error
        // that points at that field.
        target.mNativeTitleBarGuider = Utils.findRequiredViewAsType(source, R.id.native_title_bar_guider, "field 'mNativeTitleBarGuider'", TextView.class);
        target.mMyfragmentMyHead = Utils.findRequiredViewAsType(source, R.id.myfragment_my_head, "field 'mMyfragmentMyHead'", CircleImageView.class);
        target.mMyfragmentMyName = Utils.findRequiredViewAsType(source, R.id.myfragment_my_name, "field 'mMyfragmentMyName'", TextView.class);
        target.mMyfragmentMyDepartment = Utils.findRequiredViewAsType(source, R.id.myfragment_my_department, "field 'mMyfragmentMyDepartment'", TextView.class);
        target.mMyfragmentMyJob = Utils.findRequiredViewAsType(source, R.id.myfragment_my_job, "field 'mMyfragmentMyJob'", TextView.class);
        target.mMyfragmentMyRecentlyList = Utils.findRequiredViewAsType(source, R.id.myfragment_my_recently_list, "field 'mMyfragmentMyRecentlyList'", RecyclerView.class);
        target.mMyfragmentMyRecentlyListEmpt = Utils.findRequiredViewAsType(source, R.id.myfragment_my_recently_list_empt, "field 'mMyfragmentMyRecentlyListEmpt'", TextView.class);

        // Kept in a field only so unbind can clear its listener; the fragment itself has no field
        // for this view.
        moreView = Utils.findRequiredView(source, R.id.myfragment_my_more, "method 'onViewClicked'");
        // The debouncing listener swallows clicks that follow another one too closely before
        // calling onViewClicked.
        moreView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        settingGroupView = Utils.findRequiredView(source, R.id.myfragment_my_setting_group, "method 'onViewClicked'");
        settingGroupView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MyFragment target = this.target;
        // A null target means unbind already ran; a second call throws rather than touching
        // cleared views.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Cleared first so this binding no longer holds the fragment.
        this.target = null;

        target.mNativeTitleBarGuider = null;
        target.mMyfragmentMyHead = null;
        target.mMyfragmentMyName = null;
        target.mMyfragmentMyDepartment = null;
        target.mMyfragmentMyJob = null;
        target.mMyfragmentMyRecentlyList = null;
        target.mMyfragmentMyRecentlyListEmpt = null;

        // The anonymous listeners capture the fragment, so removing them stops the views from
        // referencing it.
        moreView.setOnClickListener(null);
        moreView = null;
        settingGroupView.setOnClickListener(null);
        settingGroupView = null;
    }
}
