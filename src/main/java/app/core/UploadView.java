package app.core;

import java.util.List;

/**
 * Results of an UploadPresenter upload. They may arrive on a background thread.
 */
public interface UploadView extends BaseView {

    /** The uploaded files' URLs (UploadPresenter.uploadFilesForUrls / upLoadFiles). */
    void onUrlsUploaded(List<String> urls);

    /** The server's answer as it came (UploadPresenter.upload). */
    void onJsonUploaded(String json);

    void onUploadFailed(String error);

    /** Called when an upload starts. */
    default void onUploadStart() {
    }
}
