/*
 * Renders activity search results in a RecyclerView through BaseQuickAdapter, using
 * item_search_activity as the row layout. For each row, convert either shows the empty placeholder
 * or fills in the highlighted name, the time range, the first lecturer not marked QUIT, the
 * location and a status label. bindApplyStatus then sets the apply or sign-in button and hides the
 * bottom group when neither a lecturer nor a button is shown. The keyword comes from the
 * two-argument constructor or setKeyWord and is read on each bind, so a change only appears after
 * rows are rebound. Clicks on the row and on the apply button reach the adapter's child-click
 * listener.
 */
package com.galrenex.system.training.ui.search.searchresult.activity;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cysator.riverchief.framework.bean.ActivityPageListBean;
import com.cysator.riverchief.framework.util.download.GlideImageLoader;
import com.galrenex.panwen.portal.prd.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import util.DateUtils;
import util.Logger;
import permission.PermissionChecker;

public class SearchActivityNewAdapter extends BaseQuickAdapter<ActivityPageListBean.DataBean.RecordsBean, SearchActivityNewAdapter.SearchActivityViewHolder> {

    /**
     * Context for colors, strings and image loading; it must be non-null for any non-empty row,
     * since the status labels read strings from it, and only the lecturer image load checks it.
     */
    private Activity activity;
    /**
     * Keyword passed to the name highlighter; it stays null with the one-argument constructor
     * until setKeyWord is called.
     */
    private String keyWord;

    SearchActivityNewAdapter(Activity activity, String keyWord) {
        super(R.layout.item_search_activity);
        this.activity = activity;
        this.keyWord = keyWord;
    }

