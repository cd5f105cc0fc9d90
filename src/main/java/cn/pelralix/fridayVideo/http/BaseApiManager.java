package cn.pelralix.fridayVideo.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.File;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Shared base of the API managers: the HTTP cache, the interceptor that sets its rules, and the
 * subscription that runs a request in the background and delivers it on the main thread.
 */
public class BaseApiManager {
    private static final long CACHE_SIZE = 10 * 1024 * 1024;
    private static final int MAX_AGE_SECONDS = 60;
    private static final int MAX_STALE_SECONDS = 7 * 24 * 60 * 60;

    private final Context context;

    protected Cache cache;

    /**
     * Online, replies may be reused for a minute; offline, any cached reply up to a week old is
     * served instead of the network.
     */
    protected Interceptor REWRITE_CACHE_CONTROL_INTERCEPTOR = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws java.io.IOException {
            Request request = chain.request();
            boolean online = isNetworkConnected();
            if (!online) {
                request = request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build();
            }
            Response response = chain.proceed(request);
            String cacheControl = online ? "public, max-age=" + MAX_AGE_SECONDS
                    : "public, only-if-cached, max-stale=" + MAX_STALE_SECONDS;
            return response.newBuilder().removeHeader("Pragma").header("Cache-Control", cacheControl).build();
        }
    };

    protected BaseApiManager(Context context) {
        this.context = context.getApplicationContext();
        cache = new Cache(new File(this.context.getCacheDir(), "http"), CACHE_SIZE);
    }

    private boolean isNetworkConnected() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    protected <T> void setSubscribe(Observable<T> observable, Observer<T> observer) {
        observable.subscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(observer);
    }
}
