/*
 * Runs the search screen for the user's own courses: the search box sets a keyword, the
 * pull-to-refresh layout asks the presenter for pages of matching records, and the presenter
 * answers through showRecords or showError. Those callbacks fill or finish the shared record list
 * and switch between the list and the empty view. The keyword field is the single query state,
 * read by every page request and by the adapter's highlighting. Two bus event codes set a flag so
 * the list reloads on the next onResume, and row taps are ignored while that reload runs. A tapped
 * row opens a course detail screen by numeric id.
 */
package com.galrenex.system.training.ui.mystudycourses.search;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import util.DateUtils;
import titlebar.TitleBarHelper;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import util.ClickUtils;
import util.Logger;
import ui.pagelist.OwnerPageListView;

import java.util.ArrayList;
import java.util.List;

/**
 * T:我的学习-搜索页
 */
public class SearchMyStudyCourseActivity extends BaseActivity implements OwnerPageListView {

    @BindView(R.id.search_title_bar_guider)
    TextView mSearchTitleBarGuider;
    @BindView(R.id.search_top_search)
    ClearEditText mSearchTopSearch;
    @BindView(R.id.search_search_group)
    LinearLayout mSearchSearchGroup;
    @BindView(R.id.search_top_cancel)
    TextView mSearchTopCancel;
    @BindView(R.id.common_search_list_empt_group)
    LinearLayout mCommonSearchListEmptGroup;
    @BindView(R.id.common_search_list)
    RecyclerView mCommonSearchList;
    @BindView(R.id.common_search_list_smartview)
    SmartRefreshLayout mCommonSearchListSmartview;
    @BindView(R.id.common_search_list_empt_tv)
    TextView mCommonSearchListEmptTv;

    /**
     * Current query; it starts empty, so the first automatic refresh searches with an empty
     * keyword, and it changes only in search() or when the box is cleared.
     */
    private String keyword = "";
    private SearchMyStudyCourseAdapter courseAdapter;
    private MyCoursePresenter presenter;
    /**
     * Rows for the adapter, which is given this same list in initList; showRecords edits it in
     * place and then notifies the adapter, and updateEmptyView reads its size.
     */
    private List<SelectPageByOwnerListBean.DataBean.RecordsBean> courseRecords = new ArrayList<>();
    //判断是不是需要在onResume刷新列表
    private boolean refreshOnResume = false;
    //判断是不是在刷新列表中
    private boolean refreshing = false;

