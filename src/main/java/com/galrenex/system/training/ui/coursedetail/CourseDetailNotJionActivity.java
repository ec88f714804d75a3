/*
 * Shows a course's details to a user who has not yet joined it, and lets them join. When the
 * launch intent says "not joined", initViews creates a CourseDetailPresenter, requests the detail
 * and the catalog, and records a view; the presenter's CourseDetailView callbacks then fill the
 * introduction, a short catalog preview and a short review preview inside one NestedScrollView.
 * The three tabs and the scroll position stay in step: tapping a tab scrolls to its section, and
 * scrolling selects the tab whose section is on screen. Joining goes through a confirm dialog,
 * then a loading dialog, and on success opens CourseDetailActivity and closes this screen.
 */
package com.galrenex.system.training.ui.coursedetail;

import util.DateUtils;
import titlebar.TitleBarHelper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cysator.riverchief.framework.base.BaseActivity;
import com.cysator.riverchief.framework.bean.CoureseDetailBean;
import com.cysator.riverchief.framework.bean.CourseDirectoryTreeBean;
import com.cysator.riverchief.framework.bean.EvaluationListBean;
import com.cysator.riverchief.framework.data.BusEvent;
import com.cysator.riverchief.framework.data.EventCenter;
import com.cysator.riverchief.framework.util.download.GlideImageLoader;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.galrenex.panwen.portal.prd.R;
import com.galrenex.system.training.ui.aliPlay.AliVideoPlayerActivity;
import com.galrenex.system.training.ui.course.CourseDetailActivity;
import com.galrenex.system.training.ui.course.fragment.catalog.adapter.CatalogAdapter;
import com.galrenex.system.training.ui.course.fragment.estimate.EstimateAdapter;
import com.galrenex.system.training.ui.course.fragment.introduce.TeacherItemAdapter;
import com.galrenex.system.training.ui.coursedetail.catalog.CatalogEstimateListActivity;
import com.galrenex.system.training.ui.web.FileOpenWebActivity;
import com.galrenex.system.training.ui.web.TrainingWebActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import contract.CourseDetailView;
import dialog.ConfirmDialog;
import widget.LoadingDialog;
import widget.ToastUtils;
import util.ClickUtils;
import util.Logger;
import org.greenrobot.eventbus.EventBus;

public class CourseDetailNotJionActivity extends BaseActivity implements CourseDetailView {

    @BindView(R.id.course_detail_hint_title_bar_back)
    ImageView mHintTitleBarBack;

    @BindView(R.id.course_detail_hint_title_bar_guider)
    TextView mHintTitleBarGuider;

    @BindView(R.id.course_detail_hint_title_bar_tilte)
    TextView mHintTitleBarTile;

    @BindView(R.id.course_detail_title_bar_parent)
    LinearLayout mTitleParent;

    @BindView(R.id.course_detail_hint_title_bar_parent)
    LinearLayout mHintTitleParent;

    @BindView(R.id.course_detail_toolbar)
    Toolbar mToolbar;

    @BindView(R.id.course_detail_barlayout)
    AppBarLayout mAppBarlayout;

    @BindView(R.id.course_detail_title_bar_img_back)
    ImageView mCourseDetailTitleBarImgBack;

    @BindView(R.id.course_detail_title_bar_img_share)
    ImageView mCourseDetailTitleBarImgShare;

    @BindView(R.id.course_detail_title_bar_img_follow)
    ImageView mCourseDetailTitleBarImgFollow;

    @BindView(R.id.course_detail_title_cover)
    ImageView mCourseDetailCover;

    @BindView(R.id.course_detail_title_bar_guider)
    TextView mCourseDetailTitleBarGuider;

    @BindView(R.id.course_detail_tab_layout)
    TabLayout mTabLayout;

    @BindView(R.id.course_detail_viewpager)
    NestedScrollView mViewpager;

    @BindView(R.id.course_detail_concern)
    LinearLayout mCourseDetailConcern;

    @BindView(R.id.course_detail_share)
    LinearLayout mCourseDetailShare;

    @BindView(R.id.course_detail_enter_study)
    TextView mCourseDetailEnterStudy;

    @BindView(R.id.course_detail_scroll_introduce)
    LinearLayout mDemoImag1;

    @BindView(R.id.course_detail_scroll_catalog)
    LinearLayout mDemoImag2;

