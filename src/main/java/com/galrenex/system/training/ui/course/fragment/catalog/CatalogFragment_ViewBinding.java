/*
 * Looks up CatalogFragment's bound views in the given root and assigns them to its fields. Taps on
 * the finish-detail and conditions views are routed to onViewClicked through debouncing listeners.
 * unbind nulls the fields and removes both listeners, and it can run only once.
 */
package com.galrenex.system.training.ui.course.fragment.catalog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galrenex.panwen.portal.prd.R;

public class CatalogFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value means the bindings were already released.
     */
    private CatalogFragment target;

    /**
     * Kept so unbind can remove their click listeners.
     */
    private View viewFinishDetail;
    private View viewConditions;

    public CatalogFragment_ViewBinding(final CatalogFragment target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the root lacks the id or the view has another type; the
        // quoted text names the field in that error.
        target.mFragmentCatalogParent = Utils.findRequiredViewAsType(source, R.id.fragment_catalog_parent, "field 'mFragmentCatalogParent'", LinearLayout.class);
        target.mFragmentCatalogList = Utils.findRequiredViewAsType(source, R.id.fragment_catalog_list, "field 'mFragmentCatalogList'", RecyclerView.class);
        target.mFragmentCatalogListEmpt = Utils.findRequiredViewAsType(source, R.id.fragment_catalog_list_empt, "field 'mFragmentCatalogListEmpt'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.fragment_catalog_finish_detail, "field 'mFragmentCatalogFinishDetail' and method 'onViewClicked'");
        target.mFragmentCatalogFinishDetail = Utils.castView(view, R.id.fragment_catalog_finish_detail, "field 'mFragmentCatalogFinishDetail'", TextView.class);
        viewFinishDetail = view;
        // The debouncing listener suppresses quick repeat taps before calling onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fragment_catalog_conditions, "field 'mFragmentCatalogConditions' and method 'onViewClicked'");
        target.mFragmentCatalogConditions = Utils.castView(view, R.id.fragment_catalog_conditions, "field 'mFragmentCatalogConditions'", TextView.class);
        viewConditions = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mFragmentCatalogFinishParent = Utils.findRequiredViewAsType(source, R.id.fragment_catalog_finish_parent, "field 'mFragmentCatalogFinishParent'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        CatalogFragment target = this.target;
        // A second unbind fails here instead of touching cleared views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFragmentCatalogParent = null;
        target.mFragmentCatalogList = null;
        target.mFragmentCatalogListEmpt = null;
        target.mFragmentCatalogFinishDetail = null;
        target.mFragmentCatalogConditions = null;
        target.mFragmentCatalogFinishParent = null;

        viewFinishDetail.setOnClickListener(null);
        viewFinishDetail = null;
        viewConditions.setOnClickListener(null);
        viewConditions = null;
    }
}
