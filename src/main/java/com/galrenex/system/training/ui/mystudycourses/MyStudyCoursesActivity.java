/*
 * Shows the user's recently learned courses in a refresh and load-more list backed by
 * MyCoursePresenter. initViews sets up the title bar, attaches the presenter and then wires the
 * search box and list, and the list's auto-refresh sends the first request. The presenter answers
 * through showRecords or showError, which finish the pending refresh or load-more, update the
 * shared courses list and toggle the empty view. Keyword edits restart the refresh at once, and
 * two bus event codes restart it on the next onResume. Tapping a row opens course detail unless a
 * reload started by onResume is still pending.
 */
package com.galrenex.system.training.ui.mystudycourses;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cysator.riverchief.framework.base.BaseActivity;
import com.cysator.riverchief.framework.bean.SelectPageByOwnerListBean;
import com.cysator.riverchief.framework.data.BusEvent;
import com.cysator.riverchief.framework.data.EventCenter;
import com.cysator.riverchief.framework.util.edit.ClearEditText;
import com.galrenex.panwen.portal.prd.R;
import com.galrenex.system.training.ui.course.CourseDetailActivity;
import com.galrenex.system.training.ui.main.myStudy.myCourse.MyCoursePresenter;
import com.galrenex.system.training.ui.mystudycourses.search.SearchMyStudyCourseActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import ui.pagelist.OwnerPageListView;
import titlebar.TitleBarHelper;
import util.ClickUtils;
import util.Logger;

public class MyStudyCoursesActivity extends BaseActivity implements OwnerPageListView {
    @BindView(R.id.native_title_bar_guider)
    TextView mNativeTitleBarGuider;
    @BindView(R.id.native_title_bar_back)
    ImageView mNativeTitleBarBack;
    @BindView(R.id.native_title_bar_text)
    TextView mNativeTitleBarText;
    @BindView(R.id.native_title_rigth_img)
    ImageView mNativeTitleRigthImg;
    @BindView(R.id.my_study_course_search_edit)
    ClearEditText mMyStudyCourseSearchEdit;
    @BindView(R.id.my_study_course_search_group)
    LinearLayout mMyStudyCourseSearchGroup;
    @BindView(R.id.my_study_course_list_empt)
    LinearLayout mMyStudyCourseListEmpt;
    @BindView(R.id.my_study_course_list_news_list)
    RecyclerView mMyStudyCourseListNewsList;

