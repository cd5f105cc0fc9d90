/*
 * Lazily builds and caches one Retrofit instance per base URL. All of them share a single
 * OkHttpClient from OkHttp3Manager, and each uses a Gson converter and an RxJava call adapter so
 * service interfaces can return Observable. Each getter checks its own field, fetches the shared
 * client only if this class has none yet, then builds, stores and returns the instance. Later
 * calls return the stored instance and ignore their arguments. The API managers call these getters
 * with their cache-control interceptor and cache whenever they need a service.
 */
package cn.pelralix.fridayVideo.http;

import com.google.gson.Gson;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Every getter follows the same pattern. A new site needs its own field and a getter with its own
 * base URL, which Retrofit requires to end in '/'.
 */
public class RetrofitManager {
    /**
     * Each of these fields holds the instance for one base URL and stays null until its getter
     * first runs.
     */
    private static Retrofit aiqiyiRetrofit;
    private static Retrofit aiqiyiDetailsRetrofit;
    private static Retrofit aiqiyiSearchRetrofit;
    private static Retrofit youkuRetrofit;
    private static Retrofit youkuDetailsRetrofit;
    private static Retrofit tencentRetrofit;
    private static Retrofit tencentDetailsRetrofit;
    private static Retrofit miguRetrofit;
    private static Retrofit mangoVideoDetailRetrofit;
    private static Retrofit mangoVideoUrlRetrofit;
    private static Retrofit mgtvListRetrofit;
    private static Retrofit mgtvDetailsRetrofit;
    private static Retrofit shortVideoRetrofit;
    /**
     * Since OkHttp3Manager also keeps a single client, every Retrofit instance here shares one
     * connection pool, response cache and interceptor chain.
     */
    private static OkHttpClient okHttpClient;

    /**
     * getRetrofit is the only getter that reads its base URL from this field rather than from a
     * literal.
     */
    private static String baseUrl = "http://list.iqiyi.com/";

