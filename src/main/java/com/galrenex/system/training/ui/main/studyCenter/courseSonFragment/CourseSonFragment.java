/*
 * Shows the course list for one directory id. The id comes from the constructor argument, is
 * stored in the fragment arguments, and is read back in initData. initData casts the host to
 * MainActivity, builds a CourseListPresenter from its dataManager and eventBus, and attaches this
 * fragment as the view. setupList then wires a SearchCourseAdapter and the refresh layout, whose
 * auto refresh starts the first load. The presenter calls back showCourses or showCoursesError,
 * which replace or append records depending on whether the layout is refreshing. Item child clicks
 * open the course detail screen, and bus event code 120401 starts another refresh.
 */
package com.galrenex.system.training.ui.main.studyCenter.courseSonFragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cysator.riverchief.framework.bean.CourseDirectoryBean;
import com.cysator.riverchief.framework.bean.SelectDirectoryListBean;
import com.cysator.riverchief.framework.bean.SelectPagerCenterListBean;
import com.cysator.riverchief.framework.data.BusEvent;
import com.cysator.riverchief.framework.data.EventCenter;
import com.galrenex.panwen.portal.prd.R;
import com.galrenex.system.training.ui.course.CourseDetailActivity;
import com.galrenex.system.training.ui.main.MainActivity;
import com.galrenex.system.training.ui.search.searchresult.course.SearchCourseAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import mvp.CourseListPresenter;
import mvp.CourseListView;
import app.core.BaseLazyFragment;

import util.Logger;

/**
 * Lazily initialised course list for the category in directoryId, loaded through
 * CourseListPresenter.
 */
public class CourseSonFragment extends BaseLazyFragment implements CourseListView {
    /**
     * Parsed from the constructor's string argument and kept in the arguments, which a fragment
     * that the system recreates gets back. It stays 0 when parsing fails or the no-argument
     * constructor is used alone.
     */
    private int directoryId;
    @BindView(R.id.course_list_online_course)
    TextView mCourseListOnlineCourse;
    @BindView(R.id.course_list_rank)
    TextView mCourseListRank;
    @BindView(R.id.course_list_type)
    TextView mCourseListType;
    @BindView(R.id.course_list_recycle_empt)
    LinearLayout mCourseListRecycleEmpt;
    @BindView(R.id.course_list_recycle)
    RecyclerView mCourseListRecycle;
    @BindView(R.id.course_list_recycle_smartview)
    SmartRefreshLayout mCourseListRecycleSmartview;
    private SearchCourseAdapter adapter;
    /**
     * Handed to the adapter once in setupList and afterwards only changed in place, followed by
     * notifyDataSetChanged.
     */
    private List<SelectPagerCenterListBean.DataBean.RecordsBean> records = new ArrayList<>();
    /**
     * Stays null unless initData found a MainActivity host. Each result callback checks it and
     * does nothing while it is null.
     */
    private CourseListPresenter presenter;
    private MainActivity mainActivity;

    @Override
    protected boolean needEventBus() {
        return true;
    }


    @Override
    protected void onEventReceived(EventCenter event) {
        super.onEventReceived(event);
        // Events are ignored until initData has set mainActivity and built the list and refresh
        // layout.
        if (mainActivity == null) {
            return;
        }

        switch (event.getEventCode()) {
            // 120401 is the only event code acted on. The null check covers a refresh layout
            // already cleared by unbind.
            case 120401:
                if (null != mCourseListRecycleSmartview) {
                    mCourseListRecycleSmartview.autoRefresh();
                }
                break;
        }
    }

    @Override
    protected int getBodyLayoutId() {
        return R.layout.fragment_search_course;
    }

    /**
     * A public no-argument constructor lets Android recreate the fragment. directoryId then comes
     * back from the arguments in initData.
     */
    public CourseSonFragment() {


    }


    /**
     * 打开课程详情的页面
     */

    private void openCourseDetail(int position) {
        // The position comes from the child-click callback. A null item ends here without
        // navigating.
        SelectPagerCenterListBean.DataBean.RecordsBean t = adapter.getItem(position);
        if (t == null) {
            return;
        }
        String idStr = t.getId();
        // Ids arrive as strings. A null or non-numeric id makes parseInt throw, which is only
        // logged, so no screen opens. An id of "42" opens the detail for 42.
        try {
            int id = Integer.parseInt(idStr);
            startActivity(CourseDetailActivity.newCourseIntent(mainActivity, t.getName(), 1, t.getType(), id));
        } catch (Exception e) {
            Logger.log(e.getMessage());
        }


    }


    private void setupList() {
        adapter = new SearchCourseAdapter(mainActivity);
        // The list passed in is the same records instance that showCourses later clears and fills.
        adapter.setNewData(records);
        adapter.setOnItemChildClickListener(this::onItemChildClick);

        mCourseListRecycle.setLayoutManager(new LinearLayoutManager(getActivity()));
        mCourseListRecycle.setAdapter(adapter);

        // The refresh and load-more handlers are registered before autoRefresh() is called on the
        // layout.
        mCourseListRecycleSmartview.setOnRefreshListener(this::onRefresh);
        mCourseListRecycleSmartview.setOnLoadMoreListener(this::onLoadMore);
        mCourseListRecycleSmartview.autoRefresh();
    }

