/*
 * Shows one RecyclerView row per CourseGroup, with a title and a TagFlowLayout of CourseItem tags.
 * Each tag is drawn from its item's selected state and reports a click to the listener as a group
 * index and a tag index. The adapter never changes the model itself; CourseGroup and CourseItem
 * are plain holders that the activity mutates before asking for a redraw.
 */
package com.galrenex.system.training.ui.editCourseType;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galrenex.panwen.portal.prd.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

/**
 * 自定义分组adapter
 *
 */
public class EditCourseTypeAdapter
        extends BaseQuickAdapter<EditCourseTypeAdapter.CourseGroup, EditCourseTypeAdapter.GroupViewHolder> {
    /**
     * Optional; while it is null, tag clicks are dropped.
     */
    private OnTagClickListener itemClickListener;
    private Context context;

    public interface OnTagClickListener {
        /**
         * position is the group index and tagPosition is the tag index inside that group.
         */
        void onTagClick(View view, int position, int tagPosition);
    }

    EditCourseTypeAdapter(Context context) {
        super(R.layout.item_course_type_group);
        this.context = context;
    }

    /**
     * A new TagAdapter is created on every bind, so each notifyDataSetChanged rebuilds all tag
     * views from the items' current selected state; position is captured at bind time.
     */
    private void bindTags(TagFlowLayout flowLayout, List<CourseGroup.CourseItem> children, int position) {
        flowLayout.setAdapter(new TagAdapter<CourseGroup.CourseItem>(children) {
            @Override
            public View getView(FlowLayout parent, int pos, CourseGroup.CourseItem item) {

                FrameLayout frameLayout =
                        (FrameLayout) View.inflate(context, R.layout.item_coure_type_select, null);
                TextView titleView = frameLayout.findViewById(R.id.item_course_type_select_tv);
                titleView.setText(item.getName());
                // The tag's look follows the model through the view's selected state, not through
                // TagFlowLayout's own selection.
                titleView.setSelected(item.isSelected());

                // The click is handled on the TextView itself and forwarded, so the selection
                // logic stays in the listener rather than in the flow layout.
                titleView.setOnClickListener(v -> dispatchTagClick(position, pos, v));
                return frameLayout;
            }

            private void dispatchTagClick(int position, int pos, View v) {
                if (itemClickListener != null) {
                    itemClickListener.onTagClick(v, position, pos);
                }

            }

        });
    }

    @Override
    protected void convert(GroupViewHolder helper, EditCourseTypeAdapter.CourseGroup item) {
        helper.titleView.setText(item.getName());
        // The adapter position is the group's index in the data list, which the listener later
        // uses to look the group up.
        bindTags(helper.flowLayout, item.getChildren(), helper.getAdapterPosition());
    }

    void setOnTagClickListener(OnTagClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Looks up the title and flow layout views once per row instead of on every bind.
     */
    static class GroupViewHolder extends BaseViewHolder {
        TextView titleView;
        TagFlowLayout flowLayout;

        public GroupViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.item_course_group_title);
            flowLayout = itemView.findViewById(R.id.item_course_group_flowt);
        }
    }

    /**
     * children stays null until setChildren is called, and convert calls getChildren, so each
     * group needs its children set before it is shown.
     */
    static class CourseGroup {
        private String name;
        private List<CourseItem> children;

        String getName() {
            return name;
        }

        void setName(String name) {
            this.name = name;
        }

        List<CourseItem> getChildren() {
            return children;
        }

        void setChildren(List<CourseItem> children) {
            this.children = children;
        }


        public static class CourseItem {
            private String id;
            private String name;
            private boolean selected;
            /**
             * Starts true; only updateItemsEnabled changes it.
             */
            private boolean enabled = true;

            CourseItem(String id, String name) {
                this.id = id;
                this.name = name;
            }

            public String getId() {
                return id;
            }

            String getName() {
                return name;
            }

            boolean isSelected() {
                return selected;
            }

            void setEnabled(boolean enabled) {
                this.enabled = enabled;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }
        }

    }
}