    @BindView(R.id.course_detail_scroll_estimate)
    LinearLayout mDemoImag3;

    @BindView(R.id.course_detail_scroll_estimate_count)
    TextView mCourseDetailScrollEstimateCount;

    @BindView(R.id.course_detail_scroll_estimate_empt)
    LinearLayout mCourseDetailScrollEstimateEmpt;

    @BindView(R.id.course_detail_scroll_estimate_list)
    RecyclerView mCourseDetailScrollEstimateList;

    @BindView(R.id.course_detail_scroll_estimate_more)
    TextView mCourseDetailScrollEstimateMore;

    @BindView(R.id.course_detail_scroll_estimate_list_parent)
    LinearLayout mCourseDetailScrollEstimateListParent;

    @BindView(R.id.course_detail_scroll_catalog_list)
    RecyclerView mCourseDetailScrollCatalogList;

    @BindView(R.id.course_detail_scroll_catalog_more)
    TextView mCourseDetailScrollCatalogMore;

    @BindView(R.id.course_detail_scroll_catalog_list_parent)
    LinearLayout mCourseDetailScrollCatalogListParent;

    @BindView(R.id.course_detail_bottom_parent)
    FrameLayout mCourseDetailBottomParent;

    @BindView(R.id.course_detail_cl_content)
    CoordinatorLayout mClContent;

    @BindView(R.id.course_detail_scroll_estimate_more_line)
    TextView mCourseDetailScrollEstimateMoreLine;

    @BindView(R.id.introduce_course_title)
    TextView mIntroduceCourseTitle;

    @BindView(R.id.introduce_course_score)
    TextView mIntroduceCourseScore;

    @BindView(R.id.introduce_course_study_number)
    TextView mIntroduceCourseStudyNumber;

    @BindView(R.id.introduce_course_introduce)
    TextView mIntroduceCourseIntroduce;

    @BindView(R.id.introduce_course_teacherList_tilte)
    TextView mIntroduceCourseTeacherListTilte;

    @BindView(R.id.introduce_course_teacherList)
    RecyclerView mIntroduceCourseTeacherList;

    @BindView(R.id.introduce_course_teacherList_parent)
    LinearLayout mIntroduceCourseTeacherListParent;

    @BindView(R.id.introduce_course_introduce_tilte)
    TextView mIntroduceCourseIntroduceTilte;

    /**
     * Read from the "joined" extra in initViews. It decides whether a presenter is created at all,
     * and it gates opening lessons from the catalog.
     */
    private boolean joined=false;

    /**
     * Overwritten by getStringExtra in initViews, so it can become null when the extra is absent.
     * The TextUtils.equals checks below accept null.
     */
    private String courseType="";

    /**
     * Stays -1 when the intent carries no "courseId". That value is still passed to the presenter
     * as is.
     */
    private int courseId=-1;

    private String courseName="";

    private EstimateAdapter estimateAdapter;

    private ConfirmDialog joinDialog;

    private List<CourseDirectoryTreeBean.DataBean> catalogList=new ArrayList<>();

    private List<EvaluationListBean.DataBean.RecordsBean> estimateList=new ArrayList<>();

    /**
     * Number of reviews shown inline. When the total count is higher, the list is cut to this size
     * and the "more" link appears.
     */
    private int estimatePreviewCount=3;
    /**
     * Number of top-level catalog entries shown inline. Longer catalogs are cut, and the full list
     * is reached through CatalogEstimateListActivity.
     */
    private int catalogPreviewCount=5;

    //目录adapter
    private CatalogAdapter catalogAdapter;

