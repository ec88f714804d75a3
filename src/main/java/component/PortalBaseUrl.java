package component;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The setting that says where the server behind the code's hosts really is. The code names its
 * server https://portal.example (and a few other hosts under the reserved .example domain:
 * survey.example, training.example, hr.training.example, oa.acmesoft.example ...). Requests to
 * any of them go to the URL of the Java system property "portal.base.url" (default
 * https://portal.example): scheme, host and port are replaced, path and query are kept.
 * The property is read on each request.
 */
public final class PortalBaseUrl implements Interceptor {

    public static final String PROPERTY = "portal.base.url";
    public static final String DEFAULT_URL = "https://portal.example";

    /** The configured base URL. */
    public static HttpUrl get() {
        return HttpUrl.get(System.getProperty(PROPERTY, DEFAULT_URL));
    }

    /** True for the code's own hosts: anything under the .example domain. */
    public static boolean isMappedHost(String host) {
        return host.equals("example") || host.endsWith(".example");
    }

    /** The URL moved onto the configured base URL when its host is one of the code's hosts. */
    public static HttpUrl map(HttpUrl url) {
        if (!isMappedHost(url.host())) {
            return url;
        }
        HttpUrl base = get();
        return url.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
    }

    /** Same as {@link #map(HttpUrl)} for a URL string; strings that are not http(s) URLs are returned as given. */
    public static String map(String url) {
        HttpUrl parsed = url == null ? null : HttpUrl.parse(url);
        return parsed == null ? url : map(parsed).toString();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl mapped = map(request.url());
        if (mapped != request.url()) {
            request = request.newBuilder().url(mapped).build();
        }
        return chain.proceed(request);
    }
}