    @BindView(R.id.my_study_course_list_smartview)
    SmartRefreshLayout mMyStudyCourseListSmartview;
    private MyCoursePresenter presenter;
    private MyStudyCourseAdapter adapter;
    private List<SelectPageByOwnerListBean.DataBean.RecordsBean> courses = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_study_courses;
    }

    @Override
    protected void initViews() {
        TitleBarHelper.setup(mNativeTitleBarGuider, this);
        mNativeTitleBarText.setText(getString(R.string.recently_learned));
        mNativeTitleBarBack.setVisibility(View.VISIBLE);
        mNativeTitleRigthImg.setVisibility(View.VISIBLE);
        mNativeTitleRigthImg.setImageResource(R.mipmap.icon_bar_search);
        // The presenter takes mDataManager and mEventBus from BaseActivity and is attached before
        // setupList, whose auto-refresh asks it for data.
        presenter = new MyCoursePresenter(this.mDataManager, this.mEventBus);
        presenter.attachView(this);
        setupSearch();
        setupList();
    }

    private void setupSearch() {
        mMyStudyCourseSearchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The trimmed text is compared with the last keyword, so adding or removing
                // surrounding spaces does not refresh; a real change restarts the list with a
                // refresh.
                String key = s.toString().trim();
                if (!TextUtils.equals(MyStudyCoursesActivity.this.keyword, key)) {
                    MyStudyCoursesActivity.this.keyword = key;
                    mMyStudyCourseListSmartview.autoRefresh();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void setupList() {
        adapter = new MyStudyCourseAdapter(this);
        // The adapter is given the courses list itself; showRecords edits that list in place and
        // then only notifies the adapter.
        adapter.setNewData(courses);
        adapter.setOnItemChildClickListener(this::onItemChildClick);
        mMyStudyCourseListNewsList.setLayoutManager(new LinearLayoutManager(this));
        mMyStudyCourseListNewsList.setAdapter(adapter);
        // A pull-to-refresh runs onLoadMore, which calls searchList with true, and a load-more
        // runs onRefresh, which calls it with false.
        mMyStudyCourseListSmartview.setOnRefreshListener(this::onLoadMore);
        mMyStudyCourseListSmartview.setOnLoadMoreListener(this::onRefresh);
        mMyStudyCourseListSmartview.autoRefresh();
    }

    /**
     * Runs after every result or error: it clears the click block set in onResume and shows the
     * empty layout when no courses are held.
     */
    private void updateEmptyView() {
        refreshing = false;
        if (courses.size() > 0) {
            mMyStudyCourseListNewsList.setVisibility(View.VISIBLE);
            mMyStudyCourseListEmpt.setVisibility(View.GONE);
        } else {
            mMyStudyCourseListNewsList.setVisibility(View.GONE);
            mMyStudyCourseListEmpt.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Last trimmed search text, sent with every list request; starting empty means an empty field
     * does not trigger a refresh.
     */
    private String keyword = "";
    /**
     * True only while a reload started in onResume is waiting for its answer; row taps are ignored
     * until then.
     */
    private boolean refreshing = false;

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (refreshing) {
            return;
        }
        if (ClickUtils.isValidClick()) {
            openCourseDetail(position);
        }
    }

    private void openCourseDetail(int position) {
        SelectPageByOwnerListBean.DataBean.RecordsBean object = adapter.getItem(position);
        if (object != null) {
            String courseId = object.getId();
            try {
                // Course ids arrive as strings; a null or non-numeric id throws here, is logged,
                // and no detail screen opens.
                int cId = Integer.parseInt(courseId);
                startActivity(CourseDetailActivity.newCourseIntent(this, object.getName(), 1, object.getType(), cId));
            } catch (Exception e) {
                Logger.log(e.getMessage());
            }
        }
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        if (presenter != null) {
            presenter.searchList(true, keyword);
        }
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        if (presenter != null) {
            presenter.searchList(false, keyword);
        }
    }

    @Override
    protected boolean usesEventBus() {
        return true;
    }

    @Override
    public void onUpdateEvent(List<BusEvent.UpdateType> types) {

    }

    @Override
    protected void onEventReceived(EventCenter eventCenter) {
        super.onEventReceived(eventCenter);
        // Either of these two event codes marks the list as stale; the reload waits for the next
        // onResume.
        if (eventCenter.getEventCode() == 120301 || eventCenter.getEventCode() == 20110501) {
            needRefresh = true;
        }
    }

    @Override
    public void onSaveEvent(List<BusEvent.SaveType> types) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void onReload() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    /**
     * Set by bus events and consumed by the next onResume.
     */
    private boolean needRefresh = false;

    @Override
    protected void onResume() {
        super.onResume();
        if (needRefresh && mMyStudyCourseListSmartview != null) {
            // The flag is cleared before refreshing, so later resumes do not reload again without
            // a new event.
            needRefresh = false;
            refreshing = true;
            mMyStudyCourseListSmartview.autoRefresh();
        }
    }

    @Override
    public void showToast(String error) {

    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public void showRecords(boolean canLoadMore, List<SelectPageByOwnerListBean.DataBean.RecordsBean> alogrithmList) {
        // Results that arrive before initViews has created the presenter are ignored.
        if (presenter != null) {
            // A result during an active refresh replaces the list; otherwise it is a load-more
            // page appended to the end.
            if (mMyStudyCourseListSmartview.isRefreshing()) {
                courses.clear();
            }
            courses.addAll(alogrithmList);
            adapter.notifyDataSetChanged();
            if (mMyStudyCourseListSmartview.isRefreshing()) {
                // Both finish calls use no delay and report success, and canLoadMore is passed
                // into the layout's no-more-data state in either branch.
                mMyStudyCourseListSmartview.finishRefresh(0, true);
                mMyStudyCourseListSmartview.setNoMoreData(canLoadMore);
            } else {
                mMyStudyCourseListSmartview.finishLoadMore(0, true, canLoadMore);
            }
            updateEmptyView();
        }
    }

    @Override
    public void showError(String error) {
        if (presenter != null) {
            // On failure the pending refresh or load-more is finished as unsuccessful, and the
            // rows already shown stay.
            if (mMyStudyCourseListSmartview.isRefreshing()) {
                mMyStudyCourseListSmartview.finishRefresh(false);
            } else {
                mMyStudyCourseListSmartview.finishLoadMore(false);
            }
            updateEmptyView();
        }
    }

    @OnClick({R.id.native_title_bar_back, R.id.native_title_rigth_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.native_title_bar_back:
                finish();
                break;
            case R.id.native_title_rigth_img:
                // The search icon opens a separate search screen only when ClickUtils.isValidClick
                // passes.
                if (ClickUtils.isValidClick()) {
                    openActivity(SearchMyStudyCourseActivity.class);
                }
                break;
        }
    }
}