    /**
     * Parses both times as yyyy-MM-dd HH:mm:ss, then prints the start as date plus time (two
     * spaces between them) and the end as time only, joined by "-". If either conversion throws,
     * it logs the error and returns the raw start and end strings joined by "-".
     */
    private String buildTimeRange(ActivityPageListBean.DataBean.RecordsBean item) {
        String originalRange = item.getStartTime() + "-" + item.getEndTime();
        try {
            String start = DateUtils.transTimeType(item.getStartTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd  HH:mm");
            String end = DateUtils.transTimeType(item.getEndTime(), "yyyy-MM-dd HH:mm:ss", "HH:mm");
            return start + "-" + end;
        } catch (Exception e) {
            Logger.log(e.getMessage());
            return originalRange;
        }
    }

    /**
     * Apply takes priority over sign-in, so a row needing both shows apply. Each branch sets
     * visibility, text and clickability explicitly, because a recycled holder may still carry the
     * other state.
     */
    private void bindApplyStatus(SearchActivityViewHolder holder, ActivityPageListBean.DataBean.RecordsBean item, boolean existsLecturer) {
        boolean existsApply = false;
        String statusApply = item.getApplyStatus();
        String statusSign = item.getSignInStatus();
        if (TextUtils.equals("need_apply", statusApply)) {
            existsApply = true;
            holder.applyView.setVisibility(View.VISIBLE);
            holder.applyView.setText(R.string.apply);
            holder.applyView.setTextColor(ContextCompat.getColor(activity, R.color.white));
            holder.applyView.setBackgroundResource(R.drawable.ractange_yellow_apply);
            holder.applyView.setClickable(true);
        } else if (TextUtils.equals(statusSign, "need_signIn")) {
            existsApply = true;
            holder.applyView.setVisibility(View.VISIBLE);
            holder.applyView.setText(R.string.sign_in);
            holder.applyView.setTextColor(ContextCompat.getColor(activity, R.color.white));
            holder.applyView.setBackgroundResource(R.drawable.ractange_yellow_apply);
            holder.applyView.setClickable(true);
        } else {
            holder.applyView.setVisibility(View.GONE);
            holder.applyView.setClickable(false);
        }

        // The bottom group is hidden only when there is no lecturer and no button; either one
        // alone keeps it visible.
        if (!existsLecturer && !existsApply) {
            holder.bottomGroup.setVisibility(View.GONE);
        } else {
            holder.bottomGroup.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected void convert(SearchActivityViewHolder helper, ActivityPageListBean.DataBean.RecordsBean item) {
        // Both parents are set on every bind, because recycled holders keep whatever visibility
        // the previous row gave them.
        if (item.isEmpt()) {
            helper.emptyParent.setVisibility(View.VISIBLE);
            helper.contentParent.setVisibility(View.GONE);
        } else {
            helper.emptyParent.setVisibility(View.GONE);
            helper.contentParent.setVisibility(View.VISIBLE);
            String name = item.getName();
            // Keyword, name and target view are handed to PermissionChecker.highlightKeyword,
            // which fills nameView.
            PermissionChecker.highlightKeyword(keyWord, name, helper.nameView);
            helper.timeView.setText(buildTimeRange(item));
            boolean existsLecturer = false;
            List<ActivityPageListBean.DataBean.RecordsBean.LecturerVosBean> teachers = item.getLecturerVos();
            // Lecturers whose workStatus is exactly "QUIT" are dropped, and a null status counts
            // as available. Only the first remaining one is shown; for example [QUIT A, B, C]
            // displays B.
            if (teachers != null && teachers.size() > 0) {
                List<ActivityPageListBean.DataBean.RecordsBean.LecturerVosBean> availbale = new ArrayList<>();
                for (int j = 0; j < teachers.size(); j++) {
                    ActivityPageListBean.DataBean.RecordsBean.LecturerVosBean lecturerVos = teachers.get(j);
                    String workSt = lecturerVos.getWorkStatus();
                    if (!TextUtils.equals("QUIT", workSt)) {
                        availbale.add(lecturerVos);
                    }
                }
                if (availbale.size() > 0) {
                    helper.teachersView.setVisibility(View.VISIBLE);
                    helper.teacherImage.setVisibility(View.VISIBLE);
                    existsLecturer = true;
                    ActivityPageListBean.DataBean.RecordsBean.LecturerVosBean lecturerVos = availbale.get(0);
                    // Builds the legal name followed by the English name in parentheses when it is
                    // non-empty, e.g. legal name X with English name Y gives "X(Y)".
                    StringBuffer teaches = new StringBuffer();
                    teaches.append(lecturerVos.getLegalName());
                    String enName = lecturerVos.getEnName();
                    if (!TextUtils.isEmpty(enName)) {
                        teaches.append("(");
                        teaches.append(enName);
                        teaches.append(")");
                    }
                    helper.teachersView.setText(teaches);
                    if (activity != null) {
                        String sex = lecturerVos.getGender();
                        // The placeholder depends on gender: "FEMALE" gets the female head, and
                        // any other value, including null, gets the male head.
                        new GlideImageLoader().displayImage(activity, lecturerVos.getLecturerPicture(), helper.teacherImage,
                                TextUtils.equals("FEMALE", sex) ? R.mipmap.teacher_head_female : R.mipmap.teacher_head_male);
                    }
                } else {
                    // INVISIBLE keeps the views' space in the row layout, whereas GONE would
                    // collapse it.
                    helper.teachersView.setVisibility(View.INVISIBLE);
                    helper.teacherImage.setVisibility(View.INVISIBLE);
                }
            } else {
                helper.teachersView.setVisibility(View.INVISIBLE);
                helper.teacherImage.setVisibility(View.INVISIBLE);
            }
            String address = item.getLocationNames();
            helper.locationView.setText(address);
            // PUBLISHED shows not-started in gray, ONGOING shows begun in yellow and END shows
            // finished in gray; any other value, including null, hides the label.
            String currentStatus = item.getStatus();
            if (TextUtils.equals("PUBLISHED", currentStatus)) {
                //未开始
                helper.statusView.setVisibility(View.VISIBLE);
                helper.statusView.setText(activity.getString(R.string.notstarted));
                helper.statusView.setTextColor(ContextCompat.getColor(activity, R.color.gray_999999));
            } else if (TextUtils.equals("ONGOING", currentStatus)) {
                //进行中
                helper.statusView.setVisibility(View.VISIBLE);
                helper.statusView.setText(activity.getString(R.string.begun));
                helper.statusView.setTextColor(ContextCompat.getColor(activity, R.color.yellow_begun));
            } else if (TextUtils.equals("END", currentStatus)) {
                helper.statusView.setVisibility(View.VISIBLE);
                helper.statusView.setText(activity.getString(R.string.finished));
                helper.statusView.setTextColor(ContextCompat.getColor(activity, R.color.gray_999999));
            } else {
                helper.statusView.setVisibility(View.GONE);
            }
            // Runs last because it needs existsLecturer from the lecturer block above.
            bindApplyStatus(helper, item, existsLecturer);
        }
    }

    /**
     * keyWord stays null here until setKeyWord is called.
     */
    public SearchActivityNewAdapter(Activity activity) {
        super(R.layout.item_search_activity);
        this.activity = activity;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    /**
     * Looks up each row's views once when the row is inflated, so convert only writes to cached
     * references.
     */
    static class SearchActivityViewHolder extends BaseViewHolder {


        private FrameLayout contentParent;
        private LinearLayout emptyParent;
        private LinearLayout bottomGroup;
        private TextView nameView;
        private TextView statusView;
        private TextView timeView;
        private TextView locationView;
        private TextView teachersView;
        private TextView applyView;

        private CircleImageView teacherImage;

        public SearchActivityViewHolder(View view) {
            super(view);
            contentParent=view.findViewById(R.id.item_search_activity_content_parent);
            emptyParent=view.findViewById(R.id.item_search_activity_empt_parent);
            nameView = (TextView) view.findViewById(R.id.item_search_activity_name);
            statusView = (TextView) view.findViewById(R.id.item_search_activity_status);
            timeView = (TextView) view.findViewById(R.id.item_search_activity_time);
            locationView = (TextView) view.findViewById(R.id.item_search_activity_location);
            teachersView = (TextView) view.findViewById(R.id.item_search_activity_techers);
            bottomGroup=view.findViewById(R.id.item_search_activity_botoom_group);
            teacherImage = (CircleImageView) view.findViewById(R.id.item_search_activity_techer_img);
            applyView = (TextView) view.findViewById(R.id.item_search_activity_apply);
            // Registering these ids routes taps on the row parent and the apply button to the
            // adapter's OnItemChildClickListener, with the row position.
            addOnClickListener(R.id.item_search_activity_parent);
            addOnClickListener(R.id.item_search_activity_apply);

        }
    }
}
