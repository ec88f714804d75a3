package app.core;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import common.EventBus;
import request.RequestCallback;

/**
 * A presenter that uploads files through RemoteDataSource.uploadFiles and reports to an
 * UploadView. useOss picks the storage endpoint; with compress set, images are shrunk to at most
 * maxSizeKb kilobytes first. Results arrive on the upload's thread.
 */
public class UploadPresenter<V extends UploadView> extends BasePresenter<V> {

    public UploadPresenter(RemoteDataSource repository, EventBus bus) {
        super(repository, bus);
    }

    /** Uploads the files and hands the server's answer, unread, to onJsonUploaded. */
    public void upload(boolean useOss, boolean compress, int maxSizeKb, List<String> paths) {
        if (!isViewAttached()) {
            return;
        }
        getView().onUploadStart();
        repository.uploadFiles(useOss, compress, maxSizeKb, paths, new RequestCallback<String>() {
            @Override
            public void onSuccess(String response) {
                V view = getView();
                if (view != null) {
                    view.onJsonUploaded(response);
                }
            }

            @Override
            public void onError(Throwable error) {
                V view = getView();
                if (view != null) {
                    view.onUploadFailed(dealHttpError(error));
                }
            }
        });
    }

    /**
     * Uploads the files and hands the URLs of the stored files to onUrlsUploaded; an answer with
     * another code than the success code goes to onUploadFailed with the server's message.
     */
    public void uploadFilesForUrls(boolean useOss, boolean compress, int maxSizeKb, List<String> paths) {
        if (!isViewAttached()) {
            return;
        }
        getView().onUploadStart();
        repository.uploadFiles(useOss, compress, maxSizeKb, paths, new RequestCallback<String>() {
            @Override
            public void onSuccess(String response) {
                V view = getView();
                if (view == null) {
                    return;
                }
                JSONObject answer;
                try {
                    answer = JSON.parseObject(response);
                } catch (RuntimeException e) {
                    answer = null;
                }
                if (answer == null) {
                    view.onUploadFailed(dealHttpError(new IllegalStateException(response)));
                    return;
                }
                int code = answer.getIntValue("code");
                if (isSucceed(code)) {
                    view.onUrlsUploaded(readUrls(answer.get("data")));
                } else {
                    view.onUploadFailed(deal400Code(code, answer.getString("msg")));
                }
            }

            @Override
            public void onError(Throwable error) {
                V view = getView();
                if (view != null) {
                    view.onUploadFailed(dealHttpError(error));
                }
            }
        });
    }

    /** uploadFilesForUrls without compression. */
    public void upLoadFiles(boolean useOss, List<String> paths) {
        uploadFilesForUrls(useOss, false, 0, paths);
    }

    /** data is a list of URLs, or of objects with a "url" field, or a single URL. */
    private static List<String> readUrls(Object data) {
        List<String> urls = new ArrayList<>();
        if (data instanceof JSONArray) {
            for (Object item : (JSONArray) data) {
                if (item instanceof JSONObject) {
                    urls.add(((JSONObject) item).getString("url"));
                } else if (item != null) {
                    urls.add(item.toString());
                }
            }
        } else if (data instanceof JSONObject) {
            urls.add(((JSONObject) data).getString("url"));
        } else if (data != null) {
            urls.add(data.toString());
        }
        return urls;
    }
}
