/*
 * Shows a course's directory tree in a RecyclerView inside a CourseDetailActivity host. It loads
 * the tree through a CatalogPresenter when lazy init runs and again when event 112601 arrives. The
 * tree lives in dataList, and the adapter renders it in place: expanding or collapsing flips a
 * node's close flag, selecting a lesson sets its select flag, and both are done by recursive walks
 * followed by a full redraw. Opening a lesson is gated on the join flag from setJoined and
 * dispatches on the lesson type string either to the host's player or to a web activity. A lesson
 * id handed in through setLocateLessonId is searched for when the next catalog arrives, and course
 * name, id, type and join state survive recreation through the instance bundle.
 */
package com.galrenex.system.training.ui.course.fragment.catalog;

import android.content.Intent;
import android.os.Bundle;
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
import com.cysator.riverchief.framework.bean.CourseDirectoryTreeBean;
import com.cysator.riverchief.framework.data.BusEvent;
import com.cysator.riverchief.framework.data.EventCenter;
import com.galrenex.panwen.portal.prd.R;
import com.galrenex.system.training.ui.course.CourseDetailActivity;
import com.galrenex.system.training.ui.course.fragment.catalog.adapter.CatalogAdapter;
import com.galrenex.system.training.ui.web.FileOpenWebActivity;
import com.galrenex.system.training.ui.web.TrainingWebActivity;

import app.core.BaseLazyFragment;
import app.ui.popup.ConditionsPopup;

import catalog.CatalogPresenter;
import catalog.CatalogView;

import java.util.ArrayList;
import java.util.List;

import util.ClickUtils;
import util.Logger;

import widget.ToastUtils;

/**
 * 课程目录
 */
public class CatalogFragment extends BaseLazyFragment implements CatalogView {
    /**
     * Created in initData only when the host activity is present; while it is null, showCatalog
     * ignores results and showCatalogError logs nothing.
     */
    private CatalogPresenter presenter;
    @BindView(R.id.fragment_catalog_parent)
    LinearLayout mFragmentCatalogParent;
    @BindView(R.id.fragment_catalog_list)
    RecyclerView mFragmentCatalogList;
    @BindView(R.id.fragment_catalog_list_empt)
    ImageView mFragmentCatalogListEmpt;
    @BindView(R.id.fragment_catalog_finish_detail)
    TextView mFragmentCatalogFinishDetail;
    @BindView(R.id.fragment_catalog_conditions)
    TextView mFragmentCatalogConditions;
    @BindView(R.id.fragment_catalog_finish_parent)
    LinearLayout mFragmentCatalogFinishParent;
    private CatalogAdapter adapter;
    /**
     * Root nodes of the catalog tree; each new adapter gets this same list, so flag changes made
     * in place show up after notifyDataSetChanged.
     */
    private List<CourseDirectoryTreeBean.DataBean> dataList = new ArrayList<>();
    /**
     * Host activity cast in initData; it supplies the repository, event bus, playCourse and
     * hidePlayer.
     */
    private CourseDetailActivity courseActivity;
    private int courseId;
    private String courseType;
    private String courseName;

    /**
     * With this constructor courseId stays 0 and type and name stay null until initViews restores
     * them from a saved bundle.
     */
    public CatalogFragment() {
        this.setFragmentIndex(1);
        this.setSelectIndex(1);
    }

    public CatalogFragment(String courseName, int courseId, String courseType) {
        this.setFragmentIndex(1);
        this.setSelectIndex(1);
        this.courseId = courseId;
        this.courseType = courseType;
        this.courseName = courseName;
    }

    /**
     * Join state of the course; lesson clicks open content only when true. Saved as "addStatus".
     */
    private boolean added = false;

    /**
     * Lesson to open or highlight, 0 meaning none; set by setLocateLessonId and openLesson.
     */
    private int mVideoLessonId = 0;
    /**
     * Last lesson passed to playCourse (types "0" and "4"); 0 until one has played.
     */
    private int mLastVideoLessonId = 0;
    /**
     * View time of the current lesson, shown in minutes by the conditions popup.
     */
    private String mViewTime;

    private ConditionsPopup conditionDialog;
    /**
     * True while a setLocateLessonId request waits to be matched against the next loaded catalog.
     */
    private boolean mSearch = false;

