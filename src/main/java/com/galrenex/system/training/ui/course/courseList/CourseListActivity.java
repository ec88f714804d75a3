/*
 * Shows a paged, pull-to-refresh list of courses filtered by a directory id, a sort id and a
 * search keyword, and opens a course's detail screen when an item child is clicked. initViews
 * reads the intent, attaches the presenter, requests directories and sets up the search box and
 * list, and the list setup starts the first load. Every filter change ends in autoRefresh on the
 * refresh layout, whose listener calls presenter.loadCourses with the current keyword, directoryId
 * and sortId. The presenter answers through showCourses/showCoursesError and
 * showDirectories/showDirectoryError, and each of these does nothing unless presenter is set. The
 * adapter is given records itself, so results are written into that list in place.
 */
package com.galrenex.system.training.ui.course.courseList;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cysator.riverchief.framework.base.BaseActivity;
import com.cysator.riverchief.framework.bean.CourseDirectoryBean;
import com.cysator.riverchief.framework.bean.SelectDirectoryListBean;
import com.cysator.riverchief.framework.bean.SelectPagerCenterListBean;
import com.cysator.riverchief.framework.data.BusEvent;
import com.cysator.riverchief.framework.data.EventCenter;
import com.cysator.riverchief.framework.util.edit.ClearEditText;
import com.galrenex.panwen.portal.prd.R;
import com.galrenex.system.training.ui.course.CourseDetailActivity;
import com.galrenex.system.training.ui.coursedetail.CourseDetailNotJionActivity;
import com.galrenex.system.training.ui.main.studyCenter.adapter.OnlineCoureAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import util.ClickUtils;
import util.Logger;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import mvp.CourseListPresenter;
import mvp.CourseListView;

import app.ui.popup.CourseTypePopup;
import app.ui.popup.RankPopup;

import util.DateUtils;
import titlebar.TitleBarHelper;

import widget.LoadingDialog;
import widget.ToastUtils;

public class CourseListActivity extends BaseActivity implements CourseListView {

    @BindView(R.id.native_title_bar_guider)
    TextView mNativeTitleBarGuider;
    @BindView(R.id.native_title_bar_text)
    TextView mNativeTitleBarText;
    @BindView(R.id.native_title_bar_back)
    ImageView mNativeTitleBarBack;
    @BindView(R.id.course_list_rank)
    TextView mCourseListRank;
    @BindView(R.id.course_list_type)
    TextView mCourseListType;
    @BindView(R.id.course_list_recycle)
    RecyclerView mCourseListRecycle;
    @BindView(R.id.course_list_recycle_empt)
    LinearLayout mCourseListRecycleEmpt;
    @BindView(R.id.course_list_recycle_smartview)
    SmartRefreshLayout mCourseListRecycleSmartview;
    @BindView(R.id.native_title_rigth_img)
    ImageView mNativeTitleRigthImg;
    @BindView(R.id.course_list_top_search)
    ClearEditText mCourseListTopSearch;
    @BindView(R.id.course_list_search_group)
    LinearLayout mCourseListSearchGroup;
    @BindView(R.id.course_list_recycle_empt_tv)
    TextView mCourseListRecycleEmptTv;
    /**
     * Created and attached in initViews and detached in onDestroy; callbacks check it before
     * touching views.
     */
    private CourseListPresenter presenter;
    private OnlineCoureAdapter adapter;
    private RankPopup rankPopup;
    /**
     * Cleared in showCourses when isRefreshing() on the layout is true; otherwise each result list
     * is appended.
     */
    private List<SelectPagerCenterListBean.DataBean.RecordsBean> records = new ArrayList<>();
    private CourseTypePopup directoryPopup;//全部分类
    /**
     * Stays 0 unless the intent extra parses as an int or a directory is picked in the popup.
     */
    private int directoryId = 0;//分类Id
    private String directoryName = "";//分类名称
    /**
     * Null until a rank is chosen, and passed unchanged to loadCourses.
     */
    private String sortId;//排序id
    /**
     * The trimmed text of the last submitted search; it is also handed to the adapter on every
     * result.
     */
    private String keyword = "";//关键字
    /**
     * Set true in onResume just before a reload and cleared in updateEmptyState; item clicks are
     * ignored while it is true.
     */
    private boolean isBusy = false; // 刷新状态
    /**
     * Set by bus events and consumed in onResume, so a reload waits until the screen is in front.
     */
    private boolean needReload = false; // 需要刷新