    /**
     * Cancel closes the screen; taps on the title-bar guider reach this method but do nothing.
     */
    @OnClick({R.id.search_title_bar_guider, R.id.search_top_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.search_top_cancel:
                finish();
                break;
            case R.id.search_title_bar_guider:
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_mystudy_course;
    }

    @Override
    protected void initViews() {
        TitleBarHelper.setup(mSearchTitleBarGuider, this);
        // The presenter is created and attached before initList, because initList's autoRefresh
        // leads to a presenter search, and the presenter null checks would otherwise skip that
        // first load.
        presenter = new MyCoursePresenter(mDataManager, mEventBus);
        presenter.attachView(this);
        initSearchBar();
        initList();
    }

    /**
     * Tip:初始化搜索Bar
     */
    private void initSearchBar() {
        mCommonSearchListEmptTv.setText(R.string.no_content_found);
        mSearchTopSearch.setHint(getString(R.string.seach_my_courses));
        mSearchTopSearch.setOnEditorActionListener((v, actionId, event) -> onEditorAction(v, actionId, event));
        mSearchTopSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the box after a search resets the filter at once, without the search
                // key: with keyword "java", deleting all the text sets the keyword to "", clears
                // the adapter's highlight and starts a refresh. If the keyword is already empty,
                // nothing happens.
                if (s.toString().length() == 0 && !TextUtils.isEmpty(keyword)) {
                    // The reset is skipped if the layout field is null, as it is once the bindings
                    // are cleared.
                    if (mCommonSearchListSmartview != null) {
                        keyword = "";
                        if (courseAdapter != null) {
                            courseAdapter.setKeyword(keyword);
                        }
                        mCommonSearchListSmartview.autoRefresh();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search action is consumed; returning false leaves other actions to
        // default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            search();
            return true;
        }
        return false;
    }

    private void search() {
        // The text is trimmed before it is compared with the keyword, so searching " java " after
        // "java" only hides the keyboard and starts no reload.
        String text = mSearchTopSearch.getText().toString().trim();
        DateUtils.hideKeyboard(this);
        if (!TextUtils.equals(keyword, text)) {
            keyword = text;
            if (mCommonSearchListSmartview != null) {
                mCommonSearchListSmartview.autoRefresh();
            }
        }
    }

    /**
     * 初始化搜索后的结果
     */
    private void initList() {
        courseAdapter = new SearchMyStudyCourseAdapter(this);
        courseAdapter.setNewData(courseRecords);
        courseAdapter.setOnItemChildClickListener((adapter, view, position) -> onItemChildClick(adapter, view, position));
        mCommonSearchList.setLayoutManager(new LinearLayoutManager(this));
        mCommonSearchList.setAdapter(courseAdapter);
        // Pulling to refresh calls onLoadMore, which runs searchList(true, keyword), and loading
        // more calls onRefresh, which runs searchList(false, keyword).
        mCommonSearchListSmartview.setOnRefreshListener(refreshLayout -> onLoadMore(refreshLayout));
        mCommonSearchListSmartview.setOnLoadMoreListener(refreshLayout -> onRefresh(refreshLayout));
        // Starts the first search as soon as the screen is built.
        mCommonSearchListSmartview.autoRefresh();
    }


    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Taps are dropped while the reload started in onResume runs, so no position is looked up
        // while the rows are about to be replaced; ClickUtils then filters repeated taps.
        if (!refreshing) {
            if (ClickUtils.isValidClick()) {
                openCourse(position);
            }
        }
    }

    private void onLoadMore(RefreshLayout layout) {
        if (presenter != null) {
            presenter.searchList(true, keyword);
        }
    }

    private void onRefresh(RefreshLayout layout) {
        if (presenter != null) {
            presenter.searchList(false, keyword);
        }
    }


    private void openCourse(int position) {
        // A null item is skipped.
        SelectPageByOwnerListBean.DataBean.RecordsBean course = courseAdapter.getItem(position);
        if (course != null) {
            String courseId = course.getId();
            try {
                // The id arrives as a string; a non-numeric value throws, and the exception is
                // caught and logged, so the tap opens nothing.
                int id = Integer.parseInt(courseId);
                Intent intent = CourseDetailActivity.newCourseIntent(this, course.getName(), 1, course.getType(), id);
                startActivity(intent);
            } catch (Exception e) {
                Logger.log(e.getMessage());
            }
        }
    }

    @Override
    protected boolean usesEventBus() {
        return true;
    }

    @Override
    protected void onEventReceived(EventCenter eventCenter) {
        super.onEventReceived(eventCenter);
        // Either of these two codes only marks the list for reloading; the reload itself waits for
        // onResume, so it runs when this screen is shown again.
        if (eventCenter.getEventCode() == 120401 || eventCenter.getEventCode() == 20110501) {
            refreshOnResume = true;
            Logger.log("onEventComming getEventCode==" + eventCenter.getEventCode());
        }
    }

    @Override
    public void onUpdateEvent(List<BusEvent.UpdateType> types) {

    }

    @Override
    public void onSaveEvent(List<BusEvent.SaveType> types) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (refreshOnResume) {
            if (mCommonSearchListSmartview != null) {
                // The flag is cleared first, so several events in a row lead to one reload, and
                // refreshing blocks row taps until updateEmptyView clears it.
                refreshOnResume = false;
                refreshing = true;
                mCommonSearchListSmartview.autoRefresh();
            }
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public void showToast(String message) {

    }

    @Override
    public void showError(String error) {
        if (presenter != null) {
            // Ends whichever request is running, chosen by isRefreshing, and marks it failed; the
            // old rows stay, and the empty view is recomputed from them.
            if (mCommonSearchListSmartview.isRefreshing()) {
                mCommonSearchListSmartview.finishRefresh(false);
            } else {
                mCommonSearchListSmartview.finishLoadMore(false);
            }
            updateEmptyView();
        }
    }

    @Override
    public void onReload() {

    }

    /**
     * 方法描述：更新空视图
     */
    private void updateEmptyView() {
        // Every result and every error passes through here, so this is where the tap block set in
        // onResume ends.
        refreshing = false;
        // Shows the list when at least one row is loaded; otherwise it shows the empty group with
        // its no-content text.
        if (courseRecords.size() > 0) {
            mCommonSearchList.setVisibility(View.VISIBLE);
            mCommonSearchListEmptGroup.setVisibility(View.GONE);
        } else {
            mCommonSearchList.setVisibility(View.GONE);
            mCommonSearchListEmptGroup.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showRecords(boolean hasMoreData, List<SelectPageByOwnerListBean.DataBean.RecordsBean> courses) {
        if (presenter != null) {
            // When isRefreshing() is true, the loaded rows are replaced. Otherwise the new page is
            // appended, and an empty page changes nothing.
            if (mCommonSearchListSmartview.isRefreshing()) {
                courseRecords.clear();
            }
            courseRecords.addAll(courses);
            // Rows are highlighted with the current keyword before the redraw.
            courseAdapter.setKeyword(keyword);
            courseAdapter.notifyDataSetChanged();
            // isRefreshing is read again before finishRefresh changes that state. The presenter's
            // hasMoreData flag goes to setNoMoreData after a refresh and to finishLoadMore after a
            // page load, in both cases with zero delay and success set to true.
            if (mCommonSearchListSmartview.isRefreshing()) {
                mCommonSearchListSmartview.finishRefresh(0, true);
                mCommonSearchListSmartview.setNoMoreData(hasMoreData);
            } else {
                mCommonSearchListSmartview.finishLoadMore(0, true, hasMoreData);
            }
            updateEmptyView();
        }
    }
}
