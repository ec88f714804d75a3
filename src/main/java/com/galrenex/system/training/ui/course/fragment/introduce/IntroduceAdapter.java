/*
 * Binds each attachment record into a row of item_introduce_file, showing its file name and
 * creation time and picking a type icon from how the trimmed file name ends. FileViewHolder looks
 * up the three row views once per holder and registers the row group as a child-click target, so
 * taps on a row reach whatever item-child-click listener the owning fragment sets on this adapter.
 */
package com.galrenex.system.training.ui.course.fragment.introduce;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cysator.riverchief.framework.bean.ActivityBean;
import com.galrenex.panwen.portal.prd.R;

public class IntroduceAdapter extends BaseQuickAdapter<ActivityBean.DataBean.AttachmentVo,IntroduceAdapter.FileViewHolder> {


    /**
     * The row layout is fixed here, so every holder is built from item_introduce_file.
     */
    IntroduceAdapter() {
        super(R.layout.item_introduce_file);
    }

    @Override
    protected void convert(FileViewHolder helper, ActivityBean.DataBean.AttachmentVo attachment) {
        // Name and time are set before the null check, so a null name still updates both text
        // views and only the icon falls back to ic_office; the early return keeps trim() from
        // running on null.
        String fileName = attachment.getFileName();
        helper.fileNameText.setText(fileName);
        helper.uploadTimeText.setText(attachment.getCreateTime());
        if (fileName == null) {
            helper.fileTypeImage.setImageResource(R.mipmap.ic_office);
            return;
        }
        // Trimming lets a name such as "plan.pdf " still match "pdf". Matching is case-sensitive
        // and by plain suffix, so "PLAN.PDF" gets ic_office and the first matching branch wins.
        fileName = fileName.trim();
        //判断文件类型
        if (fileName.endsWith("excel") || fileName.endsWith("xlsx")) {
            helper.fileTypeImage.setImageResource(R.mipmap.ic_excel);
        } else if (fileName.endsWith("pdf")) {
            helper.fileTypeImage.setImageResource(R.mipmap.ic_pdf);
        } else if (fileName.endsWith("ppt") || fileName.endsWith("pptx")) {
            helper.fileTypeImage.setImageResource(R.mipmap.ic_ppt);
        } else if (fileName.endsWith("word") || fileName.endsWith("docx")) {
            helper.fileTypeImage.setImageResource(R.mipmap.ic_word);
        } else if (fileName.endsWith("txt")) {
            helper.fileTypeImage.setImageResource(R.mipmap.ic_txt);
        } else if (fileName.endsWith("zip")) {
            helper.fileTypeImage.setImageResource(R.mipmap.ic_zip);
        } else if (fileName.endsWith("csv")) {
            helper.fileTypeImage.setImageResource(R.mipmap.ic_csv);
        } else if (fileName.endsWith("png") || fileName.endsWith("jpg") || fileName.endsWith("gif")) {
            helper.fileTypeImage.setImageResource(R.mipmap.ic_picture);
        }else {
            helper.fileTypeImage.setImageResource(R.mipmap.ic_office);
        }
    }

    /**
     * Holds direct view references so convert() sets text and icons without repeated id lookups.
     */
    static class FileViewHolder extends BaseViewHolder {

        private ImageView fileTypeImage;
        private TextView fileNameText, uploadTimeText;

        public FileViewHolder(View view) {
            super(view);
            // Registering the group id is what makes the adapter's OnItemChildClickListener fire
            // for taps on the row.
            addOnClickListener(R.id.item_introduce_group);
            fileTypeImage = (ImageView) view.findViewById(R.id.item_introduce_file_type);
            fileNameText = (TextView) view.findViewById(R.id.item_introduce_file_name);
            uploadTimeText = (TextView) view.findViewById(R.id.item_introduce_file_uptime);
        }
    }

}