    private void updateEmptyView() {
        // Exactly one of the empty layout and the list is visible. This runs after each load
        // result, success or error.
        if (records.size() > 0) {
            mCourseListRecycleEmpt.setVisibility(View.GONE);
            mCourseListRecycle.setVisibility(View.VISIBLE);
        } else {
            mCourseListRecycleEmpt.setVisibility(View.VISIBLE);
            mCourseListRecycle.setVisibility(View.GONE);
        }
    }

    /**
     * The shared layout has rank and type controls that this fragment never fills, so they are
     * hidden.
     */
    private void hideRankAndType() {
        mCourseListRank.setVisibility(View.GONE);
        mCourseListType.setVisibility(View.GONE);
    }


    private void onItemChildClick(BaseQuickAdapter quickAdapter, View view, int position) {
        openCourseDetail(position);
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        if (presenter != null) {
            // The first argument is true for a refresh and false for load-more. Otherwise both
            // calls pass the same values, with directoryId selecting the category.
            presenter.loadCourses(true, null, directoryId, null, false);
        }
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        if (presenter != null) {
            presenter.loadCourses(false, null, directoryId, null, false);
        }
    }


    @Override
    protected void initData() {
        super.initData();
        // The setup runs only once, on the first call, while mainActivity is still null. If
        // getActivity() returns null, the list is still built, but presenter stays null and
        // results are ignored.
        if (mainActivity == null) {
            Logger.log("CourseSonFragment initWidget    index==" + index);
            if (getArguments() != null) {
                directoryId = getArguments().getInt("directoryId");
            }
            hideRankAndType();
            // The cast throws ClassCastException if the host is any other activity type.
            mainActivity = (MainActivity) getActivity();
            mCourseListOnlineCourse.setVisibility(View.VISIBLE);
            if (mainActivity != null) {
                presenter = new CourseListPresenter(mainActivity.dataManager, mainActivity.eventBus);
                presenter.attachView(this);
            }
            // Runs even when presenter is null, so the list and refresh layout exist but loads
            // never start.
            setupList();
        }
    }


    @Override
    public void showCourses(boolean isRefresh, List<SelectPagerCenterListBean.DataBean.RecordsBean> records) {
        if (presenter != null) {

            // When isRefreshing() is true, the existing records are replaced instead of appended.
            if (mCourseListRecycleSmartview.isRefreshing()) {
                this.records.clear();
            }
            // Records are appended after the optional clear. A refresh returning 3 records leaves
            // 3 rows, while a load-more returning 3 records onto 10 leaves 13.
            this.records.addAll(records);
            adapter.notifyDataSetChanged();
            if (mCourseListRecycleSmartview.isRefreshing()) {
                mCourseListRecycleSmartview.finishRefresh(0, true);
                // The isRefresh argument is passed on as the no-more-data flag here and in
                // finishLoadMore below.
                mCourseListRecycleSmartview.setNoMoreData(isRefresh);
            } else {
                mCourseListRecycleSmartview.finishLoadMore(0, true, isRefresh);
            }

            updateEmptyView();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // Detaching stops the presenter from holding this fragment as its view after
            // destruction.
            presenter.detachView();
        }
    }

    @Override
    public void showCoursesError(String err) {
        if (presenter != null) {
            // A failed load ends whichever animation is running with success false and leaves
            // records as they were.
            if (mCourseListRecycleSmartview.isRefreshing()) {
                mCourseListRecycleSmartview.finishRefresh(false);
            } else {
                mCourseListRecycleSmartview.finishLoadMore(false);
            }
            updateEmptyView();
            Logger.log("getSelectPageCenterError ==" + err);
        }

    }

    /**
     * This fragment only consumes course lists, so the rank, directory, bus and reload callbacks
     * of CourseListView are left empty.
     */
    @Override
    public void showRanks(List<SelectDirectoryListBean.DataBean> directories) {

    }

    @Override
    public void showDirectories(List<CourseDirectoryBean.DataBean> directories) {

    }

    @Override
    public void onSaveEvent(List<BusEvent.SaveType> types) {

    }

    @Override
    public void onUpdateEvent(List<BusEvent.UpdateType> types) {

    }

    @Override
    public void onTypeError(String errMsg) {

    }

    @Override
    public void onRankError(String errMsg) {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onReload() {

    }

    /**
     * fragmentIndex is used for both the fragment index and the select index. A non-numeric index
     * is logged, and directoryId stays 0.
     */
    public CourseSonFragment(int fragmentIndex, String index) {
        setFragmentIndex(fragmentIndex);
        setSelectIndex(fragmentIndex);
        try {
            directoryId = Integer.parseInt(index);
        } catch (Exception e) {
            Logger.log(e.getMessage());
        }
        // Storing the parsed id, 0 on failure, lets initData read it back even when the fragment
        // was rebuilt through the no-argument constructor.
        Bundle arguments = new Bundle();
        arguments.putInt("directoryId", directoryId);
        setArguments(arguments);
    }
}
