// Backend stand-in: a small working replacement for the app's REST server, which can't be had.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.List;

/**
 * File upload: /api/qos/oss/multiple-upload and /api/zuul/common/file/batch_upload, one
 * multipart/form-data request with each file in a "files" part (upload.FileUploader). The files
 * are kept in memory, in the table uploadedFiles {id, userId, name, contentType, size, url,
 * content (Base64), uploadTime}; the answer is the list of their URLs, in the order sent. Other
 * services (HealthApi) find a file by its URL.
 */
final class FileApi {

    /** The name of each file part. */
    static final String PART = "files";

    private FileApi() {
    }

    static void register(Router r) {
        r.add("POST", "/api/qos/oss/multiple-upload", c -> upload(c, "oss"));
        r.add("POST", "/api/zuul/common/file/batch_upload", c -> upload(c, "common"));
    }

    static Object upload(Call c, String store) {
        List<Multipart.Part> parts = Multipart.parseAll(c.header("Content-Type"), c.body());
        JsonArray urls = new JsonArray();
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        for (Multipart.Part part : parts) {
            if (!PART.equals(part.name) || part.filename == null) {
                continue;
            }
            int id = c.state.nextId("uploadedFiles");
            String name = part.filename.isEmpty() ? "file" + id : part.filename.replaceAll("[^A-Za-z0-9._-]", "_");
            String url = "https://portal.example/files/" + store + "/" + id + "/" + name;
            JsonObject file = Json.obj("id", id, "userId", c.userId(), "name", part.filename,
                    "contentType", part.contentType, "size", part.bytes.length, "url", url,
                    "content", Base64.getEncoder().encodeToString(part.bytes), "uploadTime", now);
            c.state.insert("uploadedFiles", file);
            urls.add(url);
        }
        if (urls.size() == 0) {
            throw ApiError.fail(400, c.msg("请选择要上传的文件", "Choose a file to upload"));
        }
        return urls;
    }
}
