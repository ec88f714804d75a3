package download;

/** Told how a Downloader's download goes; called on the download's thread. */
public interface DownloadListener {

    void onStart();

    /** Percent done, 0 to 100. */
    void onProgress(int progress);

    void onError(String message);

    void onComplete();
}
