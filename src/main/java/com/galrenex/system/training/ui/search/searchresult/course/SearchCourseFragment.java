/*
 * Shows course search results for a keyword inside SearchResultsActivity, with a sort popup and a
 * catalog popup above a pull-to-refresh list. initData builds a CourseListPresenter from the
 * host's data manager and event bus, requests directories and sets up the list, and the list's
 * autoRefresh starts the first loadCourses. Refresh and load-more both call loadCourses with the
 * current keyword, typeId and sortKey; the presenter answers through showCourses or
 * showCoursesError, which update the list and end the refresh or load-more state. Picking a
 * different sort or catalog, or receiving an event with one of two codes, starts a new refresh.
 * getActivity is cast to SearchResultsActivity, so the host must be of that type.
 */
package com.galrenex.system.training.ui.search.searchresult.course;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cysator.riverchief.framework.bean.CourseDirectoryBean;
import com.cysator.riverchief.framework.bean.SelectDirectoryListBean;
import com.cysator.riverchief.framework.bean.SelectPagerCenterListBean;
import com.cysator.riverchief.framework.data.BusEvent;
import com.cysator.riverchief.framework.data.EventCenter;
import com.galrenex.panwen.portal.prd.R;
import com.galrenex.system.training.ui.course.CourseDetailActivity;
import com.galrenex.system.training.ui.coursedetail.CourseDetailNotJionActivity;
import com.galrenex.system.training.ui.search.searchresult.SearchResultsActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import app.core.BaseLazyFragment;
import mvp.CourseListPresenter;
import mvp.CourseListView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import app.ui.popup.CourseTypePopup;
import app.ui.popup.RankPopup;
import widget.LoadingDialog;
import widget.ToastUtils;
import util.ClickUtils;
import util.Logger;

public class SearchCourseFragment extends BaseLazyFragment implements CourseListView {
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
    @BindView(R.id.course_list_recycle_empt_tv)
    TextView mCourseListRecycleEmptTv;


    /**
     * Rows shown by the adapter; showCourses clears or extends this list and then calls
     * notifyDataSetChanged.
     */
    private List<SelectPagerCenterListBean.DataBean.RecordsBean> courseList = new ArrayList<>();
    private SearchCourseNewAdapter adapter;
    private CourseListPresenter presenter;

    private SearchResultsActivity searchActivity;

    /**
     * Starting catalog id; onCatalogSelected replaces it only when a different numeric id is
     * chosen.
     */
    private int typeId = 0;
    /**
     * Starting sort value; onSortSelected refreshes only when a different value is picked.
     */
    private String sortKey = "score";

    /**
     * Set by matching events and consumed by onResume or by becoming visible, so the reload waits
     * until the user can see the list.
     */
    private boolean needRefresh = false;
    /**
     * True from onResume's refresh until updateEmptyView runs; while it is true, row taps are
     * ignored.
     */
    private boolean refreshing = false;

    private List<CourseDirectoryBean.DataBean> catalogList = new ArrayList<>();
    private CourseTypePopup catalogPopup;
    private RankPopup rankPopup;

    private String keyWord;

    /**
     * The no-argument constructor below fixes the index at 2 and leaves keyWord null unless
     * initViews restores it from saved state.
     */
    public SearchCourseFragment(int fragmentIndex, String keyWord){
         setFragmentIndex(fragmentIndex);
         setSelectIndex(fragmentIndex);
         this.keyWord=keyWord;
    }
    public SearchCourseFragment() {
        setFragmentIndex(2);
        setSelectIndex(2);
    }

    @Override
    protected void initData() {
        super.initData();
        // The cast throws if the host is another activity type. With no host, setup is skipped and
        // presenter stays null, so every presenter callback below does nothing.
        searchActivity = (SearchResultsActivity) getActivity();
        if (searchActivity != null) {
            mCourseListRecycleEmptTv.setText(R.string.no_content_found);
            presenter = new CourseListPresenter(searchActivity.dataManager, searchActivity.eventBus);
            presenter.attachView(this);
            // The directories arrive asynchronously through showDirectories or showDirectoryError;
            // the course list is set up regardless of the outcome.
            presenter.loadDirectories();
            initRecyclerView();
        }
    }

    @Override
    protected boolean needEventBus() {
        return true;
    }

    @Override
    public void onReload() {

    }

