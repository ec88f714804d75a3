/*
 * Renders a course directory tree as nested lists. Each row is a chapter, a section or a lesson
 * depending on its type code. A chapter or section row that has children hosts a RecyclerView
 * driven by a new CatalogAdapter over those children. Clicks on lesson rows and section headers
 * inside a nested list reach that nested adapter's item-child listener, which reads the clicked
 * item and forwards its fields through the parent adapter's notify methods, so events climb level
 * by level to the listeners on the top adapter. Expanded or collapsed state is not kept here; each
 * bind reads it from the item's close flag.
 */
package com.galrenex.system.training.ui.course.fragment.catalog.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cysator.riverchief.framework.bean.CourseDirectoryTreeBean;
import com.cysator.riverchief.framework.util.view.circlebar.CircleProgressBar;
import com.galrenex.panwen.portal.prd.R;

import java.util.List;

import util.DateUtils;
import util.Logger;

/**
 * Item type is the directory tree node, and the holder is CatalogViewHolder, so the base adapter
 * builds rows with the view lookups declared below.
 */
public class CatalogAdapter extends BaseQuickAdapter<CourseDirectoryTreeBean.DataBean, CatalogAdapter.CatalogViewHolder> {
    /**
     * Supplies strings and layout managers and is handed unchanged to every nested adapter;
     * convert skips header text and lesson labels when it is null.
     */
    private Activity activity;
    /**
     * Receives header clicks raised inside nested lists; only the chapter branch of convert routes
     * them here.
     */
    private NodeClickListener nodeListener;
    /**
     * Receives lesson clicks from any depth below this adapter, since every nested level forwards
     * through its parent.
     */
    private LessonClickListener lessonListener;

    public CatalogAdapter(Activity activity) {
        // All three row kinds share this one layout, and convert makes exactly one of its three
        // blocks visible per recognised type code.
        super(R.layout.item_catalog_common);
        this.activity = activity;
    }

