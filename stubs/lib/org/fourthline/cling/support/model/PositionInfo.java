// Stand-in for Cling UPnP (org.fourthline.cling.support.model): a renderer's playback position,
// as AVTransport's GetPositionInfo reports it (times as H:MM:SS).
package org.fourthline.cling.support.model;

public class PositionInfo {
    private final long track;
    private final String trackDuration;
    private final String trackURI;
    private final String relTime;
    private final String absTime;

    public PositionInfo() {
        this(0, "00:00:00", "", "00:00:00", "00:00:00");
    }

    public PositionInfo(long track, String trackDuration, String trackURI, String relTime, String absTime) {
        this.track = track;
        this.trackDuration = trackDuration;
        this.trackURI = trackURI;
        this.relTime = relTime;
        this.absTime = absTime;
    }

    public long getTrack() {
        return track;
    }

    public String getTrackDuration() {
        return trackDuration;
    }

    public String getTrackURI() {
        return trackURI;
    }

    public String getRelTime() {
        return relTime;
    }

    public String getAbsTime() {
        return absTime;
    }
}
