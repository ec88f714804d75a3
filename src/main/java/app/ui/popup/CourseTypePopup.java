/*
 * Builds a two-column picker from a three-level course directory. The left list holds the
 * top-level categories, headed by an "all types" entry. The right list shows the second-level
 * groups, with their third-level items, of the selected top entry. buildCategories turns the
 * directory beans into CourseType trees, and initViews wires both lists. A top-level click refills
 * level2Items in place and refreshes the right adapter. Picking a third-level item reports its
 * name and id to the select listener and closes the popup, and dismiss then notifies the dismiss
 * listener.
 */
package app.ui.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cysator.riverchief.framework.bean.CourseDirectoryBean;
import com.galrenex.panwen.portal.prd.R;
import com.galrenex.system.training.util.courseTypePopuWindow.adapter.PopuCourseTypeAdapter;
import com.galrenex.system.training.util.courseTypePopuWindow.adapter.popuCourseType.level1.PopuCourseTypeLevelAdapter;

import java.util.ArrayList;
import java.util.List;

import model.CourseType;
import util.Logger;

/**
 * 说明：自定义弹框
 */
public class CourseTypePopup extends PopupWindow {

    private Context context;
    private List<CourseType> categories = new ArrayList<>();
    private RecyclerView level1Menu, level2Menu;
    private OnSelectListener selectListener;
    private PopuCourseTypeAdapter level1Adapter;
    private PopuCourseTypeLevelAdapter level2Adapter;
    /**
     * Given to level2Adapter through setNewData, then cleared and refilled in place, each time
     * followed by notifyDataSetChanged, so the adapter keeps working on this same list object.
     */
    private List<CourseType.CourseTypeGroup> level2Items = new ArrayList<>();
    /**
     * Index into categories of the highlighted top entry. It starts at 0, the "all types" entry
     * that buildCategories marks as selected.
     */
    private int selectedIndex = 0;
    private List<CourseDirectoryBean.DataBean> data;
    private OnDismissListener dismissListener;

    public CourseTypePopup(Context mContext, List<CourseDirectoryBean.DataBean> data) {
        this.context = mContext;
        this.data = data;
        // Must run before initViews, which reads categories.get(0); with null or empty data
        // categories stays empty and that read is skipped.
        buildCategories();
        LayoutInflater mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (mLayoutInflater != null) {
            View rootView = mLayoutInflater.inflate(R.layout.popu_course_type, null);
            rootView.setFocusable(true);
            rootView.setFocusableInTouchMode(true);
            setContentView(rootView);
            setOutsideTouchable(true);
            setFocusable(true);
            setTouchable(true);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            initViews(rootView);

            setOutsideTouchable(true);
        }

    }

    private void buildCategories() {
        // Null or empty data leaves categories empty, so both lists show nothing, not even the
        // "all types" entry.
        if (data != null && data.size() > 0) {
            CourseType level1TypeAll = new CourseType();
            level1TypeAll.setName(context.getString(R.string.all_types));
            level1TypeAll.setSelected(true);
            // The "all types" entry gets id "0" and collects every second-level group of every
            // category in input order. For example, two categories with 2 and 3 groups give it 5
            // groups.
            level1TypeAll.setId("0");
            List<CourseType.CourseTypeGroup> level2Typelist = new ArrayList<>();
            categories.add(level1TypeAll);
            for (int i = 0; i < data.size(); i++) {
                CourseDirectoryBean.DataBean bean = data.get(i);
                CourseType type = new CourseType();
                type.setName(bean.getName());
                type.setId(bean.getId());
                List<CourseDirectoryBean.DataBean.ChildrenBeanX> childrenList = bean.getChildren();
                // A category without children keeps no children list; onLevel1Clicked checks for
                // that null before copying.
                if (childrenList != null && childrenList.size() > 0) {
                    List<CourseType.CourseTypeGroup> typeListChild = new ArrayList<>();
                    for (int childI = 0; childI < childrenList.size(); childI++) {
                        CourseDirectoryBean.DataBean.ChildrenBeanX childbean = childrenList.get(childI);
                        CourseType.CourseTypeGroup twoCateGory = new CourseType.CourseTypeGroup();
                        twoCateGory.setName(childbean.getName());
                        twoCateGory.setId(childbean.getId());
                        List<CourseDirectoryBean.DataBean.ChildrenBeanX.ChildrenBean> threeChildren = childbean.getChildren();
                        // A group without third-level children is still added, just with no item
                        // list, so an item lookup under it in onLevel2Clicked fails inside the try
                        // block and is only logged.
                        if (threeChildren != null && threeChildren.size() > 0) {
                            List<CourseType.CourseTypeGroup.CourseTypeItem> typeListItem = new ArrayList<>();
                            for (int i3 = 0; i3 < threeChildren.size(); i3++) {
                                CourseDirectoryBean.DataBean.ChildrenBeanX.ChildrenBean threeBean = threeChildren.get(i3);
                                CourseType.CourseTypeGroup.CourseTypeItem threeCateGory = new CourseType.CourseTypeGroup.CourseTypeItem();
                                threeCateGory.setName(threeBean.getName());
                                threeCateGory.setId(threeBean.getId());
                                typeListItem.add(threeCateGory);
                            }
                            twoCateGory.setChildren(typeListItem);
                        }
                        typeListChild.add(twoCateGory);
                    }
                    // The same group objects are shared by their category and by the "all types"
                    // entry; they are not copied.
                    level2Typelist.addAll(typeListChild);
                    type.setChildren(typeListChild);
                }
                categories.add(type);
            }
            // Attached after the loop, once the groups of every category have been gathered.
            level1TypeAll.setChildren(level2Typelist);
        }
    }