    /**
     * The converter uses a plain Gson with no registered type adapters, so JSON field names map
     * directly onto bean fields.
     */
    public static Retrofit getRetrofit(Interceptor REWRITE_CACHE_CONTROL_INTERCEPTOR, Cache cache) {
        if (aiqiyiRetrofit == null) {
            // Checking this field first means OkHttp3Manager is asked for the client at most once
            // from here. Whichever getter runs first fixes the interceptor and cache for all of
            // them.
            if (okHttpClient == null) {
                okHttpClient = OkHttp3Manager.getOkHttpClient(REWRITE_CACHE_CONTROL_INTERCEPTOR, cache);
            }
            aiqiyiRetrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create(new Gson()))
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(okHttpClient)
                    .build();
        }
        return aiqiyiRetrofit;
    }

    /**
     * Same pattern with a different fixed host. Separate instances are needed because Retrofit
     * binds one base URL per instance.
     */
    public static Retrofit getAiqiyiDetailsRetrofit(Interceptor REWRITE_CACHE_CONTROL_INTERCEPTOR, Cache cache) {
        if (aiqiyiDetailsRetrofit == null) {
            if (okHttpClient == null) {
                okHttpClient = OkHttp3Manager.getOkHttpClient(REWRITE_CACHE_CONTROL_INTERCEPTOR, cache);
            }
            aiqiyiDetailsRetrofit = new Retrofit.Builder()
                    .baseUrl("http://www.iqiyi.com/")
                    .addConverterFactory(GsonConverterFactory.create(new Gson()))
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(okHttpClient)
                    .build();
        }
        return aiqiyiDetailsRetrofit;
    }

    /**
     * A third fixed host, kept as a separate instance for the same reason.
     */
    public static Retrofit getAiqiyiSearchRetrofit(Interceptor REWRITE_CACHE_CONTROL_INTERCEPTOR, Cache cache) {
        if (aiqiyiSearchRetrofit == null) {
            if (okHttpClient == null) {
                okHttpClient = OkHttp3Manager.getOkHttpClient(REWRITE_CACHE_CONTROL_INTERCEPTOR, cache);
            }
            aiqiyiSearchRetrofit = new Retrofit.Builder()
                    .baseUrl("http://so.iqiyi.com/")
                    .addConverterFactory(GsonConverterFactory.create(new Gson()))
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(okHttpClient)
                    .build();
        }
        return aiqiyiSearchRetrofit;
    }

    public static Retrofit getYouKuRetrofit(Interceptor REWRITE_CACHE_CONTROL_INTERCEPTOR, Cache cache) {
        if (youkuRetrofit == null) {
            if (okHttpClient == null) {
                okHttpClient = OkHttp3Manager.getOkHttpClient(REWRITE_CACHE_CONTROL_INTERCEPTOR, cache);
            }
            youkuRetrofit = new Retrofit.Builder()
                    .baseUrl("http://list.youku.com/")
                    .addConverterFactory(GsonConverterFactory.create(new Gson()))
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(okHttpClient)
                    .build();
        }
        return youkuRetrofit;
    }

    public static Retrofit getYouKuDetailsRetrofit(Interceptor REWRITE_CACHE_CONTROL_INTERCEPTOR, Cache cache) {
        if (youkuDetailsRetrofit == null) {
            if (okHttpClient == null) {
                okHttpClient = OkHttp3Manager.getOkHttpClient(REWRITE_CACHE_CONTROL_INTERCEPTOR, cache);
            }
            youkuDetailsRetrofit = new Retrofit.Builder()
                    .baseUrl("http://v.youku.com/")
                    .addConverterFactory(GsonConverterFactory.create(new Gson()))
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(okHttpClient)
                    .build();
        }
        return youkuDetailsRetrofit;
    }

    public static Retrofit getTencentRetrofit(Interceptor REWRITE_CACHE_CONTROL_INTERCEPTOR, Cache cache) {
        if (tencentDetailsRetrofit == null) {
            if (okHttpClient == null) {
                okHttpClient = OkHttp3Manager.getOkHttpClient(REWRITE_CACHE_CONTROL_INTERCEPTOR, cache);
            }
            tencentDetailsRetrofit = new Retrofit.Builder()
                    .baseUrl("https://v.qq.com/")
                    .addConverterFactory(GsonConverterFactory.create(new Gson()))
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(okHttpClient)
                    .build();
        }
        return tencentDetailsRetrofit;
    }

    public static Retrofit getMiguRetrofit(Interceptor REWRITE_CACHE_CONTROL_INTERCEPTOR, Cache cache) {
        if (miguRetrofit == null) {
            if (okHttpClient == null) {
                okHttpClient = OkHttp3Manager.getOkHttpClient(REWRITE_CACHE_CONTROL_INTERCEPTOR, cache);
            }
            miguRetrofit = new Retrofit.Builder()
                    .baseUrl("http://m.miguvideo.com/")
                    .addConverterFactory(GsonConverterFactory.create(new Gson()))
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(okHttpClient)
                    .build();
        }
        return miguRetrofit;
    }

    /**
     * Backs MangoApiManage's detail service: video details, JSON episode items and the first step
     * of getVideoAddress.
     */
    public static Retrofit getMangoVideoDetailRetrofit(
            Interceptor REWRITE_CACHE_CONTROL_INTERCEPTOR,
            Cache cache) {
        if (mangoVideoDetailRetrofit == null) {
            if (okHttpClient == null) {
                okHttpClient = OkHttp3Manager.getOkHttpClient(REWRITE_CACHE_CONTROL_INTERCEPTOR, cache);

            }
            mangoVideoDetailRetrofit = new Retrofit.Builder()
                    .baseUrl("http://pcweb.api.mgtv.com/")
                    .addConverterFactory(GsonConverterFactory.create(new Gson()))
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(okHttpClient)
                    .build();
        }
        return mangoVideoDetailRetrofit;
    }

    /**
     * Backs the second request of getVideoAddress. The final address string is formatted by hand
     * on this same host rather than requested through it.
     */
    public static Retrofit getMangoVideoUrlRetrofit(Interceptor REWRITE_CACHE_CONTROL_INTERCEPTOR, Cache cache) {
        if (mangoVideoUrlRetrofit == null) {
            if (okHttpClient == null) {
                okHttpClient = OkHttp3Manager.getOkHttpClient(REWRITE_CACHE_CONTROL_INTERCEPTOR, cache);

            }
            mangoVideoUrlRetrofit = new Retrofit.Builder()
                    .baseUrl("http://disp.titan.mgtv.com/")
                    .addConverterFactory(GsonConverterFactory.create(new Gson()))
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(okHttpClient)
                    .build();
        }
        return mangoVideoUrlRetrofit;
    }

    /**
     * Backs the three list calls in MangoApiManage. Its base uses https, so when SITES_INTERCEPTOR
     * is active it replaces the scheme as well as the host and port.
     */
    public static Retrofit getMgtvListRetrofit(Interceptor REWRITE_CACHE_CONTROL_INTERCEPTOR, Cache cache) {
        if (mgtvListRetrofit == null) {
            if (okHttpClient == null) {
                okHttpClient = OkHttp3Manager.getOkHttpClient(REWRITE_CACHE_CONTROL_INTERCEPTOR, cache);
            }
            mgtvListRetrofit = new Retrofit.Builder()
                    .baseUrl("https://list.mgtv.com/")
                    .addConverterFactory(GsonConverterFactory.create(new Gson()))
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(okHttpClient)
                    .build();
        }
        return mgtvListRetrofit;
    }

    public static Retrofit getMgtvDetailsRetrofit(Interceptor REWRITE_CACHE_CONTROL_INTERCEPTOR, Cache cache) {
        if (mgtvDetailsRetrofit == null) {
            if (okHttpClient == null) {
                okHttpClient = OkHttp3Manager.getOkHttpClient(REWRITE_CACHE_CONTROL_INTERCEPTOR, cache);
            }
            mgtvDetailsRetrofit = new Retrofit.Builder()
                    .baseUrl("https://www.mgtv.com/")
                    .addConverterFactory(GsonConverterFactory.create(new Gson()))
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(okHttpClient)
                    .build();
        }
        return mgtvDetailsRetrofit;
    }

    /**
     * Backs ShortVideoApiManage, which caches its proxy, so in practice this getter builds its
     * instance only once.
     */
    public static Retrofit getShortVideoRetrofit(
            Interceptor REWRITE_CACHE_CONTROL_INTERCEPTOR,
            Cache cache) {
        if (shortVideoRetrofit == null) {
            if (okHttpClient == null) {
                okHttpClient = OkHttp3Manager.getOkHttpClient(REWRITE_CACHE_CONTROL_INTERCEPTOR, cache);
            }
            shortVideoRetrofit = new Retrofit.Builder()
                    .baseUrl("http://www.budejie.com/")
                    .addConverterFactory(GsonConverterFactory.create(new Gson()))
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(okHttpClient)
                    .build();
        }
        return shortVideoRetrofit;
    }
}