    @Override
    protected void initData() {
        super.initData();
        // The cast throws ClassCastException under any other host activity; the value is null when
        // the fragment is detached.
        courseActivity = (CourseDetailActivity) getActivity();
        if (courseActivity != null) {
            presenter = new CatalogPresenter(courseActivity.dataRepository, courseActivity.eventBus);
            presenter.attachView(this);
            // The result comes back through showCatalog or showCatalogError.
            presenter.loadCatalog(courseId, courseType);
        }
    }

    @Override
    protected boolean needEventBus() {
        return true;
    }

    @Override
    public void onRefresh() {
    }

    @Override
    protected void onEventReceived(EventCenter eventCenter) {
        super.onEventReceived(eventCenter);
        int eventCode = eventCenter.getEventCode();
        if (courseActivity == null) return;
        // Only code 112601 is handled, and it reloads the whole catalog; every other code is
        // ignored here.
        if (eventCode == 112601) {
            // 刷新目录
            if (presenter != null) {
                presenter.loadCatalog(courseId, courseType);
            }
        }
    }

    @Override
    public void onSaveEvent(List<BusEvent.SaveType> saveTypes) {

    }

    @Override
    public void onUpdateEvent(List<BusEvent.UpdateType> updateTypes) {

    }

    public void setJoined(boolean added) {
        this.added = added;
    }

    /**
     * Produces the completed label plus "finished/total", then a signed bonus only when addFlag >
     * 0: "+" for rankType "0" and "-" for "1". Example: finished 3, total 10, rankType "1",
     * addFlag 2 gives label + "3/10(-2)"; any other rankType adds nothing.
     */
    public void showFinishDetail(int totalFlag, int finishedFlag, int addFlag, String rankType) {
        StringBuilder sb = new StringBuilder();
        sb.append(getString(R.string.completed))
                .append(finishedFlag)
                .append("/")
                .append(totalFlag);
        if (TextUtils.equals("0", rankType)) {
            if (addFlag > 0) {
                sb.append("(").append("+").append(addFlag).append(")");
            }
        } else if (TextUtils.equals("1", rankType)) {
            if (addFlag > 0) {
                sb.append("(").append("-").append(addFlag).append(")");
            }
        }
        mFragmentCatalogFinishDetail.setText(sb.toString());
    }

    /**
     * Takes effect on the next showCatalog, where mSearch makes matchLesson look this id up and
     * open it.
     */
    public void setLocateLessonId(int lessonId) {
        this.mVideoLessonId = lessonId;
        mSearch = true;
    }

