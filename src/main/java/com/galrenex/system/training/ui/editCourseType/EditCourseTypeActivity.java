/*
 * Lets the user pick up to maxSelectCount (8) course categories from a grouped list of tags and
 * save the choice. initViews builds the adapter over the shared groups list, creates the presenter
 * and requests the category tree. onDirectoriesLoaded fills groups and then asks for the saved
 * selection, which markPreselected marks and counts. Each tag click toggles one CourseItem and
 * keeps selectCount, the items' enabled flags and the footer text in step. Submitting sends the
 * selected ids to the presenter; after a successful save, the same ids go back to the caller as a
 * comma-joined "ids" extra with result code 11.
 */
package com.galrenex.system.training.ui.editCourseType;

import titlebar.TitleBarHelper;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cysator.riverchief.framework.base.BaseActivity;
import com.cysator.riverchief.framework.bean.CourseDirectoryBean;
import com.cysator.riverchief.framework.bean.SelectDirectoryListBean;
import com.cysator.riverchief.framework.data.BusEvent;
import com.galrenex.panwen.portal.prd.R;
import com.galrenex.system.training.ui.editCourseType.EditCourseTypeAdapter.CourseGroup;
import contract.EditCourseTypeView;
import util.Logger;
import widget.LoadingDialog;
import widget.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑课程分类
 */
public class EditCourseTypeActivity extends BaseActivity implements EditCourseTypeView {
    @BindView(R.id.native_title_bar_guider)
    TextView mNativeTitleBarGuider;
    @BindView(R.id.edit_course_type_list)
    RecyclerView mEditCourseTypeList;
    @BindView(R.id.edit_course_type_number)
    TextView mEditCourseTypeNumber;
    @BindView(R.id.edit_course_type_sure)
    TextView mEditCourseTypeSure;
    @BindView(R.id.edit_course_type_commit)
    TextView mEditCourseTypeCommit;
    @BindView(R.id.edit_course_type_tips)
    TextView mEditCourseTypeTips;

    private EditCourseTypeAdapter courseAdapter;
    private EditCourseTypePresenter presenter;
    /**
     * Handed to the adapter in initAdapter and filled only later by addDirectories, which depends
     * on notifyDataSetChanged to show the new rows; the adapter's group positions index straight
     * into this list.
     */
    private List<CourseGroup> groups = new ArrayList<>();
    /**
     * Must equal the number of selected CourseItems; only onTagClicked and markPreselected change
     * it, and submitSelected refuses to send when it is zero.
     */
    private int selectCount = 0;
    /**
     * updateSelectCount repeats this limit as the literals 9 and 8, so changing it means changing
     * those bounds too.
     */
    private int maxSelectCount = 8;
    /**
     * Rebuilt on every submit and read only by onSaveSuccess, so it holds the ids of the most
     * recent save request.
     */
    private StringBuffer selectedIds = new StringBuffer();

    /**
     * 选择满之后，不可以select 但是可以unselect自己
     *
     * @param disable true:不可用 but 自己总可用。false:可用
     */
    private void updateItemsEnabled(boolean disable) {
        // Only the model flags change here; the caller refreshes the list afterwards with
        // notifyDataSetChanged.
        for (int i = 0; i < groups.size(); i++) {
            List<CourseGroup.CourseItem> itemList = groups.get(i).getChildren();
            for (int j = 0; j < itemList.size(); j++) {
                CourseGroup.CourseItem item = itemList.get(j);
                if (!item.isSelected()) {
                    item.setEnabled(!disable);
                }
            }
        }

    }

    @OnClick({R.id.edit_course_type_cancel, R.id.edit_course_type_commit, R.id.edit_course_type_sure})
    public void onViewClicked(View view) {
        // Cancel finishes without setting a result, while the commit and sure buttons both lead to
        // the same submit path.
        switch (view.getId()) {
            case R.id.edit_course_type_cancel:
                finish();
                break;
            case R.id.edit_course_type_commit:
            case R.id.edit_course_type_sure:
                submitSelected();
                break;
        }
    }