    /**
     * The directory id travels as a String and is parsed in readIntentExtras; a value that is not
     * a number leaves directoryId at 0.
     */
    public static Intent newIntent(Activity context, String directoryId, String directoryName) {
        Intent intent = new Intent(context, CourseListActivity.class);
        intent.putExtra("directoryId", directoryId);
        intent.putExtra("directoryName", directoryName);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_list;
    }

    @Override
    protected void initViews() {
        initTitleBar();
        //接受参数Intent
        readIntentExtras();
        //创建presenter
        presenter = new CourseListPresenter(this.mDataManager, this.mEventBus);
        // attachView comes before loadDirectories so the directory result can reach this view.
        presenter.attachView(this);
        presenter.loadDirectories();
        initSearchView();
        // initRecycler calls autoRefresh, which reads directoryId, so readIntentExtras must run
        // first for the first page to use the passed directory.
        initRecycler();
    }

    @Override
    protected boolean usesEventBus() {
        return true;
    }

    @Override
    protected void onEventReceived(EventCenter eventCenter) {
        super.onEventReceived(eventCenter);
        switch (eventCenter.getEventCode()) {
            // Either of these two event codes only flags a reload; the refresh itself runs in
            // onResume.
            case 120401:
            case 20110501:
                needReload = true;
                break;
        }
    }