    @Override
    protected void convert(CatalogViewHolder holder, CourseDirectoryTreeBean.DataBean item) {
        // A missing or empty type code returns before any visibility is set, so a recycled row
        // keeps whatever block it showed last.
        String typCode = item.getTypeCode();
        if (TextUtils.isEmpty(typCode)) {
            return;
        }
        // "0" = chapter, "1" = section, "2" = lesson
        switch (typCode) {
            case "0":
                holder.chapterLayout.setVisibility(View.VISIBLE);
                holder.sectionLayout.setVisibility(View.GONE);
                holder.lessonLayout.setVisibility(View.GONE);

                // Arrow rotation mirrors the close flag: 0 degrees when closed, 180 when open.
                if (item.isClose()) {
                    holder.chapterArrow.setRotation(0);
                } else {
                    holder.chapterArrow.setRotation(180);
                }

                if (null != activity) {
                    // The header is built as the chapter_nos string, the sort number, the chapter
                    // string, a full-width colon and the name. With sort 3 the number sits between
                    // the two strings.
                    String chapterDesc = activity.getString(R.string.chapter_nos) + item.getSort();
                    chapterDesc = chapterDesc + activity.getString(R.string.chapter) + "：" + item.getName();
                    holder.chapterNameText.setText(chapterDesc);
                }

                // A new child adapter is built on every bind, so the nested list is rebuilt each
                // time this row is rebound, for example after a close-flag toggle.
                List<CourseDirectoryTreeBean.DataBean> chapterList = item.getChildren();
                if (null != chapterList && chapterList.size() > 0) {
                    CatalogAdapter adapter = new CatalogAdapter(activity);
                    adapter.setNewData(chapterList);

                    // Clicks on registered child views inside the nested list come back here. The
                    // item is looked up in the child adapter and passed upward through this
                    // adapter.
                    adapter.setOnItemChildClickListener((baseQuickAdapter, view, position) -> {
                        onChapterChildClick(adapter, baseQuickAdapter, view, position);
                    });

                    // Events raised by deeper levels inside the child adapter reach this adapter's
                    // notify methods, which pass them on to its own listeners.
                    adapter.setLessonListener((lessonTypeCode, lessonId, time, fileUrl, studyStatus, cover, fileCode, fileName, examExerciseId) -> {
                        notifyLessonClick(lessonTypeCode, lessonId, time, fileUrl, studyStatus, cover, fileCode, fileName, examExerciseId);
                    });
                    adapter.setNodeListener((lessonTypeCode, lessonId) -> {
                        notifyNodeClick(lessonTypeCode, lessonId);
                    });

                    holder.chapterList.setLayoutManager(new LinearLayoutManager(activity));
                    holder.chapterList.setAdapter(adapter);
                    // Children stay attached even when closed; only the list's visibility follows
                    // the close flag.
                    holder.chapterList.setVisibility(item.isClose() ? View.GONE : View.VISIBLE);
                    holder.chapterArrow.setVisibility(View.VISIBLE);
                } else {
                    holder.chapterList.setVisibility(View.GONE);
                    // INVISIBLE keeps the arrow's space, whereas the childless section case below
                    // uses GONE and collapses it.
                    holder.chapterArrow.setVisibility(View.INVISIBLE);
                }

                break;
            case "1":
                holder.chapterLayout.setVisibility(View.GONE);
                holder.sectionLayout.setVisibility(View.VISIBLE);
                holder.lessonLayout.setVisibility(View.GONE);

                if (item.isClose()) {
                    holder.sectionArrow.setRotation(0);
                } else {
                    holder.sectionArrow.setRotation(180);
                }

                if (null != activity) {
                    String sectionDesc = activity.getString(R.string.section_nos) + item.getSort();
                    sectionDesc = sectionDesc + activity.getString(R.string.section) + "：" + item.getName();
                    holder.sectionNameText.setText(sectionDesc);
                }

                List<CourseDirectoryTreeBean.DataBean> sectionList = item.getChildren();
                if (null != sectionList && sectionList.size() > 0) {
                    CatalogAdapter adapter = new CatalogAdapter(activity);
                    adapter.setNewData(sectionList);

                    // A section's nested list routes only lesson clicks; this child adapter gets a
                    // lesson listener but no node listener.
                    adapter.setOnItemChildClickListener((baseQuickAdapter, view, position) -> {
                        onSectionChildClick(adapter, baseQuickAdapter, view, position);
                    });

                    adapter.setLessonListener((lessonTypeCode, lessonId, time, fileUrl, studyStatus, cover, fileCode, fileName, examExerciseId) -> {
                        notifySectionLessonClick(lessonTypeCode, lessonId, time, fileUrl, studyStatus, cover, fileCode, fileName, examExerciseId);
                    });

                    holder.sectionList.setLayoutManager(new LinearLayoutManager(activity));
                    holder.sectionList.setAdapter(adapter);
                    holder.sectionList.setVisibility(item.isClose() ? View.GONE : View.VISIBLE);
                    holder.sectionArrow.setVisibility(View.VISIBLE);
                } else {
                    holder.sectionList.setVisibility(View.GONE);
                    holder.sectionArrow.setVisibility(View.GONE);
                }
                break;
            case "2":
                holder.chapterLayout.setVisibility(View.GONE);
                holder.sectionLayout.setVisibility(View.GONE);
                holder.lessonLayout.setVisibility(View.VISIBLE);

                holder.lessonNameText.setText(item.getName());
                // Selected lessons use one shared color for name and status text; unselected ones
                // give each text its own color.
                holder.lessonNameText.setTextColor(item.isSelect() ? Color.parseColor("#3E7EFF") : Color.parseColor("#303133"));
                holder.lessonStatusText.setTextColor(item.isSelect() ? Color.parseColor("#3E7EFF") : Color.parseColor("#CACFD3"));

                // Duration and its divider appear only for lesson type "0", the type labelled as
                // video further down.
                if (TextUtils.equals(item.getLessonType(), "0")) {
                    holder.lessonTimeText.setVisibility(View.VISIBLE);
                    holder.lessonTimeLine.setVisibility(View.VISIBLE);

                    String lessonTimeStr = item.getTime();
                    // An empty time shows the duration label, then 0, then the seconds unit. A
                    // formatting failure is only logged, and the time text is not set on that
                    // bind.
                    if (!TextUtils.isEmpty(lessonTimeStr)) {
                        try {
                            String timeTemp = DateUtils.formatDuration(lessonTimeStr, activity);
                            Logger.debug("organizingTime==" + timeTemp + "  time==" + lessonTimeStr);
                            String timeDesc = activity.getString(R.string.duration) + timeTemp;
                            holder.lessonTimeText.setText(timeDesc);
                        } catch (Exception e) {
                            Logger.debug(e.getMessage());
                        }
                    } else {
                        String timeDesc = activity.getString(R.string.duration) + "0" + activity.getString(R.string.unit_second);
                        holder.lessonTimeText.setText(timeDesc);
                    }
                } else {
                    holder.lessonTimeText.setVisibility(View.GONE);
                    holder.lessonTimeLine.setVisibility(View.GONE);
                }

                try {
                    String numberTemp;
                    // Sort below 10 is padded to two digits: 7 becomes "07", while 12 stays "12".
                    int number = item.getSort();
                    numberTemp = String.valueOf(number);
                    if (number < 10) {
                        numberTemp = "0" + number;
                    }
                    holder.lessonNumberText.setText(numberTemp);
                } catch (Exception e) {
                    Logger.debug(e.getMessage());
                }

                if (null != activity) {
                    String lessonTypeCode = item.getLessonType();
                    if (!TextUtils.isEmpty(lessonTypeCode)) {
                        // An unknown lesson type falls through without setting text or icon, so a
                        // recycled row keeps its previous label and icon.
                        switch (lessonTypeCode) {
                            case "0":
                                holder.lessonTypeText.setText(activity.getString(R.string.video));
                                holder.lessonTypeIcon.setImageResource(R.mipmap.ic_catalog_video);
                                break;
                            case "1":
                                holder.lessonTypeText.setText(activity.getString(R.string.document));
                                holder.lessonTypeIcon.setImageResource(R.mipmap.ic_catalog_file);
                                break;
                            case "2":
                                holder.lessonTypeText.setText(activity.getString(R.string.exercise));
                                holder.lessonTypeIcon.setImageResource(R.mipmap.ic_catalog_exercise);
                                break;
                            case "3":
                                holder.lessonTypeText.setText(activity.getString(R.string.test));
                                holder.lessonTypeIcon.setImageResource(R.mipmap.ic_catalog_test);
                                break;
                            case "4":
                                holder.lessonTypeText.setText(activity.getString(R.string.audio));
                                holder.lessonTypeIcon.setImageResource(R.mipmap.ic_course_voice);
                                break;
                            case "5":
                                holder.lessonTypeText.setText(activity.getString(R.string.image_text));
                                holder.lessonTypeIcon.setImageResource(R.mipmap.ic_course_image_text);
                                break;
                            default:
                                break;
                        }
                    }

                    String studyStatus = item.getStudyStatus();
                    if (!TextUtils.isEmpty(studyStatus)) {
                        // Study status drives the progress ring. "0" gives 0 percent and the
                        // not-studying label. "1" gives 30 percent and the studying label. "2"
                        // gives 100 percent and shows the finish icon. Any other value, or an
                        // empty one, is treated like "0".
                        switch (studyStatus) {
                            case "0":
                                holder.lessonFinishIcon.setVisibility(View.GONE);
                                holder.lessonProgress.setPercent(0);
                                holder.lessonProgress.setStrokeColor(R.color.gray_b);
                                holder.lessonProgress.setAngleColor(R.color.gray_b);
                                holder.lessonStatusText.setText(activity.getString(R.string.not_studying));
                                break;
                            case "1":
                                holder.lessonFinishIcon.setVisibility(View.GONE);
                                holder.lessonProgress.setPercent(30);
                                holder.lessonProgress.setStrokeColor(R.color.red_color_warn);
                                holder.lessonProgress.setAngleColor(R.color.red_color_warn);
                                holder.lessonStatusText.setText(activity.getString(R.string.studying));
                                break;
                            case "2":
                                holder.lessonFinishIcon.setVisibility(View.VISIBLE);
                                holder.lessonProgress.setPercent(100);
                                holder.lessonProgress.setStrokeColor(R.color.red_color_warn);
                                holder.lessonProgress.setAngleColor(R.color.red_color_warn);
                                holder.lessonStatusText.setText(activity.getString(R.string.studyed));
                                break;
                            default:
                                holder.lessonFinishIcon.setVisibility(View.GONE);
                                holder.lessonProgress.setPercent(0);
                                holder.lessonProgress.setStrokeColor(R.color.gray_b);
                                holder.lessonProgress.setAngleColor(R.color.gray_b);
                                holder.lessonStatusText.setText(activity.getString(R.string.not_studying));
                                break;
                        }
                    } else {
                        holder.lessonFinishIcon.setVisibility(View.GONE);
                        holder.lessonProgress.setPercent(0);
                        holder.lessonProgress.setStrokeColor(R.color.gray_b);
                        holder.lessonProgress.setAngleColor(R.color.gray_b);
                        holder.lessonStatusText.setText(activity.getString(R.string.not_studying));
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Handles clicks from a chapter's nested list. A lesson row click forwards that lesson's
     * fields, passing view time in the time slot. A click on the
     * item_catalog_common_jie_name_parent view forwards the node's type code and id. Each path
     * stops when this adapter's matching listener is null or the position has no item.
     */
    private void onChapterChildClick(CatalogAdapter adapter, BaseQuickAdapter baseQuickAdapter, View view, int position) {
        if (view.getId() == R.id.item_catalog_common_lesson) {
            if (null != lessonListener) {
                CourseDirectoryTreeBean.DataBean dataBean = adapter.getItem(position);
                if (null != dataBean) {
                    notifyLessonClick(dataBean.getLessonType(), dataBean.getId(), dataBean.getViewTime(), dataBean.getFileUrl(), dataBean.getStudyStatus(), dataBean.getCover(), dataBean.getFileCode(), dataBean.getFileName(), dataBean.getExamExerciseId());
                }
            }
        } else if (view.getId() == R.id.item_catalog_common_jie_name_parent) {
            if (null != nodeListener) {
                CourseDirectoryTreeBean.DataBean dataBean = adapter.getItem(position);
                if (null != dataBean) {
                    notifyNodeClick(dataBean.getTypeCode(), dataBean.getId());
                }
            }
        }
    }

    /**
     * This is the single exit for node events, and a null listener drops them.
     */
    private void notifyNodeClick(String typeCode, int id) {
        if (null != nodeListener) {
            nodeListener.onNodeClick(typeCode, id);
        }
    }

    /**
     * This is the single exit for lesson events coming from chapter lists and everything nested
     * inside them.
     */
    private void notifyLessonClick(String lessonTypeCode, int lessonId, String time, String fileUrl, String studyStatus, String cover, String fileCode, String fileName, Integer examExerciseId) {
        if (null != lessonListener) {
            lessonListener.onLessonClick(lessonTypeCode, lessonId, time, fileUrl, studyStatus, cover, fileCode, fileName, examExerciseId);
        }
    }

    /**
     * The section-list counterpart of onChapterChildClick reacts only to lesson rows and likewise
     * passes view time as the time argument.
     */
    private void onSectionChildClick(CatalogAdapter adapter, BaseQuickAdapter baseQuickAdapter, View view, int position) {
        if (view.getId() == R.id.item_catalog_common_lesson) {
            if (null != lessonListener) {
                CourseDirectoryTreeBean.DataBean dataBean = adapter.getItem(position);
                if (null != dataBean) {
                    notifySectionLessonClick(dataBean.getLessonType(), dataBean.getId(), dataBean.getViewTime(), dataBean.getFileUrl(), dataBean.getStudyStatus(), dataBean.getCover(), dataBean.getFileCode(), dataBean.getFileName(), dataBean.getExamExerciseId());
                }
            }
        }
    }

    /**
     * Forwards exactly like notifyLessonClick but serves events arriving from section lists.
     */
    private void notifySectionLessonClick(String lessonTypeCode, int lessonId, String time, String fileUrl, String studyStatus, String cover, String fileCode, String fileName, Integer examExerciseId) {
        if (null != lessonListener) {
            lessonListener.onLessonClick(lessonTypeCode, lessonId, time, fileUrl, studyStatus, cover, fileCode, fileName, examExerciseId);
        }
    }

    public void setNodeListener(NodeClickListener nodeListener) {
        this.nodeListener = nodeListener;
    }

    public void setLessonListener(LessonClickListener lessonListener) {
        this.lessonListener = lessonListener;
    }

    /**
     * Looks up every view of the shared layout once per holder, so convert can toggle and fill
     * them without repeated lookups.
     */
    static class CatalogViewHolder extends BaseViewHolder {
        private LinearLayout chapterLayout;
        private ImageView chapterArrow;
        private TextView chapterNameText;
        private RecyclerView chapterList;

        private LinearLayout sectionLayout;
        private TextView sectionNameText;
        private ImageView sectionArrow;
        private RecyclerView sectionList;

        private LinearLayout lessonLayout;
        private TextView lessonNumberText;
        private CircleProgressBar lessonProgress;
        private ImageView lessonFinishIcon;
        private TextView lessonNameText;
        private ImageView lessonTypeIcon;
        private TextView lessonTypeText;
        private TextView lessonTimeText;
        private TextView lessonTimeLine;
        private TextView lessonStatusText;

        public CatalogViewHolder(View itemView) {
            super(itemView);
            chapterLayout = itemView.findViewById(R.id.item_catalog_common_chapter);
            chapterArrow = itemView.findViewById(R.id.item_catalog_common_chapter_name_arrow);
            chapterNameText = itemView.findViewById(R.id.item_catalog_common_chapter_name);
            chapterList = itemView.findViewById(R.id.item_catalog_common_chapter_list);

            sectionLayout = itemView.findViewById(R.id.item_catalog_common_jie);
            sectionNameText = itemView.findViewById(R.id.item_catalog_common_jie_name);
            sectionArrow = itemView.findViewById(R.id.item_catalog_common_jie_name_arrow);
            sectionList = itemView.findViewById(R.id.item_catalog_common_jie_list);

            lessonLayout = itemView.findViewById(R.id.item_catalog_common_lesson);
            lessonNumberText = itemView.findViewById(R.id.item_catalog_common_lesson_number);
            lessonProgress = itemView.findViewById(R.id.item_catalog_common_lesson_program);
            lessonFinishIcon = itemView.findViewById(R.id.item_catalog_common_lesson_program_finish);
            lessonNameText = itemView.findViewById(R.id.item_catalog_common_lesson_name);
            lessonTypeIcon = itemView.findViewById(R.id.item_catalog_common_lesson_type);
            lessonTypeText = itemView.findViewById(R.id.item_catalog_common_lesson_type_tv);
            lessonTimeText = itemView.findViewById(R.id.item_catalog_common_lesson_time);
            lessonTimeLine = itemView.findViewById(R.id.item_catalog_common_lesson_time_line);
            lessonStatusText = itemView.findViewById(R.id.item_catalog_common_lesson_status);

            // Registering these ids sends their clicks to the owning adapter's item-child
            // listener, which is how nested adapters report to their parent.
            addOnClickListener(R.id.item_catalog_common_jie_name_parent);
            addOnClickListener(R.id.item_catalog_common_chapter_name_parent);
            addOnClickListener(R.id.item_catalog_common_lesson);
        }
    }

    /**
     * Reports the clicked node's type code and id.
     */
    public interface NodeClickListener {
        void onNodeClick(String typeCode, int id);
    }

    /**
     * Reports the fields read from the clicked lesson. examExerciseId is boxed, so null can be
     * passed through.
     */
    public interface LessonClickListener {
        void onLessonClick(String lessonTypeCode, int lessonId, String time, String fileUrl, String studyStatus, String cover, String fileCode, String fileName, Integer examExerciseId);
    }
}
