package upload;

/**
 * Result of FileUploader.upload: the response body, or a readable error message.
 */
public interface UploadCallback {

    void onSuccess(String response);

    void onFailure(String error);
}
