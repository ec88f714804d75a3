/*
 * Connects HomeNewFragment to its layout. The constructor finds each view by id, stores eleven of
 * them in the fragment's fields and gives six clickable ones a listener that passes the clicked
 * view to the fragment's onViewClicked. The sort label is both a field and a click target; the
 * other five click targets have no field in the fragment. unbind clears the fragment's fields and
 * removes the listeners. It must be called exactly once, after which the fragment's bound fields
 * are null.
 */
package com.galrenex.system.training.ui.main.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.cysator.riverchief.framework.util.calendarView.MyMonthPager;
import com.cysator.riverchief.framework.util.view.DragFloatActionButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galrenex.panwen.portal.prd.R;

/**
 * Binds the training home's calendar, list and title views, and sends clicks on the scan icon, the search and message groups, today, the sort label and the back-to-portal button to onViewClicked.
 */
public class HomeNewFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a second unbind sees null and throws.
     */
    private HomeNewFragment target;

    /**
     * These references are held only so unbind can take the click listeners off; five of these
     * views have no field in the fragment.
     */
    private View homeNewTopScanView;
    private View homeNewSearchGroupView;
    private View homeNewMessageGroupView;
    private View homeNewTodayView;
    private View homeNewCalendaySortView;
    private View homeNewTopBackPartalView;

    public HomeNewFragment_ViewBinding(final HomeNewFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws, naming the description string, when the id is missing from the
        // inflated layout, so a layout that drops one of these ids fails at bind time rather than
        // later.
        view = Utils.findRequiredView(source, R.id.home_new_top_scan, "method 'onViewClicked'");
        homeNewTopScanView = view;
        // DebouncingOnClickListener drops a click that arrives while another click from any such
        // listener is still being handled in the same frame, so a quick double tap calls
        // onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.home_new_search_group, "method 'onViewClicked'");
        homeNewSearchGroupView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.home_new_message_group, "method 'onViewClicked'");
        homeNewMessageGroupView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.home_new_today, "method 'onViewClicked'");
        homeNewTodayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.home_new_calenday_sort, "field 'mHomeNewCalendaySort' and method 'onViewClicked'");
        // castView checks that the found view is a TextView before the field takes it; the same
        // view then also gets the click listener.
        target.mHomeNewCalendaySort = Utils.castView(view, R.id.home_new_calenday_sort, "field 'mHomeNewCalendaySort'", TextView.class);
        homeNewCalendaySortView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.home_new_top_back_partal, "method 'onViewClicked'");
        homeNewTopBackPartalView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Display-only views are bound straight by type; findRequiredViewAsType throws if the id
        // is missing or the view has another class.
        target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.home_new_canlender_calendar_view, "field 'mCalendarView'", MyMonthPager.class);
        target.mContent = Utils.findRequiredViewAsType(source, R.id.home_new_canlender_content, "field 'mContent'", CoordinatorLayout.class);
        target.mHomeNewCanlenderMycanlenderParent = Utils.findRequiredViewAsType(source, R.id.home_new_canlender_mycanlender_parent, "field 'mHomeNewCanlenderMycanlenderParent'", DragFloatActionButton.class);
        target.mHomeNewCanlenderMycanlenderPoint = Utils.findRequiredViewAsType(source, R.id.home_new_canlender_mycanlender_point, "field 'mHomeNewCanlenderMycanlenderPoint'", TextView.class);
        target.mList = Utils.findRequiredViewAsType(source, R.id.home_new_canlender_list, "field 'mList'", RecyclerView.class);
        target.mHomeNewChoseDay = Utils.findRequiredViewAsType(source, R.id.home_new_chose_day, "field 'mHomeNewChoseDay'", TextView.class);
        target.mHomeNewChoseWeek = Utils.findRequiredViewAsType(source, R.id.home_new_chose_week, "field 'mHomeNewChoseWeek'", TextView.class);
        target.mHomeNewChoseYm = Utils.findRequiredViewAsType(source, R.id.home_new_chose_ym, "field 'mHomeNewChoseYm'", TextView.class);
        target.mHomeNewMessageRedpoint = Utils.findRequiredViewAsType(source, R.id.home_new_message_redpoint, "field 'mHomeNewMessageRedpoint'", ImageView.class);
        target.mHomeNewTopGuider = Utils.findRequiredViewAsType(source, R.id.home_new_top_guider, "field 'mHomeNewTopGuider'", TextView.class);
    }

    @Override
    public void unbind() {
        // Works on a local copy so the fragment's fields can still be cleared after this.target is
        // set to null.
        HomeNewFragment target = this.target;
        // Without this guard a second unbind would call setOnClickListener on view references
        // already set to null below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field assigned in the constructor is cleared, so the fragment keeps no view after
        // unbind, and any later read of these fields sees null.
        target.mCalendarView = null;
        target.mContent = null;
        target.mHomeNewCalendaySort = null;
        target.mHomeNewCanlenderMycanlenderParent = null;
        target.mHomeNewCanlenderMycanlenderPoint = null;
        target.mList = null;
        target.mHomeNewChoseDay = null;
        target.mHomeNewChoseWeek = null;
        target.mHomeNewChoseYm = null;
        target.mHomeNewMessageRedpoint = null;
        target.mHomeNewTopGuider = null;

        // Each anonymous listener holds the fragment, so it is removed before the view reference
        // itself is dropped.
        homeNewTopScanView.setOnClickListener(null);
        homeNewTopScanView = null;
        homeNewSearchGroupView.setOnClickListener(null);
        homeNewSearchGroupView = null;
        homeNewMessageGroupView.setOnClickListener(null);
        homeNewMessageGroupView = null;
        homeNewTodayView.setOnClickListener(null);
        homeNewTodayView = null;
        homeNewCalendaySortView.setOnClickListener(null);
        homeNewCalendaySortView = null;
        homeNewTopBackPartalView.setOnClickListener(null);
        homeNewTopBackPartalView = null;
    }
}
