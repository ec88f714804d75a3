/*
 * Picks video play URLs out of a JSON object keyed by quality label, scanning the labels in the
 * fixed order of qualityOrder. parseVideoUrl returns the first non-empty URL and records its
 * label. fillTrackInfos turns every non-empty URL into a numbered TrackInfo.
 */
package com.galrenex.system.training.ui.course;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.aliyun.player.nativeclass.TrackInfo;

import java.util.List;
import java.util.Set;

import util.Logger;
import json.JsonParser;

class VideoUrlParser {

    /**
     * Sets the scan order for both methods; any JSON key outside this list is ignored.
     */
    private String[] qualityOrder = {"OD", "FD", "LD", "SD", "HD", "2K", "4K"};
    private String currentQuality = "";

    String getCurrentQuality() {
        return currentQuality;
    }

    /**
     * 按清晰度顺序返回第一个非空的播放地址，没有则返回空字符串
     */
    String parseVideoUrl(String urlString) {
        try {
            JSONObject jsonObject = JsonParser.parseObject(urlString, Feature.OrderedField);
            Set<String> allKeys = jsonObject.keySet();
            // Only this array's order matters, not the key order in the JSON. For example,
            // {"HD":"a","SD":"b"} returns "b" and sets currentQuality to "SD". When nothing
            // matches or parsing throws, currentQuality keeps its earlier value.
            for (String key : qualityOrder) {
                if (allKeys.contains(key)) {
                    String url = jsonObject.getString(key);
                    if (!TextUtils.isEmpty(url)) {
                        currentQuality = key;
                        Logger.log("quelity   ==" + key + "   url==" + url + "    mVideoUrl==" + urlString);
                        return url;
                    }
                }
            }
        } catch (Exception ex) {
            Logger.log(ex.getMessage());
        }
        return "";
    }

    void fillTrackInfos(String paramsString, List<TrackInfo> trackInfos) {
        try {
            JSONObject jsonObject = JsonParser.parseObject(paramsString);
            // The list is cleared only after parsing succeeds, so input that cannot be parsed
            // leaves the caller's list unchanged.
            trackInfos.clear();
            int index = 0;
            for (String key : qualityOrder) {
                String url = jsonObject.getString(key);
                if (!TextUtils.isEmpty(url)) {
                    TrackInfo trackInfo = new TrackInfo();
                    trackInfo.vodDefinition = key;
                    trackInfo.vodPlayUrl = url;
                    // Indexes count only the tracks that are added. For example,
                    // {"OD":"","SD":"a","HD":"b"} gives SD index 0 and HD index 1.
                    trackInfo.index = index++;
                    trackInfos.add(trackInfo);
                }
            }
        } catch (Exception ex) {
            Logger.log(ex.getMessage());
        }
    }
}
