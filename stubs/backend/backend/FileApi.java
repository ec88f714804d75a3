// Backend stand-in: a small working replacement for the app's REST server, which can't be had.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.List;

/**
 * File upload: /api/qos/oss/multiple-upload and /api/zuul/common/file/batch_upload, one
 * multipart/form-data request with each file in a "files" part (upload.FileUploader). The files
 * are kept in memory, in the table uploadedFiles {id, userId, name, contentType, size, url,
 * content (Base64), uploadTime}; the answer is the list of their URLs, in the order sent. Other
 * services (HealthApi) find a file by its URL. GET /files/... serves a stored file's bytes (a
 * download, e.g. the apk of the published app version, or a picture the app shows): the row whose
 * url has that path, of uploadedFiles or of the seed's pictures (same columns; banners).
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

    /** GET /files/...: the bytes of the pictures or uploadedFiles row whose url has that path; 404 if none. */
    static void serveFile(State state, HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        JsonObject file = null;
        synchronized (state) {
            List<JsonObject> rows = state.rows("pictures");
            rows.addAll(state.rows("uploadedFiles"));
            for (JsonObject row : rows) {
                String url = Json.str(row, "url");
                if (url != null && url.endsWith(path)) {
                    file = row;
                }
            }
        }
        byte[] out = file == null ? new byte[0] : Base64.getDecoder().decode(Json.str(file, "content"));
        if (file != null && Json.str(file, "contentType") != null) {
            exchange.getResponseHeaders().set("Content-Type", Json.str(file, "contentType"));
        }
        exchange.sendResponseHeaders(file == null ? 404 : 200, file == null ? -1 : out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }
}