    private void submitSelected() {
        // With nothing selected, no request is sent and a toast asks for at least one category
        // instead.
        if (selectCount > 0) {
            List<String> ids = new ArrayList<>();
            // Clearing first keeps a retry after a failed save from appending the ids a second
            // time.
            selectedIds.setLength(0);//清空
            for (int i = 0; i < groups.size(); i++) {
                List<CourseGroup.CourseItem> itemList = groups.get(i).getChildren();
                for (int j = 0; j < itemList.size(); j++) {
                    CourseGroup.CourseItem item = itemList.get(j);
                    if (item.isSelected()) {
                        String selectId = item.getId();
                        ids.add(selectId);
                        // A comma goes only between ids, so selected ids "3" and "7" become "3,7".
                        if (selectedIds.length() > 0) {
                            selectedIds.append(",");
                        }
                        selectedIds.append(selectId);
                    }
                }
            }
            // The dialog stays up until the presenter reports back through onSaveSuccess or
            // onSaveError.
            LoadingDialog.show(this, getString(R.string.loading));
            presenter.saveSelectedIds(ids);
        } else {
            ToastUtils.show(this, getString(R.string.save_limit_course));
        }
    }

    /**
     * Appends one CourseGroup per DataBean, with its children turned into new CourseItems that
     * start unselected and enabled; existing groups are kept, not replaced.
     */
    private void addDirectories(List<CourseDirectoryBean.DataBean> directoryList) {

        for (int i = 0; i < directoryList.size(); i++) {
            CourseGroup group = new CourseGroup();
            CourseDirectoryBean.DataBean beanX = directoryList.get(i);
            group.setName(beanX.getName());

            List<CourseDirectoryBean.DataBean.ChildrenBeanX> childrenBean = beanX.getChildren();
            List<CourseGroup.CourseItem> children = new ArrayList<>();
            for (int j = 0; j < childrenBean.size(); j++) {
                CourseDirectoryBean.DataBean.ChildrenBeanX item = childrenBean.get(j);
                children.add(new CourseGroup.CourseItem(item.getId(), item.getName()));
            }
            group.setChildren(children);
            groups.add(group);
            if (courseAdapter != null) {
                courseAdapter.notifyDataSetChanged();
            }
        }
    }

    private void initAdapter() {
        courseAdapter = new EditCourseTypeAdapter(this);
        // The adapter reports the group index and the tag index within that group, which
        // onTagClicked uses directly as indexes into groups.
        courseAdapter.setOnTagClickListener((view, position, i) -> {
            onTagClicked(view, position, i);
        });
        courseAdapter.setNewData(groups);
        mEditCourseTypeList.setLayoutManager(new LinearLayoutManager(this));
        mEditCourseTypeList.setAdapter(courseAdapter);
    }

    /**
     * Worked cases: when the count is 8 and a selected tag is clicked, the count drops to 7, which
     * equals total, so every unselected item is enabled again. When the count is 7 and an
     * unselected tag is clicked, the count reaches 8 and the others are disabled. A further
     * unselected click at 8 only shows the limit toast.
     */
    private void onTagClicked(View view, int groupPosition, int tagPosition) {
        CourseGroup group = groups.get(groupPosition);
        CourseGroup.CourseItem clickItem = group.getChildren().get(tagPosition);
        if (clickItem.isSelected()) {//之前是选中的
            selectCount -= 1;
            clickItem.setSelected(false);
            // Re-enabling runs only on the step down from full (8 to 7), because that is the only
            // transition after which items were disabled.
            int total = maxSelectCount - 1;
            if (selectCount == total) {
                updateItemsEnabled(false);
            }
        } else {//之前未选中
            if (selectCount < maxSelectCount) {
                selectCount += 1;
                clickItem.setSelected(true);
                if (selectCount == maxSelectCount) {
                    updateItemsEnabled(true);
                }
            } else {
                ToastUtils.show(this, getString(R.string.categories_max));
            }
        }
        Logger.log("selectCount==" + selectCount);
        // Redraws every group, since the enabled flags may have changed outside the clicked group.
        courseAdapter.notifyDataSetChanged();
        mEditCourseTypeNumber.setText(String.valueOf(selectCount));
        updateSelectCount(selectCount);
    }

