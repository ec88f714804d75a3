/*
 * Shows either a course's catalog tree or its paged list of evaluations on one screen, chosen by
 * the "isCatalog" extra that createIntent writes and initViews reads. In catalog mode a
 * CatalogPresenter is attached, and each pull-to-refresh calls loadCatalog, which answers through
 * showCatalog or showCatalogError. In evaluation mode an EstimatePresenter is attached, and
 * refresh or load-more calls loadEvaluations, which answers through onLoadSuccess or onLoadError.
 * Only the presenter for the chosen mode is created, and each callback returns early when its
 * presenter is null, so callbacks of the other mode do nothing. Both modes share one RecyclerView,
 * one SmartRefreshLayout and the empty view toggled by updateEmptyState.
 */
package com.galrenex.system.training.ui.coursedetail.catalog;

import titlebar.TitleBarHelper;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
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
import com.cysator.riverchief.framework.bean.CourseDirectoryTreeBean;
import com.cysator.riverchief.framework.bean.EvaluationListBean;
import com.cysator.riverchief.framework.data.BusEvent;
import com.galrenex.panwen.portal.prd.R;
import com.galrenex.system.training.ui.course.fragment.catalog.adapter.CatalogAdapter;
import com.galrenex.system.training.ui.course.fragment.estimate.EstimateAdapter;
import com.galrenex.system.training.ui.course.fragment.estimate.EstimatePresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import catalog.CatalogPresenter;
import catalog.CatalogView;
import contract.EvaluationView;
import util.ClickUtils;
import widget.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class CatalogEstimateListActivity extends BaseActivity implements CatalogView, EvaluationView {

    @BindView(R.id.native_title_bar_guider)
    TextView mNativeTitleBarGuider;
    @BindView(R.id.native_title_bar_text)
    TextView mNativeTitleBarText;
    @BindView(R.id.native_title_bar_back)
    ImageView mNativeTitleBarBack;
    @BindView(R.id.native_title_back_partal)
    ImageView mNativeTitleBarBackPartal;
    @BindView(R.id.title_parent)
    LinearLayout mTitleParent;

    @BindView(R.id.more_catalog_estimate_count)
    TextView mMoreCatalogEstimateCount;
    @BindView(R.id.more_catalog_estimate_count_parent)
    LinearLayout mMoreCatalogEstimateCountParent;
    @BindView(R.id.more_catalog_estimate_list_empt)
    LinearLayout mMoreCatalogEstimateListEmpt;
    @BindView(R.id.more_catalog_estimate_list)
    RecyclerView mMoreCatalogEstimateList;
    @BindView(R.id.more_catalog_estimate_smartview)
    SmartRefreshLayout mMoreCatalogEstimateSmartview;

    /**
     * Set once from the intent in initViews; it fixes the presenter, listeners and title for the
     * life of the screen.
     */
    private boolean isCatalog = false;

    private EstimatePresenter estimatePresenter;
    private EstimateAdapter evaluationAdapter;

    private CatalogPresenter catalogPresenter;
    private CatalogAdapter catalogAdapter;
    /**
     * Stays -1 when the intent has no "courseId" extra, and is passed unchanged to both
     * presenters.
     */
    private int courseId;
    private String courseType;

    /**
     * Backing list handed to the evaluation adapter by setNewData; onLoadSuccess changes it in
     * place and then notifies the adapter, so it must stay the same list instance.
     */
    private List<EvaluationListBean.DataBean.RecordsBean> evaluations = new ArrayList<>();
    /**
     * Replaced in full on each non-empty showCatalog result; after a catalog error its size
     * decides the empty state.
     */
    private List<CourseDirectoryTreeBean.DataBean> catalogItems = new ArrayList<>();

    /**
     * initViews overrides this with TRAINING_MICROVIDEO for courseType "1" and TRAINING_STUDYPLAN
     * for "2"; any other value, null included, keeps this default for every loadEvaluations call.
     */
    private String moduleType = "TRAINING_COURSEONLINE";  //模块类型

    @Override
    protected int getLayoutId() {
        return R.layout.activity_catalog_estimate_list;
    }

    @Override
    protected void initViews() {
        TitleBarHelper.setup(mNativeTitleBarGuider,this);
        mNativeTitleBarBack.setVisibility(View.VISIBLE);
        mNativeTitleBarBackPartal.setVisibility(View.VISIBLE);

        // The keys read here must match those written in createIntent; with no intent, isCatalog
        // stays false and the screen runs in evaluation mode.
        Intent intent = getIntent();
        if (intent != null) {
            isCatalog=intent.getBooleanExtra("isCatalog",false);
            courseId=intent.getIntExtra("courseId",-1);
            courseType=intent.getStringExtra("courseType");
        }
        mNativeTitleBarText.setText(isCatalog ? getString(R.string.course_catalog) : getString(R.string.course_evaluation));
        if (isCatalog) {
            // The count header is only filled by onLoadSuccess, so it is hidden in catalog mode.
            mMoreCatalogEstimateCountParent.setVisibility(View.GONE);
            catalogPresenter = new CatalogPresenter(mDataManager, mEventBus);
            catalogPresenter.attachView(this);
            // The presenter is attached first because autoRefresh in setupCatalogRefresh leads to
            // onCatalogRefresh, which returns early while catalogPresenter is null.
            setupCatalogRefresh();
        } else {
            estimatePresenter = new EstimatePresenter(mDataManager, mEventBus);
            estimatePresenter.attachView(this);
            // TextUtils.equals accepts null, so a missing courseType falls through to the default
            // module type.
            if (TextUtils.equals("1", courseType)) {
                moduleType = "TRAINING_MICROVIDEO";
            } else if (TextUtils.equals("2", courseType)) {
                moduleType = "TRAINING_STUDYPLAN";
            }
            // Runs after the presenter is attached, because its autoRefresh leads to
            // onEvaluationRefresh, which returns early while estimatePresenter is null.
            setupEvaluationList();
        }

    }

    /**
     * Returns false, yet mEventBus is still passed to both presenters; the onRefresh, onSaveEvent
     * and onUpdateEvent callbacks below have empty bodies.
     */
    @Override
    protected boolean usesEventBus() {
        return false;
    }

    /**
     * Merges one page of evaluations. The header shows the server total, not the loaded count: a
     * total of 23 with 10 rows loaded shows 23 followed by the estimate_count text.
     */
    @Override
    public void onLoadSuccess(int total, boolean islastPage, List<EvaluationListBean.DataBean.RecordsBean> records) {
        if (estimatePresenter == null) {
            return;
        }

        // The accumulated list is cleared only when isRefreshing() is true. In that case the page
        // replaces the list; otherwise it is appended.
        if (mMoreCatalogEstimateSmartview.isRefreshing()) {
            evaluations.clear();
        }
        String size = total + getString(R.string.estimate_count);//条
        mMoreCatalogEstimateCount.setText(size);
        evaluations.addAll(records);

        if (evaluationAdapter != null) {
            evaluationAdapter.notifyDataSetChanged();
        }
        // The finish call must match the action in progress; after a refresh,
        // setNoMoreData(islastPage) decides whether load-more may ask for a further page.
        if (mMoreCatalogEstimateSmartview.isRefreshing()) {
            mMoreCatalogEstimateSmartview.finishRefresh(0, true);
            mMoreCatalogEstimateSmartview.setNoMoreData(islastPage);
        } else {
            mMoreCatalogEstimateSmartview.finishLoadMore(0, true, islastPage);
        }

        // Follows the accumulated list rather than this page, so an empty later page still leaves
        // earlier rows visible.
        updateEmptyState(evaluations.size());
    }

    /**显示评论异常*/
    @Override
    public void onLoadError(String error) {
        if (this.estimatePresenter == null) {
            return;
        }
        // A failed page leaves the list untouched; the empty view reflects rows already loaded, so
        // a failed load-more on a non-empty list keeps it shown.
        if (mMoreCatalogEstimateSmartview.isRefreshing()) {
            mMoreCatalogEstimateSmartview.finishRefresh(false);
        } else {
            mMoreCatalogEstimateSmartview.finishLoadMore(false);
        }
        ToastUtils.show(this, error);

        updateEmptyState(evaluations.size());
    }

    /**
     * The adapter is tied to the shared evaluations list before autoRefresh, so the first page
     * lands in a list the adapter already displays.
     */
    private void setupEvaluationList() {
        evaluationAdapter = new EstimateAdapter(this, false);
        evaluationAdapter.setNewData(evaluations);
        mMoreCatalogEstimateList.setAdapter(evaluationAdapter);
        mMoreCatalogEstimateList.setLayoutManager(new LinearLayoutManager(this));
        // Refresh calls loadEvaluations with true and load-more with false, both with the same
        // moduleType and courseId.
        mMoreCatalogEstimateSmartview.setOnRefreshListener(this::onEvaluationRefresh);
        mMoreCatalogEstimateSmartview.setOnLoadMoreListener(this::onEvaluationLoadMore);
        mMoreCatalogEstimateSmartview.autoRefresh();
    }


    private void setupCatalogRefresh() {
        mMoreCatalogEstimateSmartview.setOnRefreshListener(this::onCatalogRefresh);
        // Catalog mode registers only a refresh listener and passes false to setEnableLoadMore().
        // No load-more listener is set, so there is no load-more handler in this mode.
        mMoreCatalogEstimateSmartview.setEnableLoadMore(false);
        mMoreCatalogEstimateSmartview.autoRefresh();
    }

    /**
     * Requests the next page; reached only in evaluation mode, where load-more stays enabled.
     */
    private void onEvaluationLoadMore(RefreshLayout refreshLayout) {
        if (this.estimatePresenter == null) {
            return;
        }
        this.estimatePresenter.loadEvaluations(false,moduleType,courseId);
    }

    /**
     * Shows exactly one of the empty view and the list; a size of 0 shows the empty view.
     */
    private void updateEmptyState(int size) {
        if (size > 0) {
            mMoreCatalogEstimateListEmpt.setVisibility(View.GONE);
            mMoreCatalogEstimateList.setVisibility(View.VISIBLE);
        } else {
            mMoreCatalogEstimateListEmpt.setVisibility(View.VISIBLE);
            mMoreCatalogEstimateList.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onSaveEvent(List<BusEvent.SaveType> action) {

    }

    @Override
    public void onUpdateEvent(List<BusEvent.UpdateType> action) {

    }

    /**
     * On a non-empty result this replaces catalogItems and builds a new CatalogAdapter, with its
     * click wiring and a new layout manager, on every call. A null or empty result only ends the
     * refresh and shows the empty view, leaving any earlier adapter attached.
     */
    @Override
    public void showCatalog(List<CourseDirectoryTreeBean.DataBean> course) {
        if (this.catalogPresenter == null) {
            return;
        }

        if (course != null && course.size() > 0) {
            if (mMoreCatalogEstimateSmartview.isRefreshing()) {
                mMoreCatalogEstimateSmartview.finishRefresh(0, true);
            }
            catalogItems.clear();
            catalogItems.addAll(course);
            catalogAdapter = new CatalogAdapter(this);
            catalogAdapter.setNewData(catalogItems);
            catalogAdapter.setOnItemChildClickListener(this::onCatalogItemChildClick);
            // Every lesson argument is ignored; onLessonClick only shows the join-study prompt.
            catalogAdapter.setLessonListener((chapterId, lessonType, videoId, videoTitle, heartBeat, recordId, videoKind, finished, lessonProgress) ->
                    onLessonClick(chapterId, lessonType, videoId, videoTitle, heartBeat, recordId, videoKind, finished, lessonProgress));
            mMoreCatalogEstimateList.setAdapter(catalogAdapter);
            mMoreCatalogEstimateList.setLayoutManager(new LinearLayoutManager(this));

            catalogAdapter.notifyDataSetChanged();
            updateEmptyState(catalogItems.size());
        } else {
            if (mMoreCatalogEstimateSmartview.isRefreshing()) {
                mMoreCatalogEstimateSmartview.finishRefresh(0, true);
            }

            mMoreCatalogEstimateListEmpt.setVisibility(View.VISIBLE);
            mMoreCatalogEstimateList.setVisibility(View.GONE);

        }
    }

    /**
     * Ends whichever indicator is active as failed and shows the error; catalogItems is kept, so a
     * catalog loaded earlier stays visible.
     */
    @Override
    public void showCatalogError(String error) {
        if (this.catalogPresenter == null) {
            return;
        }
        if (mMoreCatalogEstimateSmartview.isRefreshing()) {
            mMoreCatalogEstimateSmartview.finishRefresh(false);
        } else {
            mMoreCatalogEstimateSmartview.finishLoadMore(false);
        }
        ToastUtils.show(this, error);

        updateEmptyState(catalogItems.size());
    }

    private void onLessonClick(String chapterId, int lessonType, String videoId, String videoTitle, String heartBeat, String recordId, String videoKind, String finished, Integer lessonProgress) {
        ToastUtils.show(this, getString(R.string.please_join_study_first));
    }

    /**
     * Looks up the row by position in catalogAdapter and returns on a null item. A click on a
     * chapter header flips that item's close flag and redraws the whole list; a click on a lesson
     * shows the same prompt as onLessonClick; any other view id does nothing.
     */
    private void onCatalogItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        CourseDirectoryTreeBean.DataBean item = catalogAdapter.getItem(position);
        if (null == item) {
            return;
        }
        switch (view.getId()) {

            case R.id.item_catalog_common_chapter_name_parent:
                item.setClose(!item.isClose());//展开关闭
                catalogAdapter.notifyDataSetChanged();
                break;
            case R.id.item_catalog_common_lesson:
                ToastUtils.show(this, getString(R.string.please_join_study_first));
                break;

        }
    }

    /**
     * Reloads the whole catalog on each refresh; this mode has no paging.
     */
    private void onCatalogRefresh(RefreshLayout refreshLayout) {
        if (this.catalogPresenter == null) {
            return;
        }
        this.catalogPresenter.loadCatalog(courseId, courseType);
    }

    private void onEvaluationRefresh(RefreshLayout refreshLayout) {
        if (this.estimatePresenter == null) {
            return;
        }
        this.estimatePresenter.loadEvaluations(true,moduleType,courseId);
    }

    /**
     * The loading and message callbacks have empty bodies; progress shows only through the refresh
     * layout's own indicator.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    public void showMessage(String message) {

    }

    /**
     * Evaluations are only listed on this screen, never saved, so there is nothing to show.
     */
    @Override
    public void onSaveSuccess() {

    }

    @Override
    public void onSaveError(String message) {

    }

    @OnClick({R.id.native_title_bar_back, R.id.native_title_back_partal})
    public void onViewClicked(View view) {
          // Both back actions run only when ClickUtils.isValidClick() allows it, on top of the
          // debouncing listener set in the binding.
          if(ClickUtils.isValidClick())
          {
              // The plain back icon finishes this screen only, while the partal icon calls
              // finishOtherActivities instead.
              switch (view.getId()) {
                  case R.id.native_title_bar_back:
                      finish();
                      break;
                  case R.id.native_title_back_partal:
                      finishOtherActivities();
                      break;
              }
          }
    }

    /**
     * Only the presenter created for the active mode is non-null, so at most one detachView runs.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (estimatePresenter != null) {
            estimatePresenter.detachView();
        }
        if (catalogPresenter != null) {
            catalogPresenter.detachView();
        }
    }

    /**
     * The extra keys must match those read in initViews; a null courseType selects
     * TRAINING_COURSEONLINE in evaluation mode.
     */
    public static Intent createIntent(Activity activity, boolean isCatalog, int courseId, String courseType) {
        Intent intent = new Intent(activity, CatalogEstimateListActivity.class);
        intent.putExtra("isCatalog", isCatalog);
        intent.putExtra("courseId",courseId);
        intent.putExtra("courseType",courseType);
        return intent;
    }
}
