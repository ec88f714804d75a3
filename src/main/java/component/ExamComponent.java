package component;

import app.api.ApiService;
import app.core.RemoteDataSource;
import common.EventBus;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the app's HTTP client once (OkHttp + Retrofit over ApiService, answers as rx.Observable
 * and parsed by Gson) and hands out the one RemoteDataSource and the presenter bus.
 * Requests keep the code's URLs; {@link PortalBaseUrl} moves them to the configured server.
 */
public class ExamComponent {

    /** The code's own server; host-relative "/api/..." paths resolve against it. */
    static final String BASE_URL = "https://portal.example/";

    private static OkHttpClient httpClient;

    private final RemoteDataSource presenterModule;
    private final EventBus repository;

    public ExamComponent() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(getHttpClient())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        presenterModule = new RemoteDataSource(retrofit.create(ApiService.class));
        repository = new EventBus();
    }

    /** The one OkHttp client of the app (also used by the file upload). */
    public static synchronized OkHttpClient getHttpClient() {
        if (httpClient == null) {
            httpClient = new OkHttpClient.Builder()
                    .addInterceptor(new PortalBaseUrl())
                    .build();
        }
        return httpClient;
    }

    public RemoteDataSource getPresenterModule() {
        return presenterModule;
    }

    public EventBus getRepository() {
        return repository;
    }
}