    public void onStatusChanged(int playbackState) {
        // On state 3, if a video was played earlier and the current lesson is a different one, the
        // selection is moved back to the last played lesson.
        if (playbackState == 3) {
            if (mLastVideoLessonId != 0 && mVideoLessonId != mLastVideoLessonId) {
                setClosedAll(dataList, mLastVideoLessonId);
                if (adapter != null) adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onReload() {

    }

    @Override
    public void showCatalogError(String message) {
        // Only logs, and only while a presenter exists; the view is left unchanged.
        if (presenter != null) {
            Logger.log(message);
        }
    }

    @Override
    public void showCatalog(List<CourseDirectoryTreeBean.DataBean> dataBeanList) {
        if (presenter == null) return;
        // For a null or empty result the empty image replaces the list, while dataList and the old
        // adapter keep their previous contents.
        if (dataBeanList != null && dataBeanList.size() > 0) {
            dataList.clear();
            dataList.addAll(dataBeanList);
            mFragmentCatalogListEmpt.setVisibility(View.GONE);
            mFragmentCatalogList.setVisibility(View.VISIBLE);
            // A fresh adapter is built on each load, with all three listeners wired back to this
            // fragment.
            adapter = new CatalogAdapter(courseActivity);
            adapter.setNewData(dataList);
            adapter.setOnItemChildClickListener((adapter, view, position) -> onItemChildClick(adapter, view, position));
            adapter.setLessonListener((lessonType, id, time, filePreviewUrl, studyResultStatus, coverUrl, fileCode, fileName, examExerciseId) -> onLessonClick(lessonType, id, time, filePreviewUrl, studyResultStatus, coverUrl, fileCode, fileName, examExerciseId));
            adapter.setNodeListener((label, id) -> toggleItem(label, id));
            mFragmentCatalogList.setAdapter(adapter);
            mFragmentCatalogList.setLayoutManager(new LinearLayoutManager(getContext()));
            adapter.notifyDataSetChanged();
            // With a pending locate request the tree is searched and the lesson opened; otherwise,
            // as on an event refresh, the current lesson is just marked as selected again.
            if (mVideoLessonId > 0) {
                if (mSearch) {
                    matchLesson(dataList);
                } else {
                    setClosedAll(dataList, mVideoLessonId);
                    adapter.notifyDataSetChanged();
                }
            }
        } else {
            mFragmentCatalogListEmpt.setVisibility(View.VISIBLE);
            mFragmentCatalogList.setVisibility(View.GONE);
        }
    }

    /**
     * Depth-first search of nodes and their children for mVideoLessonId. Types "0" and "4" are
     * opened through openLesson; any other type is only selected, and type "1" also records its
     * view time and shows the conditions button. The return ends only the current level, so outer
     * levels keep looping after a match found in a child list.
     */
    private void matchLesson(List<CourseDirectoryTreeBean.DataBean> dataList) {
        if (dataList != null && dataList.size() > 0) {
            for (int i = 0; i < dataList.size(); i++) {
                CourseDirectoryTreeBean.DataBean dataBean = dataList.get(i);
                if (dataBean != null) {
                    int id = dataBean.getId();
                    Logger.log("checkVideo  Integer  getId()=" + id + "   mVideoLessonId==" + mVideoLessonId);
                    if (mVideoLessonId == id) {
                        String lessonType = dataBean.getLessonType();
                        if (TextUtils.equals("0", lessonType) || TextUtils.equals("4", lessonType)) {
                            String viewTime = dataBean.getViewTime();
                            String fileUrl = dataBean.getFileUrl();
                            String studyStatus = dataBean.getStudyStatus();
                            String coverUrl = dataBean.getCover();
                            String fileCode = dataBean.getFileCode();
                            String fileTitle = dataBean.getFileName();
                            Integer examExerciseId = dataBean.getExamExerciseId();
                            openLesson(lessonType, id, viewTime, fileUrl, studyStatus, coverUrl, fileCode, fileTitle, examExerciseId);
                        } else {
                            if (TextUtils.equals("1", lessonType)) {
                                mViewTime = dataBean.getViewTime();
                                mFragmentCatalogConditions.setVisibility(View.VISIBLE);
                            }
                            // Resets selection across the whole tree, not just the sublist being
                            // searched.
                            setClosedAll(this.dataList, mVideoLessonId);
                            mSearch = false;
                            adapter.notifyDataSetChanged();
                        }
                        return;
                    }
                    List<CourseDirectoryTreeBean.DataBean> children = dataBean.getChildren();
                    if (children != null && children.size() > 0) {
                        matchLesson(children);
                    }
                }
            }
        }
    }

    /**
     * Makes the lesson current, resets the selection tree-wide, hides the conditions button, then
     * dispatches on lessonType. "0" and "4" play in the host, "1" opens the file page, "2" and "3"
     * open TrainingWebActivity with a different third argument, and "5" or an empty type shows the
     * in-development toast. Any other type only changes the selection.
     */
    private void openLesson(String lessonType, int id, String viewTime, String fileUrl, String studyStatus, String coverUrl, String fileCode, String fileTitle, Integer examExerciseId) {
        mViewTime = viewTime;
        mVideoLessonId = id;
        // Only a node whose typeCode is "2" and whose id matches gets its select flag set.
        setClosedAll(this.dataList, mVideoLessonId);
        mSearch = false;
        Logger.log("checkVideo    type=" + lessonType + "   lessonId==" + id + "   viewTime==" + mViewTime + "   fileUrl==" + fileUrl + "   studyStatus==" + studyStatus + "   cover==" + coverUrl + "   fileCode==" + fileCode + "   fileName==" + fileTitle + "   examExerciseId==" + examExerciseId);
        adapter.notifyDataSetChanged();
        mFragmentCatalogConditions.setVisibility(View.GONE);
        // An empty type or a missing host both stop here, but the toast can only be shown when the
        // host exists.
        if (TextUtils.isEmpty(lessonType) || courseActivity == null) {
            if (courseActivity != null) {
                ToastUtils.show(courseActivity, getString(R.string.function_development));
            }
            return;
        }
        switch (lessonType) {
            case "0":
            case "4":
                if (TextUtils.isEmpty(fileUrl)) {
                    ToastUtils.show(courseActivity, getString(R.string.no_configured_course_links));
                } else {
                    mFragmentCatalogConditions.setVisibility(View.VISIBLE);
                    // Remembered so onStatusChanged can restore the selection to this lesson
                    // later.
                    mLastVideoLessonId = id;
                    courseActivity.playCourse(coverUrl, fileUrl, studyStatus, id);

                }
                break;
            case "1":
                if (TextUtils.isEmpty(fileUrl)) {
                    ToastUtils.show(courseActivity, getString(R.string.no_configured_course_links));
                } else {
                    mFragmentCatalogConditions.setVisibility(View.VISIBLE);
                    Intent intent = FileOpenWebActivity.createCourseIntent(courseActivity, fileCode, fileUrl, true, false, added, studyStatus, id, fileTitle);
                    startActivity(intent);
                    courseActivity.hidePlayer();
                }
                break;
            case "2":
                if (examExerciseId != null) {
                    // The fourth argument is true unless studyStatus is "2"; the call at 292
                    // differs only in the third argument.
                    Intent intent = TrainingWebActivity.newIntent(courseActivity, true, false, TextUtils.equals("2", studyStatus) == false, examExerciseId, id, true);
                    startActivity(intent);
                    courseActivity.hidePlayer();
                }
                break;
            case "3":
                if (examExerciseId != null) {
                    Intent intent = TrainingWebActivity.newIntent(courseActivity, true, true, TextUtils.equals("2", studyStatus) == false, examExerciseId, id, true);
                    startActivity(intent);
                    courseActivity.hidePlayer();
                }

                break;
            case "5":
                ToastUtils.show(courseActivity, getString(R.string.function_development));
                break;
        }
    }

    /**
     * Sets select on each node with typeCode "2" and the given id and clears it on every other
     * node. The children of a selected node are not visited, so their old flags stay. The
     * parameter hides the field of the same name.
     */
    private void setClosedAll(List<CourseDirectoryTreeBean.DataBean> dataList, int mLastVideoLessonId) {
        for (CourseDirectoryTreeBean.DataBean dataBean : dataList) {
            String lessonType = dataBean.getTypeCode();
            Integer id = dataBean.getId();
            if (TextUtils.equals(lessonType, "2") && mLastVideoLessonId == id) {
                dataBean.setSelect(true);
            } else {
                dataBean.setSelect(false);
                List<CourseDirectoryTreeBean.DataBean> children = dataBean.getChildren();
                if (children != null && children.size() > 0) {
                    setClosedAll(children, mLastVideoLessonId);
                }
            }
        }
    }

    /**
     * Opens only when joined and ClickUtils.isValidClick() returns true.
     */
    private void onLessonClick(String lessonType, int id, String viewTime, String fileUrl, String studyStatus, String coverUrl, String fileCode, String fileName, Integer examExerciseId) {
        // Called through the adapter's lesson listener set in showCatalog; this is the same join
        // and click check as the lesson row in onItemChildClick.
        if (added) {
            if (ClickUtils.isValidClick()) {
                openLesson(lessonType, id, viewTime, fileUrl, studyStatus, coverUrl, fileCode, fileName, examExerciseId);
            }
        } else {
            ToastUtils.show(courseActivity, getString(R.string.please_join_study_first));
        }
    }

    private void onItemChildClick(BaseQuickAdapter adapter1, View view, int position) {
        // The position indexes the adapter's flat data, read through the field adapter.
        CourseDirectoryTreeBean.DataBean dataBean = adapter.getItem(position);
        if (dataBean != null) {
            switch (view.getId()) {
                // Both header rows flip their own close flag and redraw; this one also toasts the
                // position.
                case R.id.item_catalog_common_jie_name_parent:
                    ToastUtils.show(courseActivity, "点击了" + position);
                    dataBean.setClose(!dataBean.isClose());
                    adapter.notifyDataSetChanged();
                    break;
                case R.id.item_catalog_common_chapter_name_parent:
                    dataBean.setClose(!dataBean.isClose());
                    adapter.notifyDataSetChanged();
                    break;
                // Reads the lesson fields from the row bean and applies the same join and click
                // checks as onLessonClick.
                case R.id.item_catalog_common_lesson:
                    if (added) {
                        int id = dataBean.getId();
                        if (ClickUtils.isValidClick()) {
                            String lessonType = dataBean.getLessonType();
                            String viewTime = dataBean.getViewTime();
                            String fileUrl = dataBean.getFileUrl();
                            String studyStatus = dataBean.getStudyStatus();
                            String coverUrl = dataBean.getCover();
                            String fileCode = dataBean.getFileCode();
                            String fileTitle = dataBean.getFileName();
                            Integer examExerciseId = dataBean.getExamExerciseId();
                            openLesson(lessonType, id, viewTime, fileUrl, studyStatus, coverUrl, fileCode, fileTitle, examExerciseId);
                        }
                    } else {
                        ToastUtils.show(courseActivity, getString(R.string.please_join_study_first));
                    }
                    break;
            }
        }
    }

    /**
     * The node listener's label and id arrive here as id and position, and are matched against a
     * node's typeCode and id.
     */
    private void toggleItem(String id, int position) {
        toggleClosedAll(dataList, id, position);
    }

    /**
     * Flips close on every node whose typeCode equals id and whose id equals position. A matched
     * node's children are not searched, but siblings are, so each match at any depth is toggled.
     * Null or empty lists return at once.
     */
    private void toggleClosedAll(List<CourseDirectoryTreeBean.DataBean> dataList, String id, int position) {
        if (dataList != null && dataList.size() > 0) {
            for (CourseDirectoryTreeBean.DataBean dataBean : dataList) {
                String lessonType = dataBean.getTypeCode();
                Integer baseId = dataBean.getId();
                if (baseId != null && TextUtils.equals(id, lessonType) && position == baseId) {
                    dataBean.setClose(!dataBean.isClose());
                    if (adapter != null) adapter.notifyDataSetChanged();
                } else {
                    List<CourseDirectoryTreeBean.DataBean> children = dataBean.getChildren();
                    toggleClosedAll(children, id, position);
                }
            }
        }
    }

    /**
     * Text is the conditions label, the view time (0 when none is recorded) and the minutes label.
     * One popup is reused, so a tap while it shows dismisses it and the button acts as a toggle.
     */
    private void showConditionDialog() {
        String condition = "";
        if (TextUtils.isEmpty(mViewTime)) {
            condition = getString(R.string.conditions) + " " + 0 + " " + getString(R.string.minutes);
        } else {
            condition = getString(R.string.conditions) + " " + mViewTime + " " + getString(R.string.minutes);
        }
        if (conditionDialog == null) {
            conditionDialog = new ConditionsPopup(courseActivity, condition, getString(R.string.sure));
        } else {
            conditionDialog.updateTexts(condition, getString(R.string.sure));
        }
        if (conditionDialog.isShowing()) {
            conditionDialog.dismiss();
        } else {
            conditionDialog.showAt(mFragmentCatalogParent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
        if (conditionDialog != null) {
            conditionDialog.dismiss();
            conditionDialog = null;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("name", courseName);
        outState.putInt("id", courseId);
        outState.putString("courseType", courseType);
        outState.putBoolean("addStatus", added);
    }

    /**
     * Both views route here, but only the conditions button acts; taps on the finish detail text
     * do nothing.
     */
    @OnClick({R.id.fragment_catalog_finish_detail, R.id.fragment_catalog_conditions})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.fragment_catalog_conditions) {
            showConditionDialog();
        }
    }

    @Override
    protected int getBodyLayoutId() {
        return R.layout.fragment_catalog;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        if (savedInstanceState != null) {
            courseName = savedInstanceState.getString("name", "");
            courseId = savedInstanceState.getInt("id");
            courseType = savedInstanceState.getString("courseType", "");
            added = savedInstanceState.getBoolean("addStatus", false);
        }
    }
}
