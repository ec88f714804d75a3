/*
 * Shows one teacher list row: the avatar, the name with an optional suffix in parentheses, and the
 * level name. BaseQuickAdapter inflates item_teacher for each row, TeacherViewHolder looks up the
 * three views once, and convert fills them from a TeacherInfo.
 */
package com.galrenex.system.training.ui.course.fragment.introduce;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cysator.riverchief.framework.util.download.GlideImageLoader;
import com.galrenex.panwen.portal.prd.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class TeacherItemAdapter extends BaseQuickAdapter<TeacherItemAdapter.TeacherInfo, TeacherItemAdapter.TeacherViewHolder> {
    /**
     * Used as the image-loading context; when it is null, convert skips the avatar and sets only
     * the texts.
     */
    private Activity activity;

    public TeacherItemAdapter(Activity activity) {
        super(R.layout.item_teacher);
        this.activity = activity;
    }

    @Override
    protected void convert(TeacherViewHolder helper, TeacherInfo item) {
        if (activity != null) {
            String gender = item.getGender();
            GlideImageLoader glideImageLoader = new GlideImageLoader();
            // The placeholder follows the gender: only the exact string FEMALE selects the female
            // image, and any other value, null included, gives the male one.
            glideImageLoader.displayImage(activity, item.getAvatar(), helper.avatarView,
                    TextUtils.equals("FEMALE", gender) ? R.mipmap.teacher_head_female : R.mipmap.teacher_head_male);
        }
        // For name X and suffix Y this builds X(Y); with a null or empty suffix it builds just X,
        // and a null name is appended as the text null.
        StringBuffer nameStr = new StringBuffer();
        nameStr.append(item.getName());
        String suffix = item.getSuffix();
        if (!TextUtils.isEmpty(suffix)) {
            nameStr.append("(");
            nameStr.append(suffix);
            nameStr.append(")");
        }
        helper.nameView.setText(nameStr);
        helper.levelView.setText(item.getLevelName());
    }

    static class TeacherViewHolder extends BaseViewHolder {
        private CircleImageView avatarView;
        private TextView nameView;
        private TextView levelView;

        public TeacherViewHolder(View view) {
            super(view);
            avatarView = (CircleImageView) view.findViewById(R.id.item_teacher_head);
            nameView = (TextView) view.findViewById(R.id.item_teacher_name);
            levelView = (TextView) view.findViewById(R.id.item_teacher_leveel_name);
        }
    }

    /**
     * Immutable row data; its package-private getters let only code in this package read it.
     */
    public static class TeacherInfo {
        private String avatar;
        private String name;
        private String suffix;
        private String gender;
        private String levelName;

        public TeacherInfo(String avatar, String name, String suffix, String gender, String levelName) {
            this.avatar = avatar;
            this.name = name;
            this.suffix = suffix;
            this.gender = gender;
            this.levelName = levelName;
        }

        String getGender() {
            return gender;
        }

        String getAvatar() {
            return avatar;
        }

        String getName() {
            return name;
        }

        String getLevelName() {
            return levelName;
        }

        String getSuffix() {
            return suffix;
        }
    }
}
