package upload;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.webkit.MimeTypeMap;

import com.cysator.riverchief.framework.FrameApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import component.ExamComponent;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Sends files to an upload URL as one multipart/form-data POST (each file a "files" part),
 * through the app's HTTP client, so the code's server host is mapped like every other request.
 * The callback runs on the HTTP client's thread.
 */
public class FileUploader {

    /** The name of each file part. */
    public static final String PART_NAME = "files";

    private static volatile FileUploader instance;

    private FileUploader() {
    }

    public static FileUploader getInstance() {
        if (instance == null) {
            synchronized (FileUploader.class) {
                if (instance == null) {
                    instance = new FileUploader();
                }
            }
        }
        return instance;
    }

    /**
     * @param compress with compress set, images bigger than flag kilobytes are sent as JPEG shrunk
     *                 under that size (flag 0 or less: no limit, sent as they are)
     * @param flag     the size limit in kilobytes
     * @param paths    local file paths
     * @param token    the Authorization header
     * @param url      the upload URL
     */
    public void upload(boolean compress, int flag, List<String> paths, String token, String url, final UploadCallback callback) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (String path : paths) {
            File file = new File(path);
            if (compress && flag > 0) {
                file = shrinkImage(file, flag);
            }
            body.addFormDataPart(PART_NAME, file.getName(), RequestBody.create(MediaType.parse(mimeType(file)), file));
        }
        Request request = new Request.Builder()
                .url(url)
                .header("Authorization", token)
                .post(body.build())
                .build();
        ExamComponent.getHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(e.getMessage() == null ? e.toString() : e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResponseBody responseBody = response.body();
                String text;
                try {
                    text = responseBody == null ? "" : responseBody.string();
                } catch (IOException e) {
                    response.close();
                    callback.onFailure(e.getMessage() == null ? e.toString() : e.getMessage());
                    return;
                }
                response.close();
                if (response.isSuccessful()) {
                    callback.onSuccess(text);
                } else {
                    callback.onFailure("HTTP " + response.code() + " " + response.message());
                }
            }
        });
    }

    private static String mimeType(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String type = dot < 0 ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase());
        return type == null ? "application/octet-stream" : type;
    }

    /**
     * The file itself when it is already small enough or is no image; otherwise a JPEG copy in the
     * cache directory, at the highest quality that fits.
     */
    private static File shrinkImage(File file, int maxKb) {
        long maxBytes = maxKb * 1024L;
        if (file.length() <= maxBytes) {
            return file;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
        if (bitmap == null) {
            return file;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > maxBytes && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        bitmap.recycle();
        Context context = FrameApplication.getContext();
        File shrunk = new File(context.getCacheDir(), "upload_" + System.nanoTime() + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(shrunk)) {
            out.writeTo(stream);
        } catch (IOException e) {
            return file;
        }
        return shrunk;
    }
}