    //初始化搜索框
    private void initSearchView() {
        mCourseListRecycleEmptTv.setText(R.string.no_content_found);
        mCourseListTopSearch.setHint(getString(R.string.seach_courses));
        mCourseListTopSearch.setOnEditorActionListener((v, actionId, event) -> onSearchAction(v, actionId, event));
        mCourseListTopSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A search runs only on the IME search action; this path covers clearing the box.
                // Example: keyword is "java" and the user deletes all text, so keyword becomes ""
                // and the unfiltered list reloads. Typing new text does not reload.
                if (s.toString().length() == 0 && !TextUtils.isEmpty(keyword) && mCourseListRecycleSmartview != null) {
                    keyword = "";
                    if (adapter != null) {
                        adapter.setKeyword(keyword);
                    }
                    mCourseListRecycleSmartview.autoRefresh();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    //初始化列表
    private void initRecycler() {
        adapter = new OnlineCoureAdapter(this);
        adapter.setOnItemChildClickListener((adapter, view, position) -> onItemChildClick(adapter, view, position));
        // The adapter holds the same list object as records, so the clear/addAll in showCourses
        // followed by notifyDataSetChanged is what changes the display.
        adapter.setNewData(records);
        mCourseListRecycle.setLayoutManager(new LinearLayoutManager(this));
        mCourseListRecycle.setAdapter(adapter);
        mCourseListRecycleSmartview.setOnRefreshListener(refreshLayout -> onRefresh(refreshLayout));
        mCourseListRecycleSmartview.setOnLoadMoreListener(refreshLayout -> onLoadMore(refreshLayout));
        // autoRefresh fires the refresh listener, which makes the first loadCourses call with
        // refresh set to true.
        mCourseListRecycleSmartview.autoRefresh();
    }

    /**
     * Also clears isBusy, which is why both the success and the error path end here.
     */
    private void updateEmptyState() {
        isBusy = false;
        if (records.size() > 0) {
            mCourseListRecycleEmpt.setVisibility(View.GONE);
            mCourseListRecycle.setVisibility(View.VISIBLE);
        } else {
            mCourseListRecycleEmpt.setVisibility(View.VISIBLE);
            mCourseListRecycle.setVisibility(View.GONE);
        }
    }

    private void initTitleBar() {
        TitleBarHelper.setup(this.mNativeTitleBarGuider, this);
        mNativeTitleBarText.setText(getString(R.string.course_list));
        mNativeTitleBarBack.setVisibility(View.VISIBLE);
        mCourseListSearchGroup.setVisibility(View.VISIBLE);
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
        // isBusy blocks item clicks from here until the reload's result or error reaches
        // updateEmptyState.
        if (mCourseListRecycleSmartview != null && needReload) {
            needReload = false;
            isBusy = true;
            mCourseListRecycleSmartview.autoRefresh();
        }
    }

    @OnClick({R.id.native_title_bar_back, R.id.course_list_rank, R.id.course_list_type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.native_title_bar_back:
                finish();
                break;
            case R.id.course_list_rank:
                toggleRankPopup();
                break;
            case R.id.course_list_type:
                toggleDirectoryPopup();
                break;
        }
    }

    @Override
    public void onUpdateEvent(List<BusEvent.UpdateType> data) {

    }

    @Override
    public void onSaveEvent(List<BusEvent.SaveType> data) {

    }

    @Override
    public void showDirectories(List<CourseDirectoryBean.DataBean> data) {
        if (presenter != null) {
            LoadingDialog.dismiss();
            // Results are appended to directories. The popup is built only once and is given this
            // same list, so later additions land in the list it already holds.
            directories.addAll(data);
            if (directoryPopup == null) {
                directoryPopup = new CourseTypePopup(this, directories);
                directoryPopup.setOnSelectListener((item, id) -> onDirectorySelected(item, id));
                directoryPopup.setOndismissListener(() -> onDirectoryDismiss());
            }
        }
    }

    @Override
    public void showDirectoryError(String error) {
        if (presenter != null) {
            LoadingDialog.dismiss();
            Logger.log(error);
        }
    }

    private void toggleDirectoryPopup() {
        // Stays null until showDirectories has run, so a tap before that only shows a toast.
        if (directoryPopup == null) {
            ToastUtils.show(this, getString(R.string.course_catalog_empt));
            return;
        }
        if (directoryPopup.isShowing()) {
            directoryPopup.dismiss();
        } else {
            directoryPopup.showAsDropDown(CourseListActivity.this.mCourseListType, 0, 0);
            // The highlight set here is undone by the popup's dismiss listener,
            // onDirectoryDismiss.
            setFilterStyle(CourseListActivity.this.mCourseListType, true);
        }
    }

    private void readIntentExtras() {
        Intent intent = this.getIntent();
        if (intent != null) {
            String tempDirId = intent.getStringExtra("directoryId");
            // If parsing fails, the exception is logged and directoryId keeps its previous value
            // of 0.
            if (tempDirId != null) {
                try {
                    directoryId = Integer.parseInt(tempDirId);
                } catch (Exception ex) {
                    Logger.log(ex.getMessage());
                }

            }
            directoryName = intent.getStringExtra("directoryName");
            mCourseListType.setText(directoryName);
        }
    }

    private void onDirectorySelected(String item, String id) {
        directoryName = item;
        mCourseListType.setText(item);
        try {
            // The label and name always take the picked item. A reload happens only when the
            // numeric id changes: with directoryId 5, picking id "5" does not reload. A
            // non-numeric id is logged and leaves directoryId unchanged.
            Integer dirId = Integer.valueOf(id);
            if (directoryId != dirId) {
                directoryId = dirId;
                mCourseListRecycleSmartview.autoRefresh();
            }
        } catch (Exception ex) {
            Logger.log(ex.getMessage());
        }
    }

    private void onDirectoryDismiss() {
        setFilterStyle(mCourseListType, false);
    }

    private void toggleRankPopup() {
        // Created on the first tap and reused afterwards; its dismiss listener resets the label
        // style.
        if (rankPopup == null) {
            rankPopup = new RankPopup(this, true);
            rankPopup.setOnItemClickListener((item, id) -> onRankSelected(item, id));
            rankPopup.setOndismissListener(() -> onRankDismiss());
        }
        if (rankPopup.isShowing()) {
            rankPopup.dismiss();
        } else {
            rankPopup.showAsDropDown(mCourseListRank, 0, 0);
            setFilterStyle(mCourseListRank, true);
        }
    }

    @Override
    public void showRanks(List<SelectDirectoryListBean.DataBean> data) {

    }

    private void onRankDismiss() {
        setFilterStyle(mCourseListRank, false);
    }

    /**
     * true gives blue text with the icon_arrow_type_nor arrow, and false gives gray text with the
     * gray arrow. setBounds is required because setCompoundDrawables draws with the drawable's own
     * bounds.
     */
    private void setFilterStyle(TextView txtView, boolean flag) {
        Drawable drawable;
        if (flag) {
            txtView.setTextColor(ContextCompat.getColor(this, R.color.blue_3e));
            drawable = this.getResources().getDrawable(R.mipmap.icon_arrow_type_nor);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            txtView.setCompoundDrawables(null, null, drawable, null);
        } else {
            txtView.setTextColor(ContextCompat.getColor(this, R.color.gray_60));
            drawable = this.getResources().getDrawable(R.mipmap.icon_arrow_type_gray);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            txtView.setCompoundDrawables(null, null, drawable, null);

        }
    }

    private void onRankSelected(String item, String id) {
        // TextUtils.equals tolerates the initial null sortId, so the first pick with a non-null id
        // always reloads. Picking the current sort again changes nothing, not even the label.
        if (!TextUtils.equals(id, sortId)) {
            sortId = id;
            mCourseListRank.setText(item);
            if (mCourseListRecycleSmartview != null) {
                mCourseListRecycleSmartview.autoRefresh();
            }
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onStatusMessage(String msg) {

    }

    @Override
    public void onReload() {

    }

    @Override
    public void showCourses(boolean hasMore, List<SelectPagerCenterListBean.DataBean.RecordsBean> lists) {
        if (presenter != null) {
            // The same isRefreshing() check decides both whether records is replaced and which
            // completion call follows.
            if (mCourseListRecycleSmartview.isRefreshing()) {
                records.clear();
            }
            records.addAll(lists);
            // Sent again on every result so the adapter uses the keyword the list was loaded with.
            adapter.setKeyword(keyword);
            adapter.notifyDataSetChanged();
            if (mCourseListRecycleSmartview.isRefreshing()) {
                mCourseListRecycleSmartview.finishRefresh(0, true);
                mCourseListRecycleSmartview.setNoMoreData(hasMore);
            } else {
                mCourseListRecycleSmartview.finishLoadMore(0, true, hasMore);
            }
            updateEmptyState();
        }
    }

    @Override
    public void showCoursesError(String error) {
        if (presenter != null) {
            // records is left as it was, and updateEmptyState still decides between the empty view
            // and the list and releases isBusy.
            if (mCourseListRecycleSmartview.isRefreshing()) {
                mCourseListRecycleSmartview.finishRefresh(false);
            } else {
                mCourseListRecycleSmartview.finishLoadMore(false);
            }
            updateEmptyState();
            Logger.log("getSelectPageCenterError ==" + error);
        }
    }

    /**
     * Filled only by showDirectories and shared with directoryPopup.
     */
    private List<CourseDirectoryBean.DataBean> directories = new ArrayList<>();

    private boolean onSearchAction(TextView v, int actionId, KeyEvent event) {
        // Returning true consumes the search action; any other action is left to the default
        // handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            performSearch();
            return true;
        }
        return false;
    }

    private void performSearch() {
        // Because of trim, "  java " equals a current keyword "java" and causes no reload. The
        // keyboard is hidden even when nothing changes.
        String key = CourseListActivity.this.mCourseListTopSearch.getText().toString().trim();
        DateUtils.hideKeyboard(this);
        if (!TextUtils.equals(keyword, key)) {
            keyword = key;
            if (mCourseListRecycleSmartview != null) {
                mCourseListRecycleSmartview.autoRefresh();
            }
        }
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Clicks are dropped while isBusy or when ClickUtils.isValidClick() returns false.
        if (isBusy || !ClickUtils.isValidClick()) {
            return;
        }
        openCourseDetail(position);
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        if (presenter != null) {
            // The first argument tells the presenter whether this is a refresh (true) or a
            // load-more (false).
            presenter.loadCourses(true, keyword, directoryId, sortId, true);
        }
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        if (presenter != null) {
            presenter.loadCourses(false, keyword, directoryId, sortId, true);
        }
    }

    private void openCourseDetail(int index) {
        // Nothing opens if there is no item at that position.
        SelectPagerCenterListBean.DataBean.RecordsBean item = adapter.getItem(index);
        if (item != null) {
            String courseId = item.getId();
            try {
                // A non-numeric course id is caught and logged, and no screen opens.
                int ncId = Integer.parseInt(courseId);
                // An add status of "1" opens CourseDetailActivity; any other value, null included,
                // opens CourseDetailNotJionActivity.
                if (TextUtils.equals("1", item.getAddStatus())) {
                    startActivity(CourseDetailActivity.newCourseIntent(this, item.getName(), 1, item.getType(), ncId));
                } else {
                    startActivity(CourseDetailNotJionActivity.getStartIntent(this, item.getName(), false, item.getType(), ncId));
                }
            } catch (Exception ex) {
                Logger.log(ex.getMessage());
            }
        }
    }

}