    /**
     * Sets the commit label to prefix + count + suffix and enables the button only for counts 1 to
     * 8. At 8 or more the tip switches to the red "most eight" text; below that it shows the grey
     * "least one" text.
     */
    private void updateSelectCount(int count) {
        String text = getString(R.string.selected_star) + count + getString(R.string.selected_end);
        mEditCourseTypeCommit.setText(text);
        if (count > 0 && count < 9) {
            mEditCourseTypeCommit.setEnabled(true);
        } else {
            mEditCourseTypeCommit.setEnabled(false);
        }
        if (count >= 8) {
            mEditCourseTypeTips.setText(R.string.most_eight);
            mEditCourseTypeTips.setTextColor(Color.parseColor("#FE4344"));
        } else {
            mEditCourseTypeTips.setText(R.string.least_one);
            mEditCourseTypeTips.setTextColor(Color.parseColor("#999999"));
        }
    }

    @Override
    public void onUpdateEvent(List<BusEvent.UpdateType> result) {

    }

    @Override
    public void onReload() {

    }

    @Override
    public void onDirectoriesLoaded(List<CourseDirectoryBean.DataBean> directoryList) {
        if (presenter != null) {
            addDirectories(directoryList);
            // The saved selection is requested only after the tree is in groups, so
            // markPreselected has items to match against.
            presenter.loadSelectedDirectories();
        }
    }

    @Override
    public void onLoadError(String errorInfo) {
        if (presenter != null) {
            LoadingDialog.dismiss();
            Logger.log(errorInfo);
            ToastUtils.show(this, errorInfo);
        }
    }

    @Override
    public void onSaveSuccess() {
        if (presenter != null) {
            LoadingDialog.dismiss();
            ToastUtils.show(this, getString(R.string.save_successfully));
            Intent i = new Intent();
            // The caller receives the comma-joined ids built by the last submitSelected call,
            // under result code 11.
            i.putExtra("ids", selectedIds.toString());
            setResult(11, i);
            finish();
        }
    }

    @Override
    public void onSaveEvent(List<BusEvent.SaveType> result) {

    }

    @Override
    public void onShowMessage(String message) {
        if (presenter != null) {
            LoadingDialog.dismiss();
            ToastUtils.show(this, message);
        }
    }

    @Override
    public void onSaveError(String errorInfo) {
        if (presenter != null) {
            LoadingDialog.dismiss();
            ToastUtils.show(this, errorInfo);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_course_type;
    }

    @Override
    protected void initViews() {
        TitleBarHelper.setup(mNativeTitleBarGuider, this);
        initAdapter();
        // The loading dialog shown here stays up through both loads and is dismissed by
        // markPreselected or onLoadError.
        presenter = new EditCourseTypePresenter(mDataManager, mEventBus);
        presenter.attachView(this);//关联
        LoadingDialog.show(this, getString(R.string.loading));
        presenter.loadDirectories();
    }

    @Override
    public void onRefresh() {

    }

    @Override
    protected boolean usesEventBus() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // Detaching also unsubscribes the presenter's pending requests, so no callback reaches
            // this finished screen.
            presenter.detachView();
        }
    }

    @Override
    public void markPreselected(List<SelectDirectoryListBean.DataBean> previousData) {
        if (presenter != null) {
            LoadingDialog.dismiss();
            for (int i = 0; i < groups.size(); i++) {
                List<CourseGroup.CourseItem> itemList = groups.get(i).getChildren();
                for (int j = 0; j < itemList.size(); j++) {
                    CourseGroup.CourseItem item = itemList.get(j);
                    for (int k = 0; k < previousData.size(); k++) {
                        String id = previousData.get(k).getId();
                        if (TextUtils.equals(item.getId(), id)) {
                            item.setSelected(true);
                            selectCount += 1;
                            break;
                        }
                    }
                }
            }
            if (courseAdapter != null) {
                courseAdapter.notifyDataSetChanged();
            }
            mEditCourseTypeNumber.setText(String.valueOf(selectCount));
            updateSelectCount(selectCount);
        }
    }
}
