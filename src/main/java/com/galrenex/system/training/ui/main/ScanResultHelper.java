/*
 * Turns scanned text into navigation. Text starting with http is rejected with a not-recognized
 * toast. Other text is parsed as a JSON object, and if it has an id key the course detail screen
 * opens for that id; any other text shows the same toast.
 */
package com.galrenex.system.training.ui.main;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.galrenex.panwen.portal.prd.R;
import com.galrenex.system.training.ui.course.CourseDetailActivity;

import java.util.Set;

import json.JsonParser;
import widget.ToastUtils;

/**
 * 解析扫码得到的 JSON 内容，含 id 时打开课程详情
 */
class ScanResultHelper {
    static void handleScanResult(Activity activity, String result) {
        if (result.startsWith("http")) {
            ToastUtils.show(activity, activity.getString(R.string.cannot_be_recognized));
            return;
        }
        JSONObject jsonObject = JsonParser.parseObject(result);
        Set<String> keys = jsonObject.keySet();
        // Only the presence of id decides the outcome. For example, {"id":42,"type":"exam"} opens
        // course 42, while {"bizId":"7"} shows the toast.
        if (jsonObject.size() > 0 && keys.contains("id")) {
            String bizId = jsonObject.getString("bizId");
            String type = jsonObject.getString("type");
            String bizType = jsonObject.getString("bizType");

            switch (bizType == null ? "" : bizType) {
                case "FROM_TRAINING_COURSE_TEST_PAPER":
                    break;
                case "FROM_TRAINING_COURSE_PRACTICE":
                    break;
                case "FROM_TRAINING_APPLY":
                    break;
                default:
                    break;
            }

            switch (type == null ? "" : type) {
                case "exam":
                    break;
                case "quest":
                    break;
                default:
                    break;
            }
            // Course detail receives only this id; its other arguments are passed as empty strings
            // and 0.
            int id = jsonObject.getIntValue("id");
            activity.startActivity(CourseDetailActivity.newCourseIntent(activity, "", 0, "", id));
        } else
            ToastUtils.show(activity, activity.getString(R.string.cannot_be_recognized));

    }
}
