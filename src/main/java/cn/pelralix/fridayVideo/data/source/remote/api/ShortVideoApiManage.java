/*
 * Fetches pages of short videos through a lazily created process-wide singleton. The service proxy
 * is built once, on first use, from RetrofitManager's cached instance. Each response passes
 * through two chained parsing functions into ShortVideo objects before setSubscribe hands it to
 * the observer.
 */
package cn.pelralix.fridayVideo.data.source.remote.api;

import android.content.Context;

import cn.pelralix.fridayVideo.MyApp;
import cn.pelralix.fridayVideo.data.source.local.entity.ShortVideo;
import cn.pelralix.fridayVideo.http.BaseApiManager;
import cn.pelralix.fridayVideo.http.RetrofitManager;
import cn.pelralix.fridayVideo.utils.ParseBDJHtmlUtil;
import cn.pelralix.fridayVideo.utils.ParseHtmlUtil;

import java.util.ArrayList;

import rx.Observable;
import rx.Observer;

public class ShortVideoApiManage extends BaseApiManager {

    private static volatile ShortVideoApiManage shortVideoApiManage;

    private ShortVideoApi shortVideoApi;

    protected ShortVideoApiManage(Context context) {
        super(context);
    }

    /**
     * Same volatile, double-checked locking pattern as the other managers, so concurrent first
     * calls share one instance.
     */
    public static ShortVideoApiManage getInstance() {
        if (shortVideoApiManage == null) {
            synchronized (ShortVideoApiManage.class) {
                if (shortVideoApiManage == null) {
                    shortVideoApiManage = new ShortVideoApiManage(MyApp.Companion.getAppContext());
                }
            }
        }
        return shortVideoApiManage;
    }

    /**
     * Unlike MangoApiManage, which creates a proxy on every call, this keeps the proxy in a field,
     * so the interceptor and cache are read only on the first call.
     */
    private ShortVideoApi getShortVideoApi() {
        if (shortVideoApi == null) {
            shortVideoApi = RetrofitManager.getShortVideoRetrofit(REWRITE_CACHE_CONTROL_INTERCEPTOR,
                    cache).create(ShortVideoApi.class);
        }
        return shortVideoApi;
    }

    /**
     * The first map turns the raw response into the input the second map expects, and the second
     * map yields the list. A parse failure reaches the observer as onError.
     */
    public void getShortVideos(int page, Observer<ArrayList<ShortVideo>> observer) {
        Observable<ArrayList<ShortVideo>> observable = getShortVideoApi().getShortVideos(page)
                .map(ParseHtmlUtil.getStringFunc1())
                .map(ParseBDJHtmlUtil.getShortVideoListFunc());
        setSubscribe(observable, observer);
    }
}
