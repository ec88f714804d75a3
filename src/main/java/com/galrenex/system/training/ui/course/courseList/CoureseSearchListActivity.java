/*
 * Lets the user type a course name and lists the matches from CourseListPresenter in an
 * OnlineCoureAdapter. createContentView builds the view tree in code. It must run before
 * initViews, because initViews puts the search listener on the keyword box created there. Each
 * search replaces the whole list with the presenter's answer. A child click on a row parses the
 * course id, and addStatus decides whether the joined or the not-joined course page opens.
 */
package com.galrenex.system.training.ui.course.courseList;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cysator.riverchief.framework.base.BaseActivity;
import com.cysator.riverchief.framework.bean.SelectPagerCenterListBean;
import com.galrenex.panwen.portal.prd.R;
import com.galrenex.system.training.ui.course.CourseDetailActivity;
import com.galrenex.system.training.ui.coursedetail.CourseDetailNotJionActivity;
import com.galrenex.system.training.ui.main.studyCenter.adapter.OnlineCoureAdapter;

import java.util.List;

import mvp.CourseListPresenter;
import mvp.CourseListView;
import util.Logger;
import widget.ToastUtils;

/**
 * Searches the course center by name from the "more courses" list: online courses only
 * (isCourse) or every kind. A result opens the joined or the not-joined course page.
 */
public class CoureseSearchListActivity extends BaseActivity implements CourseListView {

    /**
     * Shared by createIntent and initViews; when the extra is absent, isCourse reads as true.
     */
    private static final String EXTRA_IS_COURSE = "isCourse";

    private EditText keywordView;
    private OnlineCoureAdapter adapter;
    private CourseListPresenter presenter;
    private boolean isCourse;

    public static Intent createIntent(Activity activity, boolean isCourse) {
        Intent intent = new Intent(activity, CoureseSearchListActivity.class);
        intent.putExtra(EXTRA_IS_COURSE, isCourse);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        // There is no layout resource; the screen comes from createContentView.
        return 0;
    }

    @Override
    protected View createContentView() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        keywordView = new EditText(this);
        keywordView.setSingleLine(true);
        keywordView.setHint(R.string.label_course_list_top_search);
        keywordView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        root.addView(keywordView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        RecyclerView listView = new RecyclerView(this);
        listView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new OnlineCoureAdapter(this);
        // A row's child click goes through openCourseDetail, which returns early on a null item.
        adapter.setOnItemChildClickListener((a, view, position) -> openCourseDetail(adapter.getItem(position)));
        listView.setAdapter(adapter);
        // Height 0 with weight 1 lets the list take all the space left under the search box.
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }

    @Override
    protected boolean usesEventBus() {
        return false;
    }

    @Override
    protected void initViews() {
        isCourse = getIntent().getBooleanExtra(EXTRA_IS_COURSE, true);
        presenter = new CourseListPresenter(mDataManager, mEventBus);
        presenter.attachView(this);
        keywordView.setOnEditorActionListener((v, actionId, event) -> {
            // Here any Enter key event, of either action, starts a search.
            if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                search();
                return true;
            }
            return false;
        });
    }

    private void search() {
        String keyword = keywordView.getText().toString().trim();
        adapter.setKeyword(keyword);
        // A blank keyword is sent as null rather than as an empty string. The adapter gets the
        // keyword before the results arrive.
        presenter.loadCourses(true, TextUtils.isEmpty(keyword) ? null : keyword, 0, null, isCourse);
    }

    private void openCourseDetail(SelectPagerCenterListBean.DataBean.RecordsBean item) {
        if (item == null) {
            return;
        }
        // A null or non-numeric id makes parseInt throw; the catch logs it and no page opens. It
        // also catches anything thrown while starting the page.
        try {
            int id = Integer.parseInt(item.getId());
            // TextUtils.equals copes with a null addStatus, which falls to the not-joined page.
            // Example: id "42" with addStatus "1" opens CourseDetailActivity for course 42, while
            // addStatus "0" opens CourseDetailNotJionActivity for it.
            if (TextUtils.equals("1", item.getAddStatus())) {
                startActivity(CourseDetailActivity.newCourseIntent(this, item.getName(), 1, item.getType(), id));
            } else {
                startActivity(CourseDetailNotJionActivity.getStartIntent(this, item.getName(), false, item.getType(), id));
            }
        } catch (Exception e) {
            Logger.error(e.getMessage());
        }
    }

    @Override
    public void showCourses(boolean isLast, List<SelectPagerCenterListBean.DataBean.RecordsBean> list) {
        // setNewData replaces the rows, so each search shows only its own results.
        adapter.setNewData(list);
    }

    @Override
    public void showCoursesError(String error) {
        ToastUtils.show(this, error);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is still null if the activity is destroyed before initViews ran.
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
