/*
 * Lazily creates a single holder for an enabled flag, next to a mutable static field holding a
 * default video address.
 */
package app.upnp.state;

public class VideoSettings {

    public static String videoUrl = "http://player.alicdn.com/video/aliyunmedia.mp4";
    private static VideoSettings instance;
    private boolean enabled;

    public static VideoSettings getInstance() {
        if (instance == null)
            instance = new VideoSettings();

        return instance;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

}
