/*
 * Reports a kept file at once; otherwise it builds an absolute URL, enqueues an OkHttp call on the
 * shared client and streams the body to disk, reporting percent as it goes. The listener sees
 * onStart first and onComplete last on every path, including after onError; a network download
 * posts its error and completion to the main thread.
 */
package download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import android.os.Handler;
import android.os.Looper;

import component.ExamComponent;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a file to a path with the app's HTTP client (so the base-URL setting applies),
 * reporting progress in percent. A relative url is resolved against baseUrl.
 */
public class Downloader {

    /** onError and onComplete reach the listener on the main thread (its callers touch views there); onProgress on the download thread. */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String baseUrl;
    private final DownloadListener listener;

    public Downloader(String baseUrl, DownloadListener listener) {
        this.baseUrl = baseUrl;
        this.listener = listener;
    }

    /** Starts the download; keepExisting true reports a file already at path as complete instead. */
    public void download(String url, final String path, boolean keepExisting) {
        final File file = new File(path);
        listener.onStart();
        // A kept file is reported on the caller's thread, onProgress(100) then onComplete, and no
        // request is made.
        if (keepExisting && file.exists()) {
            listener.onProgress(100);
            listener.onComplete();
            return;
        }
        String fullUrl = url.startsWith("http") ? url : baseUrl + (url.startsWith("/") ? "" : "/") + url;
        Request request = new Request.Builder().url(fullUrl).build();
        ExamComponent.getHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MAIN.post(() -> listener.onError(e.getMessage()));
                MAIN.post(listener::onComplete);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful() || response.body() == null) {
                        MAIN.post(() -> listener.onError("HTTP " + response.code()));
                        // Returning here still runs the finally block, so a 404 reports "HTTP 404"
                        // and then onComplete.
                        return;
                    }
                    save(response.body(), file);
                } catch (IOException e) {
                    MAIN.post(() -> listener.onError(e.getMessage()));
                } finally {
                    // Closing releases the connection whether saving worked or threw; onComplete
                    // is posted after any onError posted above, so the main thread sees them in
                    // that order.
                    response.close();
                    MAIN.post(listener::onComplete);
                }
            }
        });
    }

    private void save(ResponseBody body, File file) throws IOException {
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        long total = body.contentLength();
        long done = 0;
        int lastPercent = -1;
        byte[] buffer = new byte[8192];
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                done += read;
                // Percent is truncated, e.g. 8192 of 20000 bytes gives 40, and only changes are
                // reported; with an unknown length (contentLength -1) every chunk gives 0, so 0 is
                // sent once and 100 after the loop.
                int percent = total > 0 ? (int) (done * 100 / total) : 0;
                if (percent != lastPercent) {
                    lastPercent = percent;
                    listener.onProgress(percent);
                }
            }
        } catch (IOException e) {
            // The partial file is removed so a later keepExisting call will not find it and report
            // it as complete.
            file.delete();
            throw e;
        }
        if (total <= 0) {
            listener.onProgress(100);
        }
    }
}
