/*
 * Shows the signed-in user's profile (name, avatar, department, job) from UserManager and a
 * horizontal list of that user's courses. initData, which runs with the views already bound,
 * builds the adapter over the shared courses list, fills the profile, creates a MyCoursePresenter
 * on the host MainActivity's data manager and event bus, and requests the first page. The
 * presenter answers through showRecords or showError, which switch between the list and its
 * empty-state text; two event codes trigger a reload, during which the refreshing flag makes
 * course taps do nothing. The presenter is detached in onDestroy.
 */
package com.galrenex.system.training.ui.main.my;

import titlebar.TitleBarHelper;
import common.UserManager;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cysator.riverchief.framework.bean.SelectPageByOwnerListBean;
import com.cysator.riverchief.framework.data.BusEvent;
import com.cysator.riverchief.framework.data.EventCenter;
import com.cysator.riverchief.framework.util.download.GlideImageLoader;
import com.galrenex.panwen.portal.prd.R;
import com.galrenex.system.training.ui.course.CourseDetailActivity;
import com.galrenex.system.training.ui.main.MainActivity;
import com.galrenex.system.training.ui.main.myStudy.myCourse.MyCoursePresenter;
import com.galrenex.system.training.ui.mystudycourses.MyStudyCoursesActivity;
import com.galrenex.system.training.ui.settings.SettingActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import app.core.BaseLazyFragment;

import util.ClickUtils;
import util.Logger;

import ui.pagelist.OwnerPageListView;

/**
 * 我的
 */
public class MyFragment extends BaseLazyFragment implements OwnerPageListView {
    @BindView(R.id.native_title_bar_guider)
    TextView mNativeTitleBarGuider;
    @BindView(R.id.myfragment_my_head)
    CircleImageView mMyfragmentMyHead;
    @BindView(R.id.myfragment_my_name)
    TextView mMyfragmentMyName;
    @BindView(R.id.myfragment_my_department)
    TextView mMyfragmentMyDepartment;
    @BindView(R.id.myfragment_my_job)
    TextView mMyfragmentMyJob;
    @BindView(R.id.myfragment_my_recently_list)
    RecyclerView mMyfragmentMyRecentlyList;
    @BindView(R.id.myfragment_my_recently_list_empt)
    TextView mMyfragmentMyRecentlyListEmpt;
    private MyCourseAdapter courseAdapter;
    /**
     * Backing list given to the adapter; showRecords clears and refills this same instance rather
     * than replacing it, then notifies the adapter.
     */
    private List<SelectPageByOwnerListBean.DataBean.RecordsBean> courses = new ArrayList<>();

    private MyCoursePresenter presenter;
    private MainActivity mainActivity;

    /**
     * Set when an event triggers a reload and cleared by refreshEmptyState once records or an
     * error arrive; while it is set, taps on course cards are ignored.
     */
    private boolean refreshing = false;

    public MyFragment() {
        setFragmentIndex(3);
        setSelectIndex(3);
    }

    @Override
    protected int getBodyLayoutId() {
        return R.layout.fragment_my;
    }

    @Override
    protected boolean needEventBus() {
        return true;
    }

    @Override
    protected void initData() {
        super.initData();
        TitleBarHelper.setup(mNativeTitleBarGuider, getActivity());
        // Everything below depends on a host activity; if getActivity() returns null nothing is
        // loaded and presenter stays null, which also makes showRecords and showError ignore
        // results.
        mainActivity = (MainActivity) getActivity();
        if (mainActivity != null) {
            initCourseList();
            bindUserInfo();
            presenter = new MyCoursePresenter(mainActivity.dataManager, mainActivity.eventBus);
            presenter.attachView(this);
            // The same argument 6 is passed again on event-triggered reloads.
            presenter.loadFirstPage(6);
        }
    }

    /**
     * Looks up the record at the tapped position and opens its detail screen with its name, the
     * constant 1, its type and its id parsed to int. A non-numeric id such as "abc" makes parseInt
     * throw; the exception is caught and logged, so the tap just does nothing.
     */
    private void openCourseDetail(int position) {
        SelectPageByOwnerListBean.DataBean.RecordsBean course = courseAdapter.getItem(position);
        if (course != null) {
            String courseType = course.getType();
            String courseId = course.getId();
            try {
                int id = Integer.parseInt(courseId);
                startActivity(CourseDetailActivity.newCourseIntent(mainActivity, course.getName(), 1, courseType, id));
            } catch (Exception e) {
                Logger.log(e.getMessage());
            }
        }
    }

