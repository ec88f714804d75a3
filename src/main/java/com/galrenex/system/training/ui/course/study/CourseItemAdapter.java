/*
 * Binds a list of CourseItem rows into item_course_lesson views. Each title is painted in the
 * accent colour when its item is selected and in R.color.drak otherwise, with colours resolved
 * against the activity passed in. Selection lives in each CourseItem and convert only reads it, so
 * after flipping it the caller has to refresh the adapter before the colours change.
 */
package com.galrenex.system.training.ui.course.study;

import android.app.Activity;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galrenex.panwen.portal.prd.R;

/**
 * The lesson strip under the video player: one row of item_course_lesson per lesson, the selected
 * lesson in the accent colour. A tap on a row is reported as a child click.
 */
public class CourseItemAdapter extends BaseQuickAdapter<CourseItemAdapter.CourseItem, BaseViewHolder> {
    private final Activity activity;

    public CourseItemAdapter(Activity activity) {
        super(R.layout.item_course_lesson);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder holder, CourseItem item) {
        // The colour is set in both branches on every bind, since a recycled view may still carry
        // the other state.
        TextView title = holder.getView(R.id.item_course_lesson_title);
        title.setText(item.getTitle());
        title.setTextColor(ContextCompat.getColor(activity, item.isSelected() ? R.color.colorAccent : R.color.drak));
        // Registers the row's parent view for child clicks. A tap then reaches whatever
        // OnItemChildClickListener the screen sets, together with the row's position.
        holder.addOnClickListener(R.id.item_course_lesson_parent);
    }

    /**
     * One lesson of the strip, built from LessonListBean.DataBean; lessonId is the lesson's
     * directoryId.
     */
    public static class CourseItem {
        private final String title;
        /**
         * The only mutable field; every other value is fixed at construction.
         */
        private boolean selected;
        private final String type;
        private final String fileUrl;
        private final int lessonId;
        private final String studyStatus;
        private final String cover;
        private final String fileCode;
        private final String fileName;
        /**
         * Boxed, so it may be null, unlike lessonId.
         */
        private final Integer examExerciseId;
        private final String viewTime;

        /**
         * Takes the values in field order. Nothing is checked or defaulted, so a null passes
         * straight through to its getter.
         */
        public CourseItem(String title, boolean selected, String type, String fileUrl, int lessonId, String studyStatus,
                          String cover, String fileCode, String fileName, Integer examExerciseId, String viewTime) {
            this.title = title;
            this.selected = selected;
            this.type = type;
            this.fileUrl = fileUrl;
            this.lessonId = lessonId;
            this.studyStatus = studyStatus;
            this.cover = cover;
            this.fileCode = fileCode;
            this.fileName = fileName;
            this.examExerciseId = examExerciseId;
            this.viewTime = viewTime;
        }

        public String getTitle() {
            return title;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public String getType() {
            return type;
        }

        public String getFileUrl() {
            return fileUrl;
        }

        public int getLessonId() {
            return lessonId;
        }

        public String getStudyStatus() {
            return studyStatus;
        }

        public String getCover() {
            return cover;
        }

        public String getFileCode() {
            return fileCode;
        }

        public String getFileName() {
            return fileName;
        }

        public Integer getExamExerciseId() {
            return examExerciseId;
        }

        public String getViewTime() {
            return viewTime;
        }
    }
}
