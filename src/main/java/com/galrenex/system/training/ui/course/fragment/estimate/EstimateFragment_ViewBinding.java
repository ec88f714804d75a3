/*
 * Fills the fragment's four view fields from its inflated layout and clears them again. The
 * constructor looks up each id with findRequiredViewAsType, which fails if the view is missing or
 * has another type. unbind nulls the fields and the stored target.
 */
package com.galrenex.system.training.ui.course.fragment.estimate;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cysator.riverchief.framework.util.view.DragFloatActionButton;
import com.galrenex.panwen.portal.prd.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * @Description: 课程评论
 */

public class EstimateFragment_ViewBinding implements Unbinder {
    private EstimateFragment target;

    public EstimateFragment_ViewBinding(EstimateFragment target, View source) {
        this.target = target;

        // Each quoted field name is used in the error raised when that lookup fails.
        target.mFragmentEstimateSmartview = Utils.findRequiredViewAsType(source,
                R.id.fragment_estimate_smartview, "field 'mFragmentEstimateSmartview'", SmartRefreshLayout.class);
        target.mFragmentEstimeList = Utils.findRequiredViewAsType(source,
                R.id.fragment_estime_list, "field 'mFragmentEstimeList'", RecyclerView.class);
        target.mFragmentEstimeListEmpt = Utils.findRequiredViewAsType(source,
                R.id.fragment_estime_list_empt, "field 'mFragmentEstimeListEmpt'", LinearLayout.class);
        target.mFragmentEstimeAddEstimate = Utils.findRequiredViewAsType(source,
                R.id.fragment_estime_add_estimate, "field 'mFragmentEstimeAddEstimate'", DragFloatActionButton.class);
    }

    @Override
    public void unbind() {
        EstimateFragment target = this.target;
        if (target == null) {
            // A second unbind finds target already null and throws here instead of passing
            // silently.
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before the fields is what makes any later unbind fail at the check
        // above.
        this.target = null;

        target.mFragmentEstimateSmartview = null;
        target.mFragmentEstimeList = null;
        target.mFragmentEstimeListEmpt = null;
        target.mFragmentEstimeAddEstimate = null;
    }
}