    /**
     * 初始化课程列表
     */
    private void initCourseList() {
        courseAdapter = new MyCourseAdapter(mainActivity);
        courseAdapter.setOnItemChildClickListener(this::onCourseItemClick);
        courseAdapter.setNewData(courses);

        // Horizontal, non-reversed layout, so the courses scroll sideways.
        mMyfragmentMyRecentlyList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        mMyfragmentMyRecentlyList.setAdapter(courseAdapter);
    }

    /**
     * Besides toggling visibility this clears refreshing, so each presenter callback that calls it
     * re-enables course taps.
     */
    private void refreshEmptyState() {
        refreshing = false;
        if (courses.size() > 0) {
            mMyfragmentMyRecentlyListEmpt.setVisibility(View.GONE);
            mMyfragmentMyRecentlyList.setVisibility(View.VISIBLE);
        } else {
            mMyfragmentMyRecentlyList.setVisibility(View.GONE);
            mMyfragmentMyRecentlyListEmpt.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The name is set unconditionally, while avatar, department and job need mainActivity. The
     * avatar placeholder is the female one only when the gender equals "FEMALE" exactly
     * (TextUtils.equals is case-sensitive and accepts null), otherwise the male one.
     */
    private void bindUserInfo() {
        mMyfragmentMyName.setText(UserManager.getInstance().getUserName());

        if (mainActivity != null) {
            GlideImageLoader glideImageLoader = new GlideImageLoader();
            glideImageLoader.displayImage(mainActivity, UserManager.getInstance().getHEAD_URL(),
                    mMyfragmentMyHead, TextUtils.equals("FEMALE", UserManager.getInstance().getGender()) ? R.mipmap.my_head_female : R.mipmap.my_head_male);

            String department = UserManager.getInstance().getDepartment();
            mMyfragmentMyDepartment.setText(department);

            String job = UserManager.getInstance().getJob();
            mMyfragmentMyJob.setText(job);
        }
    }

    /**
     * A tap is dropped while a reload is pending, when ClickUtils rejects it as too quick, or when
     * there is no host activity.
     */
    private void onCourseItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (refreshing) return;
        if (ClickUtils.isValidClick() && mainActivity != null) {
            openCourseDetail(position);
        }
    }

    @Override
    public void showRecords(boolean isRefresh, List<SelectPageByOwnerListBean.DataBean.RecordsBean> list) {
        if (presenter != null) {
            courses.clear();
            courses.addAll(list);
            courseAdapter.notifyDataSetChanged();
            if (courses.size() > 0) {
                mMyfragmentMyRecentlyListEmpt.setVisibility(View.GONE);
                mMyfragmentMyRecentlyList.setVisibility(View.VISIBLE);
            } else {
                mMyfragmentMyRecentlyList.setVisibility(View.GONE);
                mMyfragmentMyRecentlyListEmpt.setVisibility(View.VISIBLE);
            }
            refreshEmptyState();
        }
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onReload() {
    }

    @Override
    public void onUpdateEvent(List<BusEvent.UpdateType> types) {
    }

    @Override
    public void onSaveEvent(List<BusEvent.SaveType> types) {
    }

    @Override
    public void showError(String message) {
        // Leaves the current list as it is and only re-evaluates the empty state, which also
        // clears refreshing.
        if (presenter != null) {
            Logger.log("getSelectPageByOwnerError  error==" + message);
            refreshEmptyState();
        }
    }

    @Override
    public void showToast(String msg) {
    }

    @Override
    public void dismissLoading() {
    }

    @Override
    protected void onEventReceived(EventCenter eventCenter) {
        super.onEventReceived(eventCenter);

        // Only these two event codes trigger a reload, and only with a host activity; initData
        // creates presenter in the same branch that finds a non-null mainActivity, so presenter is
        // set here once initData has run.
        if ((eventCenter.getEventCode() == 20110501
                || eventCenter.getEventCode() == 120301) && mainActivity != null) {
            refreshing = true;
            presenter.loadFirstPage(6);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // presenter stays null when initData never ran with a host activity, hence the check.
        if (presenter != null) {
            presenter.detachView();
        }
    }

    /**
     * Both targets are wired in MyFragment_ViewBinding. ClickUtils.isValidClick() is checked on
     * top of that binding's debouncing listener.
     */
    @OnClick({R.id.myfragment_my_more, R.id.myfragment_my_setting_group})
    public void onViewClicked(View view) {
        // Each target opens its screen only if ClickUtils also accepts the click.
        switch (view.getId()) {
            case R.id.myfragment_my_more:
                if (ClickUtils.isValidClick()) {
                    openActivity(MyStudyCoursesActivity.class);
                }
                break;
            case R.id.myfragment_my_setting_group:
                if (ClickUtils.isValidClick()) {
                    openActivity(SettingActivity.class);
                }
                break;
        }
    }
}
