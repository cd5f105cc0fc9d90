/*
 * Keeps one OkHttpClient for the whole process, built on the first getOkHttpClient call with the
 * given cache-control interceptor and cache. Application interceptors run in the order they are
 * added. SITES_INTERCEPTOR runs first, so the cache-control interceptor, the logger and the
 * response cache all see the rewritten address.
 */
package cn.pelralix.fridayVideo.http;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public class OkHttp3Manager {
    public static MediaType JSON_MEDIATYPE = MediaType.parse("application/json; charset=utf-8");
    public static MediaType OCTET_STREAM_MEDIATYPE = MediaType.parse("application/octet-stream");

    /**
     * Null until the first getOkHttpClient call, then reused; the arguments of later calls are
     * ignored.
     */
    private static OkHttpClient mOkHttpClient;

    /**
     * While the system property fridayVideo.sites holds a base URL (http://127.0.0.1:PORT), every
     * request goes there instead, with the site's host kept in the Host header. Unset, requests
     * pass unchanged.
     */
    public static final Interceptor SITES_INTERCEPTOR = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            String sites = System.getProperty("fridayVideo.sites");
            Request request = chain.request();
            if (sites == null || sites.isEmpty()) {
                return chain.proceed(request);
            }
            // HttpUrl.get throws IllegalArgumentException for a value that is not an http or https
            // URL, so a malformed property makes every request fail.
            HttpUrl base = HttpUrl.get(sites);
            // Only the scheme, host and port change; the path and query stay. Example: a request
            // for /p?x=1 on host H goes to /p?x=1 at the base, with Host set to H.
            HttpUrl url = request.url().newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
            return chain.proceed(request.newBuilder().url(url).header("Host", request.url().host()).build());
        }
    };

    public static OkHttpClient getOkHttpClient(Interceptor REWRITE_CACHE_CONTROL_INTERCEPTOR, Cache cache) {
        if (mOkHttpClient == null) {
            // REWRITE_CACHE_CONTROL_INTERCEPTOR is registered twice. As a network interceptor it
            // sees responses before they are cached; as an application interceptor it also sees
            // responses served from the cache. BODY-level logging buffers each full body.
            mOkHttpClient = new OkHttpClient.Builder()
                    .addInterceptor(SITES_INTERCEPTOR)
                    .addNetworkInterceptor(REWRITE_CACHE_CONTROL_INTERCEPTOR)
                    .addInterceptor(REWRITE_CACHE_CONTROL_INTERCEPTOR)
                    .addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY))
                    .cache(cache)
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
        }
        return mOkHttpClient;
    }
}