    private void initLevel2List() {
        level2Menu.setLayoutManager(new LinearLayoutManager(context));
        level2Adapter = new PopuCourseTypeLevelAdapter(context);
        // The adapter reports a group position and a child position, both relative to the current
        // level2Items.
        level2Adapter.setOnPopuCourseTypeItemClickListener((childView, groupPosition, childPosition) -> {
            onLevel2Clicked(childView, groupPosition, childPosition);
        });
        level2Adapter.setNewData(level2Items);
        level2Menu.setAdapter(level2Adapter);
    }

    private void initLevel1List() {
        level1Menu.setLayoutManager(new LinearLayoutManager(context));
        level1Adapter = new PopuCourseTypeAdapter(context);
        level1Adapter.setNewData(categories);

        // A child-click listener, so only the child views the adapter registers as clickable
        // trigger the switch.
        level1Adapter.setOnItemChildClickListener((adapter, view, position) -> {
            onLevel1Clicked(adapter, view, position);
        });
        level1Menu.setAdapter(level1Adapter);
        // The level-2 adapter is created here so that it exists before the notifyDataSetChanged
        // call below.
        initLevel2List();
        if (!categories.isEmpty()) {
            // Seeds the right list with the groups of entry 0, which is "all types", matching the
            // starting selectedIndex of 0.
            level2Items.addAll(categories.get(0).getChildren());
        }
        level2Adapter.notifyDataSetChanged();
    }

    private void initViews(View view) {
        level1Menu = view.findViewById(R.id.popu_coure_typ_level_1_menu);
        level2Menu = view.findViewById(R.id.popu_coure_typ_level_2_menu);
        TextView sureView = view.findViewById(R.id.popu_courese_typ_bottom);
        sureView.setOnClickListener(v -> {
            onBottomClick(v);
        });
        initLevel1List();
    }

    private void onLevel2Clicked(View childView, int groupPosition, int childPosition) {
        if (selectListener != null) {
            try {
                // Resolves the item through categories and selectedIndex rather than through the
                // adapter: groupPosition indexes the selected category's groups, and childPosition
                // indexes that group's items. For example, selectedIndex 2, groupPosition 1 and
                // childPosition 0 report the first item of the second group of the second real
                // category.
                CourseType firstLevelBean = categories.get(selectedIndex);
                List<CourseType.CourseTypeGroup> level2List = firstLevelBean.getChildren();
                CourseType.CourseTypeGroup secondList = level2List.get(groupPosition);
                List<CourseType.CourseTypeGroup.CourseTypeItem> courseTypeLevel3 = secondList.getChildren();
                CourseType.CourseTypeGroup.CourseTypeItem item = courseTypeLevel3.get(childPosition);
                selectListener.onSelect(item.getName(), item.getId());
            } catch (Exception e) {
                Logger.error("initLevel2List==" + e.getMessage());
            }

        }
        // Closes whether or not a listener is set and whether or not the lookup worked.
        dismiss();
    }

    private void onLevel1Clicked(BaseQuickAdapter adapter, View view, int position) {
        // Clicking the entry that is already selected does nothing, so the right list keeps its
        // current contents.
        if (selectedIndex != position) {
            CourseType selectBean = categories.get(selectedIndex);
            selectBean.setSelected(false);
            CourseType courseType = categories.get(position);
            courseType.setSelected(true);
            selectedIndex = position;
            // Cleared before the refill, so a category without children leaves the right list
            // empty.
            level2Items.clear();
            if (courseType.getChildren() != null) {
                level2Items.addAll(categories.get(position).getChildren());
            }
            level2Adapter.notifyDataSetChanged();
            // level1Adapter gets the position for its highlight, and then both adapters refresh
            // after the shared data has changed.
            level1Adapter.setSelectedPosition(position);
            level1Adapter.notifyDataSetChanged();
        }
    }

    private void onBottomClick(View v) {
        // The bottom button only closes the popup; nothing is reported to the select listener.
        dismiss();
    }

    @Override
    public void dismiss() {
        // Runs after a selection too, so onSelect is followed by onDismiss when an item is picked.
        super.dismiss();
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    /**
     * 设置选择监听
     */
    public void setOnSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public void setOndismissListener(OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * 选择课程类型接口
     */
    public interface OnSelectListener {
        /**
         * Receives the name and id of the chosen third-level item.
         */
        void onSelect(String name, String id);
    }

    public interface OnDismissListener {
        /**
         * Called after the popup window has been dismissed.
         */
        void onDismiss();
    }

}