    /**
     * Created only on the not-joined path in initViews. Every view callback checks it for null, so
     * with "joined" true those callbacks do nothing.
     */
    private CourseDetailPresenter coursePresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_detail_notjoin;
    }

    @Override
    protected void initViews() {


        // Both the collapsed-bar title and the expanded-bar title are set up through the same
        // helper with this activity.
        TitleBarHelper.setup(mHintTitleBarGuider,this);

        TitleBarHelper.setup(mCourseDetailTitleBarGuider,this);


        Intent intent = getIntent();
        if (intent != null) {
            joined = intent.getBooleanExtra("joined", false);
            courseType = intent.getStringExtra("courseType");
            courseId = intent.getIntExtra("courseId", -1);
            courseName=intent.getStringExtra("courseName");
        }

        // When joined, only the share and follow icons are shown; no data is loaded and no
        // listeners are bound on this screen.
        if (joined){

            mCourseDetailTitleBarImgShare.setVisibility(View.VISIBLE);
            mCourseDetailTitleBarImgFollow.setVisibility(View.VISIBLE);

        }else{
            // Must run before data arrives, so that the tab and scroll listeners exist whichever
            // section fills first.
            initAppBarListeners();

            mCourseDetailTitleBarImgShare.setVisibility(View.GONE);
            mCourseDetailTitleBarImgFollow.setVisibility(View.GONE);

            coursePresenter=new CourseDetailPresenter(mDataManager,mEventBus);

            coursePresenter.attachView(this);

            coursePresenter.loadCourseDetail(courseId,courseType);

            coursePresenter.loadCatalog(courseId,courseType);

            // Maps courseType to the code passed to recordView: "1" gives micro-video, "2" gives
            // study plan, and any other value, null included, gives online course.
            String courseTypeCode="";

            if (TextUtils.equals("1",courseType)){
                courseTypeCode= "TRAINING_MICROVIDEO";
            } else if (TextUtils.equals("2",courseType)){
                courseTypeCode="TRAINING_STUDYPLAN";
            }else{
                courseTypeCode="TRAINING_COURSEONLINE";
            }

            coursePresenter.recordView(true,courseTypeCode,courseId);
        }



    }

    @Override
    protected boolean usesEventBus() {
        // Returning false only answers the base class hook. onJoinSuccess still posts through
        // EventBus.getDefault(), and posting needs no subscriber registration.
        return false;
    }

    /**
     * 初始化AppbarLayou监听，主要用于显示收起的title
     */
    private void initAppBarListeners() {
        // Fades in the collapsed title bar as the app bar scrolls away. At offset 0 (fully
        // expanded) only the large title row shows; at the full scroll range the hint bar is
        // opaque white; in between the alpha is proportional.
        mAppBarlayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {

            if (verticalOffset == 0) {
                mHintTitleParent.setBackgroundColor(Color.argb(0, 255, 255, 255));
                mHintTitleBarTile.setVisibility(View.GONE);
                mHintTitleBarBack.setVisibility(View.GONE);
                mToolbar.setVisibility(View.GONE);
                mTitleParent.setVisibility(View.VISIBLE);
            } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                //完全不透明
                mHintTitleParent.setBackgroundColor(Color.argb(255, 255, 255, 255));
                mHintTitleBarTile.setVisibility(View.VISIBLE);
                mHintTitleBarBack.setVisibility(View.VISIBLE);
                mToolbar.setVisibility(View.VISIBLE);
                mTitleParent.setVisibility(View.GONE);
            } else {
                //透明值
                int i = (int) ((float) Math.abs(verticalOffset) / appBarLayout.getTotalScrollRange() * 255);
                mHintTitleParent.setBackgroundColor(Color.argb(i, 255, 255, 255));
                mHintTitleBarTile.setVisibility(View.VISIBLE);
                mHintTitleBarBack.setVisibility(View.VISIBLE);
                mToolbar.setVisibility(View.VISIBLE);
                mTitleParent.setVisibility(View.GONE);
            }
        });

        // Tab clicks and scroll-driven tab selection are bound only here, so they exist only on
        // the not-joined path.
        bindTabClickListeners();

        setScrollListener();

    }

    private void setScrollListener() {
        // Picks a tab from the scroll position against the tops of the catalog and review
        // sections. Those tops are read again on every callback, so sections that grow after data
        // loads are measured correctly.
        mViewpager.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {

            int catalogStartY=mDemoImag2.getTop();

            int estimateStartY=mDemoImag3.getTop();

            // Example: catalog top 800 and review top 1500 with scrollY 1000 select tab 1
            // (catalog); scrollY 1500 or more selects tab 2.
            if (scrollY<catalogStartY){

                TabLayout.Tab tabAt = mTabLayout.getTabAt(0);
                if (tabAt!=null){
                    tabAt.select();
                }
            }else if (scrollY<estimateStartY){

                TabLayout.Tab tabAt = mTabLayout.getTabAt(1);
                if (tabAt!=null){
                    tabAt.select();
                }
            }else{
                TabLayout.Tab tabAt = mTabLayout.getTabAt(2);
                if (tabAt!=null){
                    tabAt.select();
                }
            }

        });
    }

    /**
     * Gives each tab's own view a click listener that smooth-scrolls to that section. The
     * resulting scroll then reselects the same tab through setScrollListener.
     */
    private void bindTabClickListeners() {

        for (int i = 0; i < mTabLayout.getTabCount(); i++) {

            TabLayout.Tab tabAt = mTabLayout.getTabAt(i);

            if (tabAt==null){
                // A missing tab ends the whole loop, so tabs after it get no click handler.
                return;
            }

            // TabLayout.Tab exposes no public view accessor here, so the tab's backing view is
            // read by reflection.
            Class<? extends TabLayout.Tab> aClass = tabAt.getClass();
            Field view = null;
            try {
                // The field name depends on the bundled library version: "view" in newer ones,
                // "mView" in older ones. If the field is absent, the exception is caught and logged,
                // and that tab keeps its default behaviour.
                try {
                    view = aClass.getDeclaredField("view");
                } catch (NoSuchFieldException e) {
                    view = aClass.getDeclaredField("mView");
                }
                view.setAccessible(true);

                View tab = (View) view.get(tabAt);

                if (tab==null){
                    // A tab with no view yet ends the method early, like a missing tab.
                    return;
                }

                // The tab index is stored as the view's tag so the shared lambda can tell which
                // section to scroll to.
                tab.setTag(i);

                tab.setOnClickListener(v -> {

                    int tag = (int) tab.getTag();

                    switch (tag) {

                        //简介
                        case 0: {

                            // getTop is taken relative to the scroll view's content, which is the
                            // y that smoothScrollTo expects.
                            int introduce = mDemoImag1.getTop();
                            //滚动到位置
                            mViewpager.smoothScrollTo(0, introduce);
                            break;
                        }
                        //课程目录
                        case 1: {

                            int catalog = mDemoImag2.getTop();
                            //滚动到位置
                            mViewpager.smoothScrollTo(0, catalog);

                            break;
                        }
                        //课程评价
                        case 2: {

                            int estimate = mDemoImag3.getTop();
                            //滚动到位置
                            mViewpager.smoothScrollTo(0, estimate);
                            break;
                        }

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                Logger.error(e.getMessage());
            }

        }
    }

    @OnClick({R.id.course_detail_enter_study,
            R.id.course_detail_hint_title_bar_back_partal,
            R.id.course_detail_hint_title_bar_back,
            R.id.course_detail_title_bar_back_partal,
            R.id.course_detail_title_bar_img_back,
            R.id.course_detail_scroll_estimate_more,
            R.id.course_detail_scroll_catalog_more,
            R.id.course_detail_concern,
            R.id.course_detail_share
    })
    public void onViewClicked(View view) {
        // Back buttons marked "partal" call finishOtherActivities, and the plain back icons call
        // finish. The two "more" links open the same list activity, with true for the catalog and
        // false for reviews.
        switch (view.getId()) {

            case R.id.course_detail_enter_study:

                showJoinDialog();

                break;

            case R.id.course_detail_hint_title_bar_back_partal:
            case R.id.course_detail_title_bar_back_partal:
                // ClickUtils.isValidClick filters rapid repeat taps, so that one tap does not
                // launch the same action twice.
                if (ClickUtils.isValidClick()){
                    finishOtherActivities();
                }
                break;

            case R.id.course_detail_title_bar_img_back:

            case R.id.course_detail_hint_title_bar_back:
                finish();
                break;

            case R.id.course_detail_scroll_estimate_more:

                if (ClickUtils.isValidClick()){
                    //查看全部评论
                    startActivity(CatalogEstimateListActivity.createIntent(this,false,courseId,courseType));
                }

                break;

            case R.id.course_detail_scroll_catalog_more:
                if (ClickUtils.isValidClick()){
                    //查看全部目录
                    startActivity(CatalogEstimateListActivity.createIntent(this,true,courseId,courseType));
                }
                break;

        }
    }

    /**
     * The dialog is built once and reused on later taps; onDestroy dismisses it and clears the
     * field.
     */
    private void showJoinDialog() {

        if (joinDialog==null){

            joinDialog=new ConfirmDialog(this,false);
            joinDialog.setMessage(getString(R.string.sure_join_study));

            // Confirming starts the join request before closing the dialog. The result comes back
            // through onJoinSuccess or onJoinFailed.
            joinDialog.setPositiveButton(getString(R.string.sure),()->{
                joinCourse();
                joinDialog.dismiss();
            });
            joinDialog.setNegativeButton(getString(R.string.cancel),()->{
                joinDialog.dismiss();
            });
        }
        joinDialog.show();

    }

    /**
     * The loading dialog is shown only when a request was actually sent. Both join callbacks
     * dismiss it.
     */
    private void joinCourse() {

        if (coursePresenter!=null){
            coursePresenter.joinCourse(courseId,courseType);

            LoadingDialog.show(this);
        }
    }

    @Override
    public void onUpdateEvent(List<BusEvent.UpdateType> updateTypeList) {

    }

    @Override
    public void onSaveEvent(List<BusEvent.SaveType> saveTypes) {

    }

    /**
     * These three message callbacks only write to the log; nothing is shown to the user.
     */
    @Override
    public void showErrorMessage(String errorMessage) {

        if (coursePresenter!=null){
            Logger.error(errorMessage);
        }

    }

    @Override
    public void showWarning(String message) {

        if (coursePresenter!=null){
            Logger.error(message);
        }

    }

    @Override
    public void showFailure(String message) {

        if (coursePresenter!=null){
            Logger.error(message);
        }

    }

    @Override
    public void showCourseDetail(CoureseDetailBean coureseDetailBean) {

        if (coursePresenter!=null){
            bindCourseDetail(coureseDetailBean);
        }

    }

    /**
     * 渲染课程详情数据
     */
    private void bindCourseDetail(CoureseDetailBean coureseDetailBean) {

        CoureseDetailBean.DataBean data = coureseDetailBean.getData();

        if (data!=null){

            String courseCoverUrl = data.getCourseCoverUrl();

            if (mCourseDetailCover!=null){
                new GlideImageLoader().displayImage(this,courseCoverUrl, mCourseDetailCover,R.mipmap.course_detail_cover);
            }

            //加入状态，1 已加入
            String addStatus = data.getAddStatus();

            // addStatus "1" means already joined, so the bottom join bar is hidden; any other
            // value, null included, shows it.
            if (TextUtils.equals("1",addStatus)){
                mCourseDetailBottomParent.setVisibility(View.GONE);
            }else{
                mCourseDetailBottomParent.setVisibility(View.VISIBLE);
            }

            mIntroduceCourseTitle.setText(data.getCourseName());

            mIntroduceCourseIntroduce.setText(data.getCourseIntroduction());

            // If formatting the average score throws, the error is logged and the score view keeps
            // its previous text.
            try {
                String score = DateUtils.formatDecimal(data.getAverageScore());

                String scoreText=score+getString(R.string.score);

                mIntroduceCourseScore.setText(scoreText);
            }catch (Exception e){
                Logger.error(e.getMessage());
            }

            Integer studyCount = data.getStudyCount();

            if (studyCount!=null){

                String studyCountStr=studyCount+getString(R.string.people_have_study);

                mIntroduceCourseStudyNumber.setText(studyCountStr);

            }else{
                String defult=0+getString(R.string.people_have_study);
                mIntroduceCourseStudyNumber.setText(defult);
            }

            List<CoureseDetailBean.DataBean.LecturerVosBean> lecturerVos = data.getLecturerVos();

            // Lecturers whose workStatus is "QUIT" are dropped. Example: three lecturers with one
            // "QUIT" show two cards, and if all three are "QUIT" the teacher row is hidden.
            if (lecturerVos!=null&&lecturerVos.size()>0){

                List<CoureseDetailBean.DataBean.LecturerVosBean> lecturerInList=new ArrayList<>();

                for (int i=0;i<lecturerVos.size();i++){

                    CoureseDetailBean.DataBean.LecturerVosBean lecturerVosBean = lecturerVos.get(i);

                    //过滤已经离职的讲师
                    if (!TextUtils.equals("QUIT", lecturerVosBean.getWorkStatus())){
                        lecturerInList.add(lecturerVosBean);
                    }
                }

                if (lecturerInList.size()>0){

                    List<TeacherItemAdapter.TeacherInfo> teacherInfos=new ArrayList<>();

                    for (CoureseDetailBean.DataBean.LecturerVosBean bean:lecturerInList){
                        teacherInfos.add(new TeacherItemAdapter.TeacherInfo(bean.getLecturerPicture(),bean.getLegalName(),bean.getEnName(),bean.getGender(),bean.getLevelName()));
                    }

                    // A new horizontal adapter is built on every detail response, replacing any
                    // earlier one.
                    TeacherItemAdapter teacherItemAdapter=new TeacherItemAdapter(this);
                    teacherItemAdapter.setNewData(teacherInfos);

                    mIntroduceCourseTeacherList.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL, false));

                    mIntroduceCourseTeacherList.setAdapter(teacherItemAdapter);
                    mIntroduceCourseTeacherListParent.setVisibility(View.VISIBLE);
                }else{
                    mIntroduceCourseTeacherListParent.setVisibility(View.GONE);
                }


            }else{
                mIntroduceCourseTeacherListParent.setVisibility(View.GONE);
            }

        }

    }

    /**
     * 更新课程目录
     */
    @Override
    public void showCatalog(List<CourseDirectoryTreeBean.DataBean> catalog) {

        if (coursePresenter!=null){

            // An empty or null catalog hides the whole catalog section. Otherwise the preview list
            // is cleared and refilled, so repeated responses do not stack up.
            if (catalog!=null&&catalog.size()>0){

                catalogList.clear();

                // Example: 8 top-level entries with a preview count of 5 keep entries 0 to 4 and
                // show the "more" link, while 4 entries are all kept and the link stays hidden.
                if (catalog.size()>catalogPreviewCount){

                    List<CourseDirectoryTreeBean.DataBean> dataBeans = catalog.subList(0, catalogPreviewCount);

                    catalogList.addAll(dataBeans);

                }else{
                    catalogList.addAll(catalog);
                }


                // Every previewed entry starts collapsed. This mutates the beans themselves,
                // because subList shares elements with the list the presenter passed in.
                for (CourseDirectoryTreeBean.DataBean dataBean : catalogList) {
                    dataBean.setClose(true);
                }

                // A fresh adapter with fresh listeners is created on each catalog response.
                catalogAdapter=new CatalogAdapter(this);

                catalogAdapter.setNewData(catalogList);

                catalogAdapter.setOnItemChildClickListener((adapter, view, position) -> onCatalogItemChildClick(adapter, view, position));

                //课程播放，预览按钮
                catalogAdapter.setLessonListener((cLessonType, lessonId, cPostTime, cFileUrl, cLearningType, cCoverUrl, fileCode, fileName, examExerciseId)->{

                    playCatalogItem(cLessonType, lessonId, cPostTime, cFileUrl, cLearningType, cCoverUrl, fileCode, fileName, examExerciseId);

                });

                // Nodes are looked up through toggleCatalogTree using their type code and id, not
                // their adapter position.
                catalogAdapter.setNodeListener((typeCode, lessonId) -> toggleCatalogNode(typeCode, lessonId));

                mCourseDetailScrollCatalogList.setAdapter(catalogAdapter);
                mCourseDetailScrollCatalogList.setLayoutManager( new LinearLayoutManager(this));

                // The list is attached with its data before this point. The notify call redraws it
                // so the collapsed flags set above are shown.
                catalogAdapter.notifyDataSetChanged();

                if (catalog.size()>catalogPreviewCount){
                    mCourseDetailScrollCatalogMore.setVisibility(View.VISIBLE);
                }else{
                    mCourseDetailScrollCatalogMore.setVisibility(View.GONE);
                }

            }else{
                mCourseDetailScrollCatalogListParent.setVisibility(View.GONE);
            }

        }

    }

    /**
     * Handles taps inside a catalog row. Lesson rows open content only when "joined" is true and
     * otherwise show a toast; chapter header rows flip their collapsed flag and redraw the whole
     * list.
     */
    private void onCatalogItemChildClick(BaseQuickAdapter adapter, View view, int position) {

        CourseDirectoryTreeBean.DataBean item = catalogAdapter.getItem(position);

        if (item != null) {

            switch (view.getId()) {

                case R.id.item_catalog_common_lesson:

                    if (joined){

                        Integer lessonId = item.getId();
                        String viewTime = item.getViewTime();
                        String fileUrl = item.getFileUrl();
                        String studyStatus = item.getStudyStatus();
                        String coverUrl = item.getCover();
                        String fileCode = item.getFileCode();
                        String lessonName = item.getFileName();
                        String lessonType = item.getLessonType();
                        Integer examExerciseId = item.getExamExerciseId();

                        openCourseByType(lessonType, lessonId, viewTime, fileUrl, studyStatus, coverUrl, fileCode, lessonName,examExerciseId);
                    }else{
                        ToastUtils.show(this,getString(R.string.please_join_study_first));
                    }

                    break;

                case R.id.item_catalog_common_chapter_name_parent:

                    item.setClose(!item.isClose());
                    catalogAdapter.notifyDataSetChanged();

                    break;

            }

        }

    }

    /**
     * Receives the fields from the adapter's lesson listener. It applies the same joined check as
     * a direct row tap before opening the lesson.
     */
    private void playCatalogItem(String cLessonType,
                          int lessonId,
                          String cPostTime,
                          String cFileUrl,
                          String cLearningType,
                          String cCoverUrl,
                          String fileCode,
                          String lessonName,
                          Integer examExerciseId) {

        if (joined){
            openCourseByType(cLessonType, lessonId, cPostTime, cFileUrl, cLearningType, cCoverUrl, fileCode, lessonName,examExerciseId);
        }else{
            ToastUtils.show(this,getString(R.string.please_join_study_first));
        }

    }

    /**
     * Chooses a screen by lesson type. "0" and "4" open the video player, and "1" opens the
     * document viewer; both need a non-empty file URL and otherwise show a toast. "2" is an exam
     * and "3" an exercise; both need an examExerciseId and do nothing without one. "5" or an empty
     * type shows the "in development" toast, and any other value does nothing.
     */
    private void openCourseByType(String cLessonType, int lessonId, String cPostTime, String cFileUrl, String cLearningType, String cCoverUrl, String fileCode, String lessonName,Integer examExerciseId) {
        if(!TextUtils.isEmpty(cLessonType)){

            switch (cLessonType){
                //视频
                case "0":
                case "4":
                    if (TextUtils.isEmpty(cFileUrl)){
                        ToastUtils.show(this,getString(R.string.no_configured_course_links));
                    }else{
                        startActivity(AliVideoPlayerActivity.getStartIntent(this,true,lessonId,courseId,cPostTime,courseType,courseName,cFileUrl,cLearningType,cCoverUrl));
                    }
                    break;
                //文档
                case "1":
                    if (TextUtils.isEmpty(cFileUrl)){
                        ToastUtils.show(this,getString(R.string.no_configured_course_links));
                    }else {
                        //启动Web打开文档
                        startActivity(FileOpenWebActivity.createCourseIntent(this,fileCode,cFileUrl,true,false,false,cLearningType,lessonId,lessonName));
                    }

                    break;
                //考试
                case "2":
                    if (examExerciseId!=null){
                        // The third flag is true for every learning type except "2". Exams and
                        // exercises differ only in the second flag.
                        startActivity(TrainingWebActivity.newIntent(this,true,false,!TextUtils.equals("2",cLearningType),examExerciseId,lessonId,true));
                    }

                    break;
                //练习
                case "3":

                    if (examExerciseId!=null){
                        startActivity(TrainingWebActivity.newIntent(this,true,true,!TextUtils.equals("2",cLearningType),examExerciseId,lessonId,true));
                    }
                    break;

                case "5":
                    ToastUtils.show(this,getString(R.string.function_development));
                    break;

            }

        }else{

            ToastUtils.show(this,getString(R.string.function_development));
        }
    }

    /**
     * 展开/收起章节
     */
    private void toggleCatalogNode(String typeCode, int lessonId) {

        toggleCatalogTree(catalogList, typeCode, lessonId);

    }

    /**
     * Searches the catalog tree depth-first for the node whose typeCode and id both match, and
     * flips its collapsed flag.
     */
    private void toggleCatalogTree(List<CourseDirectoryTreeBean.DataBean> mtree, String typeCode, int lessonId) {

        if (mtree == null || mtree.size() == 0) {
            return;
        }
        for (CourseDirectoryTreeBean.DataBean bean : mtree) {

            String mTypeCode = bean.getTypeCode();
            Integer mLessonId = bean.getId();

            // The null check must come first, because the comparison unboxes mLessonId. Example:
            // looking for ("CHAPTER", 7) flips that node; its children are not searched, but its
            // siblings still are, so each matching node flips.
            if (mLessonId!=null && TextUtils.equals(typeCode, mTypeCode) && lessonId ==mLessonId ) {
                bean.setClose(!bean.isClose());

                if (catalogAdapter!=null){
                    catalogAdapter.notifyDataSetChanged();
                }

            } else {
                // Non-matching nodes are searched recursively; null or empty child lists end that
                // branch at the guard above.
                toggleCatalogTree(bean.getChildren(), typeCode, lessonId);
            }

        }
    }

    /**
     * 显示课程评论
     */
    @Override
    public void showEvaluations(int count, boolean hasNext, List<EvaluationListBean.DataBean.RecordsBean> records) {

        // count is the total number of reviews, and records holds what the presenter returned.
        // Example: count 10 with 10 records shows "10" plus the count label, cuts the list to the
        // first 3 and shows the "more" link with its divider line.
        if (coursePresenter!=null){

            String countStr=count+getString(R.string.estimate_count);

            //更多评论按钮显示判断
            if (count>estimatePreviewCount){
                mCourseDetailScrollEstimateMore.setVisibility(View.VISIBLE);
                mCourseDetailScrollEstimateMoreLine.setVisibility(View.VISIBLE);


                records=records.subList(0,estimatePreviewCount);

            }else{
                mCourseDetailScrollEstimateMore.setVisibility(View.GONE);
                mCourseDetailScrollEstimateMoreLine.setVisibility(View.GONE);
            }

            mCourseDetailScrollEstimateCount.setText(countStr);

            // The list is refilled in place because the adapter, once created, keeps using
            // estimateList, and later responses only call notifyDataSetChanged.
            estimateList.clear();
            estimateList.addAll(records);

            if (estimateAdapter!=null){
                estimateAdapter.notifyDataSetChanged();
            }else{
                estimateAdapter=new EstimateAdapter(this,true);
                estimateAdapter.setNewData(estimateList);
                mCourseDetailScrollEstimateList.setAdapter(estimateAdapter);
                mCourseDetailScrollEstimateList.setLayoutManager(new LinearLayoutManager(this));
            }

            // Must run after estimateList is refilled, because it chooses between the empty
            // placeholder and the list from that list's size.
            updateEstimateVisibility();

        }

    }

    /**
     * An empty review list shows the placeholder and hides the list container; any review hides
     * the placeholder.
     */
    private void updateEstimateVisibility() {

        if (estimateList.size()>0){
            mCourseDetailScrollEstimateEmpt.setVisibility(View.GONE);
            mCourseDetailScrollEstimateListParent.setVisibility(View.VISIBLE);
        }else{

            mCourseDetailScrollEstimateEmpt.setVisibility(View.VISIBLE);
            mCourseDetailScrollEstimateListParent.setVisibility(View.GONE);

        }

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showLoading() {

    }

    //加入课程成功
    @Override
    public void onJoinSuccess() {

        // On success the loading dialog closes, the detail is requested again and an EventCenter
        // event is posted. Then the joined-course screen opens with status 1, and this screen
        // finishes.
        if (coursePresenter!=null){

            LoadingDialog.dismiss();

            coursePresenter.loadCourseDetail(courseId,courseType);

            //发送加入成功
            EventBus.getDefault().post(new EventCenter(20110501));

            //跳转至已经加入课程的页面
            startActivity(CourseDetailActivity.newCourseIntent(this,courseName,1,courseType,courseId));

            //关闭当前页面
            finish();
        }

    }

    @Override
    public void onJoinFailed(String message) {

        // On failure the loading dialog closes and the message from the presenter is shown as a
        // toast; the screen stays open so the user can try again.
        if (coursePresenter!=null){

            LoadingDialog.dismiss();
            ToastUtils.show(this,message);
        }

    }

    @Override
    protected void onDestroy() {
        // Detaching the presenter stops later callbacks from reaching destroyed views. Dismissing
        // the dialog avoids leaving a window attached to a finished activity.
        super.onDestroy();

        if (coursePresenter!=null){
            coursePresenter.detachView();
        }

        if (joinDialog!=null){
            joinDialog.dismiss();
            joinDialog=null;
        }

    }

    /**
     * Builds the launch intent. The extra keys must match the ones read in initViews; passing
     * joined as false is what makes this screen load data.
     */
    public static Intent getStartIntent(Activity context, String courseName,boolean joined, String courseType, int courseId){

        Intent intent=new Intent(context,CourseDetailNotJionActivity.class);
        intent.putExtra("courseType",courseType);
        intent.putExtra("joined",joined);
        intent.putExtra("courseId",courseId);
        intent.putExtra("courseName",courseName);
        return intent;
    }
}
