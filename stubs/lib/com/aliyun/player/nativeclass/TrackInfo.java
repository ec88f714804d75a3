// Stand-in for the Aliyun player SDK (com.aliyun.player.nativeclass): one track of a source; the
// app fills the VOD definition fields itself for its definition list.
package com.aliyun.player.nativeclass;

public class TrackInfo {

    public enum Type {
        TYPE_VIDEO, TYPE_AUDIO, TYPE_SUBTITLE, TYPE_VOD
    }

    public int index;
    public Type mType = Type.TYPE_VOD;
    public String description;
    public String vodDefinition;
    public String vodPlayUrl;
    public long vodFileSize;

    public int getIndex() {
        return index;
    }

    public Type getType() {
        return mType;
    }

    public String getDescription() {
        return description;
    }

    public String getVodDefinition() {
        return vodDefinition;
    }

    public String getVodPlayUrl() {
        return vodPlayUrl;
    }

    public long getVodFileSize() {
        return vodFileSize;
    }
}