    @Override
    protected void onEventReceived(EventCenter center) {
        super.onEventReceived(center);
        if (searchActivity != null) {
            int eventCode = center.getEventCode();
            // Only these two event codes mark the list stale; the refresh itself is deferred to
            // onResume or setUserVisibleHint.
            if (eventCode == 120401 ||
                    eventCode == 20110501) {
                needRefresh = true;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Unlike setUserVisibleHint, this path also sets refreshing, which blocks row taps until
        // the load result arrives.
        if (needRefresh) {
            if (mCourseListRecycleSmartview != null) {
                needRefresh = false;
                refreshing = true;
                mCourseListRecycleSmartview.autoRefresh();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (needRefresh) {
                if (mCourseListRecycleSmartview != null) {
                    needRefresh = false;
                    mCourseListRecycleSmartview.autoRefresh();
                }
            }
        }
    }

    @Override
    protected int getBodyLayoutId() {
        return R.layout.fragment_search_course;
    }
    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // Bundle.getString returns the "" default when the key is absent or null, so an empty
        // saved keyword leaves the current one unchanged. If the adapter already exists, it gets
        // the restored keyword and is rebound; otherwise the field holds the keyword for
        // initRecyclerView.
        if(savedInstanceState!=null){
             String saveKey=savedInstanceState.getString("mKeyWord","");
             if(!TextUtils.isEmpty(saveKey)){
                 this.keyWord=saveKey;
                 if(adapter!=null){
                     adapter.setKeyword(keyWord);
                     adapter.notifyDataSetChanged();
                 }
             }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // initViews reads this back under the same key.
        outState.putString("mKeyWord",keyWord);
    }

    @Override
    public void onSelectDirectoryListError(String msg) {

    }

    @Override
    public void showDirectories(List<CourseDirectoryBean.DataBean> catalog) {
        // Directory results are appended to catalogList. The popup is built only on the first
        // response, so later responses add to the same list the popup already holds.
        if (presenter != null) {
            LoadingDialog.dismiss();
            catalogList.addAll(catalog);
            if (catalogPopup == null) {
                catalogPopup = new CourseTypePopup(searchActivity, catalogList);
                catalogPopup.setOnSelectListener(this::onCatalogSelected);
                catalogPopup.setOndismissListener(this::resetTypeArrow);
            }
        }
    }

    @Override
    public void showDirectoryError(String msg) {
        if (presenter != null) {
            LoadingDialog.dismiss();
            ToastUtils.show(searchActivity, msg);
        }
    }

    @Override
    public void showRanks(List<SelectDirectoryListBean.DataBean> catalogList) {

    }

    @Override
    public void showCourses(boolean isOrderChange, List<SelectPagerCenterListBean.DataBean.RecordsBean> list) {
        if (presenter != null) {
            // When isRefreshing() is true, the held courses are cleared first, so the results
            // replace them. Otherwise the results are appended.
            if (mCourseListRecycleSmartview.isRefreshing()) {
                courseList.clear();
            }
            courseList.addAll(list);
            adapter.notifyDataSetChanged();
            // Checked again after the list update: a refresh ends with finishRefresh and uses
            // isOrderChange as the no-more-data flag, while a load-more passes the same flag to
            // finishLoadMore; true stops further load-more.
            if (mCourseListRecycleSmartview.isRefreshing()) {
                mCourseListRecycleSmartview.finishRefresh(0, true);
                mCourseListRecycleSmartview.setNoMoreData(isOrderChange);
            } else {
                mCourseListRecycleSmartview.finishLoadMore(0, true, isOrderChange);
            }
            updateEmptyView();
        }
    }


    @Override
    public void onRefresh() {

    }

    @Override
    public void showCoursesError(String errorMsg) {
        if (presenter != null) {
            // On failure the list is left as it was; only the refresh or load-more state is closed
            // and the empty view is re-evaluated.
            if (mCourseListRecycleSmartview.isRefreshing()) {
                mCourseListRecycleSmartview.finishRefresh(false);
            } else {
                mCourseListRecycleSmartview.finishLoadMore(false);
            }
            updateEmptyView();
            Logger.log("getSelectPageCenterError ==" + errorMsg);
        }
    }

    @Override
    public void onSaveEvent(List<BusEvent.SaveType> saveType) {

    }

    @Override
    public void onUpdateEvent(List<BusEvent.UpdateType> updateType) {

    }

    /**
     * The item id must parse as an int; a non-numeric or null id is only logged, and nothing
     * opens. An addStatus of "1" opens CourseDetailActivity, and any other value, including null,
     * opens CourseDetailNotJionActivity.
     */
    private void openCourseDetail(int position) {
        SelectPagerCenterListBean.DataBean.RecordsBean item = adapter.getItem(position);
        if (item != null && searchActivity != null) {
            String selectId = item.getId();
            try {
                int id = Integer.parseInt(selectId);
                String workAdd = item.getAddStatus();
                if (TextUtils.equals("1", workAdd)) {
                    //已经加入
                    startActivity(CourseDetailActivity.newCourseIntent(searchActivity, item.getName(), 1, item.getType(), id));
                } else {
                    startActivity(CourseDetailNotJionActivity.getStartIntent(searchActivity, item.getName(),
                            false, item.getType(), id));
                }
            } catch (Exception e) {
                Logger.log(e.getMessage());
            }
        }
    }

    /**
     * The autoRefresh at the end fires onRefresh, which performs the first loadCourses call with
     * refresh set to true.
     */
    private void initRecyclerView() {
        adapter = new SearchCourseNewAdapter(searchActivity,keyWord);
        adapter.setNewData(courseList);
        adapter.setOnItemChildClickListener(this::onItemChildClick);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mCourseListRecycle.setLayoutManager(layoutManager);
        mCourseListRecycle.setAdapter(adapter);
        mCourseListRecycleSmartview.setOnRefreshListener(this::onRefresh);
        mCourseListRecycleSmartview.setOnLoadMoreListener(this::onLoadMore);
        // 加载数据
        mCourseListRecycleSmartview.autoRefresh();

    }

    /**
     * Also clears refreshing, so rows become tappable again after every load result, whether it
     * succeeded or failed.
     */
    private void updateEmptyView() {
        refreshing = false;
        if (courseList.size() > 0) {
            mCourseListRecycleEmpt.setVisibility(View.GONE);
            mCourseListRecycle.setVisibility(View.VISIBLE);
        } else {
            mCourseListRecycleEmpt.setVisibility(View.VISIBLE);
            mCourseListRecycle.setVisibility(View.GONE);
        }
    }

    private void resetTypeArrow() {
        setArrowState(mCourseListType, false);
    }

    @OnClick({R.id.course_list_rank, R.id.course_list_type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.course_list_rank: {
                toggleRankPopup();
            }
            break;

            case R.id.course_list_type: {
                toggleCatalogPopup();
            }
            break;
        }
    }

    /**
     * Taps are dropped while a resume refresh is running, and ClickUtils.isValidClick filters out
     * repeated taps.
     */
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (!refreshing) {
            if (ClickUtils.isValidClick()) {
                openCourseDetail(position);
            }
        }
    }

    /**
     * The first argument is true for a refresh and false for load-more, which is the only
     * difference from onLoadMore.
     */
    private void onRefresh(RefreshLayout mSmartRefreshLayout) {
        if (presenter != null) {
            presenter.loadCourses(true, keyWord, typeId, sortKey, true);
        }
    }

    private void onLoadMore(RefreshLayout mSmartRefreshLayout) {
        if (presenter != null) {
            presenter.loadCourses(false, keyWord, typeId, sortKey, true);
        }
    }

    /**
     * Choosing the sort that is already active changes neither the label nor the list.
     */
    private void onSortSelected(String rankName, String sortValue) {
        if (!TextUtils.equals(sortValue, sortKey)) {
            sortKey = sortValue;
            mCourseListRank.setText(rankName);
            if (mCourseListRecycleSmartview != null) {
                mCourseListRecycleSmartview.autoRefresh();
            }
        }
    }

    private void resetRankArrow() {
        setArrowState(mCourseListRank, false);
    }

    /**
     * The label updates even when the id is unchanged or unparseable. A non-numeric or null id
     * throws inside the try and is only logged, so typeId keeps its old value.
     */
    private void onCatalogSelected(String catalog, String id) {
        mCourseListType.setText(catalog);
        try {
            Integer newId = Integer.valueOf(id);
            if (typeId != newId) {
                typeId = newId;
                mCourseListRecycleSmartview.autoRefresh();
            }
        } catch (Exception e) {
            Logger.log(e.getMessage());
        }
    }

    /**
     * A status of true paints the label blue with the normal arrow, and false paints it gray with
     * the gray arrow. Bounds are set because setCompoundDrawables draws nothing for a drawable
     * without bounds.
     */
    private void setArrowState(TextView textView, boolean status) {
        if (searchActivity != null) {
            if (status) {
                textView.setTextColor(ContextCompat.getColor(searchActivity, R.color.blue_3e));
                Drawable drawable = getResources().getDrawable(R.mipmap.icon_arrow_type_nor);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                textView.setCompoundDrawables(null, null, drawable, null);
            } else {
                textView.setTextColor(ContextCompat.getColor(searchActivity, R.color.gray_60));
                Drawable drawable = getResources().getDrawable(R.mipmap.icon_arrow_type_gray);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                textView.setCompoundDrawables(null, null, drawable, null);
            }
        }
    }

    /**
     * The catalog popup exists only after showDirectories has run, so taps before then show a
     * toast. When the popup is dismissed, its listener calls resetTypeArrow to gray the arrow
     * again.
     */
    private void toggleCatalogPopup() {
        if (catalogPopup == null) {
            ToastUtils.show(context, getString(R.string.course_catalog_empt));
        } else {
            PopupWindow catalog = catalogPopup;
            if (catalog.isShowing()) {
                catalog.dismiss();
            } else {
                catalog.showAsDropDown(mCourseListType, 0, 0);
                setArrowState(mCourseListType, true);
            }
        }
    }

    /**
     * Created on the first tap. Picking a sort calls onSortSelected, and dismissing the popup
     * grays the arrow through resetRankArrow.
     */
    private void toggleRankPopup() {
        if (rankPopup == null) {
            rankPopup = new RankPopup(searchActivity, true);
            rankPopup.setOnItemClickListener(this::onSortSelected);
            rankPopup.setOndismissListener(this::resetRankArrow);
        }
        if (rankPopup.isShowing()) {
            rankPopup.dismiss();
        } else {
            rankPopup.showAsDropDown(mCourseListRank, 0, 0);
            setArrowState(mCourseListRank, true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching keeps the presenter from calling back into this destroyed fragment.
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
