package app.net;

import android.text.TextUtils;

import java.util.concurrent.TimeUnit;

import app.image.UserSettings;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit services. The base URL is UserSettings.getUrl(), which the splash screen
 * sets from the mirror lookup; the client is built again when it changes. Each request carries
 * the user's token, uid and channel.
 * <p>
 * The system property {@value #SERVER_PROPERTY} ("http://host:port"), when set, sends every
 * request, the mirror lookup included, to that server instead of the host in its URL.
 */
public final class ApiManager {

    public static final String SERVER_PROPERTY = "dsp.server";

    /** Base for clients whose calls pass absolute URLs (the mirror lookup). */
    private static final String PLACEHOLDER_BASE_URL = "http://localhost/";

    private static OkHttpClient client;
    private static Retrofit retrofit;
    private static String retrofitBaseUrl;

    private ApiManager() {
    }

    public static synchronized <S> S create(Class<S> service) {
        String baseUrl = UserSettings.getUrl();
        if (TextUtils.isEmpty(baseUrl)) {
            baseUrl = PLACEHOLDER_BASE_URL;
        } else if (!baseUrl.endsWith("/")) {
            baseUrl = baseUrl + "/";
        }
        if (retrofit == null || !baseUrl.equals(retrofitBaseUrl)) {
            retrofit = build(baseUrl);
            retrofitBaseUrl = baseUrl;
        }
        return retrofit.create(service);
    }

    public static synchronized <S> S createWithBaseUrl(Class<S> service) {
        return build(PLACEHOLDER_BASE_URL).create(service);
    }

    private static Retrofit build(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    private static OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .addInterceptor(chain -> {
                        Request request = chain.request();
                        Request.Builder builder = request.newBuilder()
                                .header("token", UserSettings.getToken())
                                .header("uid", String.valueOf(UserSettings.getUid()))
                                .header("channel", UserSettings.getChannel());
                        String server = System.getProperty(SERVER_PROPERTY);
                        if (!TextUtils.isEmpty(server)) {
                            HttpUrl target = HttpUrl.get(server);
                            builder.url(request.url().newBuilder()
                                    .scheme(target.scheme())
                                    .host(target.host())
                                    .port(target.port())
                                    .build());
                        }
                        return chain.proceed(builder.build());
                    })
                    .build();
        }
        return client;
    }
}
