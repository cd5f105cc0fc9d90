/*
 * Fetches video lists, episode data, details and playable stream addresses from one video site
 * through Retrofit services built on RetrofitManager's cached instances. Every public method ends
 * by handing an RxJava Observable and the caller's Observer to the inherited setSubscribe. List
 * calls turn the raw response into FindVideo lists through the parsing utilities, then tag each
 * item with a VideoType. getVideoAddress chains two requests: the detail response supplies the
 * parameters of a second request, whose answer is rewritten into the final address string. The
 * class is a lazily built process-wide singleton reached through getInstence.
 */
package cn.pelralix.fridayVideo.data.source.remote.api;

import android.content.Context;
import android.text.TextUtils;

import cn.pelralix.fridayVideo.MyApp;
import cn.pelralix.fridayVideo.config.VideoType;
import cn.pelralix.fridayVideo.data.bean.BaseResponse;
import cn.pelralix.fridayVideo.data.bean.MangoUrlInfo;
import cn.pelralix.fridayVideo.data.bean.MangoVideoDetail;
import cn.pelralix.fridayVideo.data.bean.MangoVideoItems;
import cn.pelralix.fridayVideo.data.param.FindVideoSelectParam;
import cn.pelralix.fridayVideo.data.source.local.entity.FindVideo;
import cn.pelralix.fridayVideo.data.source.local.entity.FindVideoItem;
import cn.pelralix.fridayVideo.http.BaseApiManager;
import cn.pelralix.fridayVideo.http.RetrofitManager;
import cn.pelralix.fridayVideo.utils.ParseHtmlUtil;
import cn.pelralix.fridayVideo.utils.ParseMangoHtmlUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * Extends BaseApiManager for REWRITE_CACHE_CONTROL_INTERCEPTOR, cache and setSubscribe, which
 * every service getter and public call here depends on.
 */
public class MangoApiManage extends BaseApiManager {

    /**
     * Volatile so the double-checked locking in getInstence publishes a fully constructed instance
     * to other threads; it stays null until the first getInstence call.
     */
    private static volatile MangoApiManage mangoApiManage;

    private MangoApi mangoApi;

    protected MangoApiManage(Context context) {
        super(context);
    }

    /**
     * The first check skips the lock once the instance exists. The second check, inside the class
     * lock, makes sure two threads racing on the first call build only one instance.
     */
    public static MangoApiManage getInstence() {
        if (mangoApiManage == null) {
            synchronized (MangoApiManage.class) {
                if (mangoApiManage == null) {
                    mangoApiManage = new MangoApiManage(MyApp.Companion.getAppContext());
                }
            }
        }
        return mangoApiManage;
    }

    /**
     * Each of these getters creates a fresh service proxy on every call over a Retrofit instance
     * that RetrofitManager caches. The interceptor and cache passed in matter only if
     * RetrofitManager has not yet built that instance.
     */
    private MangoApi getMangoVideoDetailService() {
        return RetrofitManager.getMangoVideoDetailRetrofit(REWRITE_CACHE_CONTROL_INTERCEPTOR, cache)
                              .create(MangoApi.class);
    }

    /**
     * Used only for the second request of getVideoAddress.
     */
    private MangoApi getMangoVideoUrlService() {
        return RetrofitManager.getMangoVideoUrlRetrofit(REWRITE_CACHE_CONTROL_INTERCEPTOR, cache)
                              .create(MangoApi.class);
    }

    /**
     * Serves the three list calls getTVList, getMoveList and getPlayList.
     */
    private MangoApi getMgtvListService() {
        return RetrofitManager.getMgtvListRetrofit(REWRITE_CACHE_CONTROL_INTERCEPTOR, cache).create(MangoApi.class);
    }

    private MangoApi getMgtvDetailsService() {
        return RetrofitManager.getMgtvDetailsRetrofit(REWRITE_CACHE_CONTROL_INTERCEPTOR, cache)
                              .create(MangoApi.class);
    }

    /**
     * Passes the detail response to the observer unmapped; getVideoAddress sends this same request
     * as its first step.
     */
    public void getVideoDetails(String videoId, Observer<BaseResponse<MangoVideoDetail>> observer) {
        Observable<BaseResponse<MangoVideoDetail>> observable = getMangoVideoDetailService().getVideoDetails(videoId);
        setSubscribe(observable, observer);
    }

    /**
     * Sends the type, area, page and pay filter from param, plus a fixed trailing argument of 2,
     * then runs three maps in order. The first converts the raw response into what the second
     * expects, the second parses it into FindVideo objects, and the third tags them. A null param
     * throws at once, before any Observable exists. A parse failure instead reaches the observer
     * as onError.
     */
    public void getTVList(FindVideoSelectParam param, Observer<ArrayList<FindVideo>> observer) {
        Observable<ArrayList<FindVideo>> observable = getMgtvListService().getTvList(param.getType(),
                param.getArea(),
                param.getPage(),
                param.getPayOrFree(),
                2)
                                                                          .map(ParseHtmlUtil.getStringFunc1())
                                                                          .map(ParseMangoHtmlUtil.getMgtvListFunc())
                                                                          .map(new Func1<ArrayList<FindVideo>, ArrayList<FindVideo>>() {
                                                                              @Override
                                                                              public ArrayList<FindVideo> call(ArrayList<FindVideo> findVideos) {
                                                                                  // Copies into a new list while setting VideoType.TV
                                                                                  // on each item; the items are the same objects,
                                                                                  // changed in place, and an empty input yields an
                                                                                  // empty list.
                                                                                  ArrayList<FindVideo> items =
                                                                                          new ArrayList<>();
                                                                                  for (FindVideo findVideo : findVideos) {
                                                                                      findVideo.setVideoType(VideoType.TV);
                                                                                      items.add(findVideo);
                                                                                  }
                                                                                  return items;
                                                                              }
                                                                          });
        setSubscribe(observable, observer);
    }

    /**
     * Same pipeline as getTVList; only the service method, the fixed trailing argument 3 and the
     * VideoType.MOVIE tag differ.
     */
    public void getMoveList(FindVideoSelectParam param, Observer<ArrayList<FindVideo>> observer) {
        Observable<ArrayList<FindVideo>> observable = getMgtvListService().getMovieList(param.getType(),
                param.getArea(),
                param.getPage(),
                param.getPayOrFree(),
                3)
                                                                          .map(ParseHtmlUtil.getStringFunc1())
                                                                          .map(ParseMangoHtmlUtil.getMgtvListFunc())
                                                                          .map(new Func1<ArrayList<FindVideo>, ArrayList<FindVideo>>() {
                                                                              @Override
                                                                              public ArrayList<FindVideo> call(ArrayList<FindVideo> findVideos) {
                                                                                  ArrayList<FindVideo> items =
                                                                                          new ArrayList<>();
                                                                                  for (FindVideo findVideo : findVideos) {
                                                                                      // The tag is the only thing separating these results
                                                                                      // from TV and play results, since all three share
                                                                                      // the FindVideo type.
                                                                                      findVideo.setVideoType(VideoType.MOVIE);
                                                                                      items.add(findVideo);
                                                                                  }
                                                                                  return items;
                                                                              }
                                                                          });
        setSubscribe(observable, observer);
    }

    /**
     * Same pipeline again, with getPlayList, trailing argument 1 and the VideoType.PLAY tag.
     */
    public void getPlayList(FindVideoSelectParam param, Observer<ArrayList<FindVideo>> observer) {
        Observable<ArrayList<FindVideo>> observable = getMgtvListService().getPlayList(param.getType(),
                param.getArea(),
                param.getPage(),
                param.getPayOrFree(),
                1)
                                                                          .map(ParseHtmlUtil.getStringFunc1())
                                                                          .map(ParseMangoHtmlUtil.getMgtvListFunc())
                                                                          .map(new Func1<ArrayList<FindVideo>, ArrayList<FindVideo>>() {
                                                                              @Override
                                                                              public ArrayList<FindVideo> call(ArrayList<FindVideo> findVideos) {
                                                                                  ArrayList<FindVideo> items =
                                                                                          new ArrayList<>();
                                                                                  for (FindVideo findVideo : findVideos) {
                                                                                      findVideo.setVideoType(VideoType.PLAY);
                                                                                      items.add(findVideo);
                                                                                  }
                                                                                  return items;
                                                                              }
                                                                          });
        setSubscribe(observable, observer);
    }

    /**
     * Parses HTML the caller already holds instead of fetching it: the source emits htmlStr once
     * and completes, and the single map turns it into FindVideoItem objects. Because htmlStr is
     * captured, each subscription parses the same text again.
     */
    public void getVideoItems(final String htmlStr, Observer<ArrayList<FindVideoItem>> observer) {
        Observable<ArrayList<FindVideoItem>> observable = Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                // If the subscriber has already unsubscribed, both onNext and onCompleted are
                // skipped, so nothing is delivered after unsubscription.
                subscriber.onStart();
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onNext(htmlStr);
                    subscriber.onCompleted();
                }
            }
        }).map(ParseMangoHtmlUtil.getMgtvVideoItemsFunc());
        setSubscribe(observable, observer);
    }

    /**
     * This overload fetches episode items as JSON from the detail service instead of parsing HTML.
     * It asks for the given page with a fixed third argument of 40 and passes the response through
     * unmapped.
     */
    public void getVideoItems(String videoId, int page, Observer<BaseResponse<MangoVideoItems>> observer) {
        Observable<BaseResponse<MangoVideoItems>> observable = getMangoVideoDetailService().getVideoItems(videoId,
                page,
                40);
        setSubscribe(observable, observer);
    }

    /**
     * Any exception inside either function reaches the observer as onError, including an empty
     * stream list and an info string of the wrong shape.
     */
    public void getVideoAddress(String videoId, Observer<String> observer) {
        Observable<String> observable = getMangoVideoDetailService().getVideoDetails(videoId)
                                                                    .flatMap(new Func1<BaseResponse<MangoVideoDetail>, Observable<MangoUrlInfo>>() {
                                                                        @Override
                                                                        public Observable<MangoUrlInfo> call(BaseResponse<MangoVideoDetail> mangoVideoDetail) {
                                                                            // Only the first stream is used. A null data, a null
                                                                            // stream list or an empty list throws here and ends
                                                                            // the chain.
                                                                            String path = mangoVideoDetail.getData()
                                                                                                          .getStream()
                                                                                                          .get(0)
                                                                                                          .getUrl();
                                                                            // Keeps the text after the first '?' and splits it
                                                                            // on '&'. With no '?', indexOf returns -1, so the
                                                                            // whole path is parsed as the query.
                                                                            String[] split =
                                                                                    path.substring(path.indexOf("?") + 1)
                                                                                        .split("&");
                                                                            Map<String, String> params = new HashMap<>();
                                                                            for (String s : split) {
                                                                                // Skips empty pieces and pieces without '='. For
                                                                                // 'a=1&b=&c' only a→1 is kept: 'b=' splits into one
                                                                                // element and fails the length check. A value that
                                                                                // itself contains '=' keeps only the text up to that
                                                                                // '=', and a repeated key keeps its last value.
                                                                                if (!TextUtils.isEmpty(s) &&
                                                                                    s.contains("=")) {
                                                                                    String[] param = s.split("=");
                                                                                    if (param.length > 1) {
                                                                                        params.put(param[0], param[1]);
                                                                                    }
                                                                                }
                                                                            }
                                                                            // The collected map is passed whole to getVideoUrl,
                                                                            // and flatMap merges the resulting Observable into
                                                                            // this chain in place of the detail response.
                                                                            return getMangoVideoUrlService().getVideoUrl(
                                                                                    params);
                                                                        }
                                                                    })
                                                                    .map(new Func1<MangoUrlInfo, String>() {
                                                                        @Override
                                                                        public String call(MangoUrlInfo mangoUrlInfo) {
                                                                            String info = mangoUrlInfo.getInfo();
                                                                            try {
                                                                                // Removing the scheme makes the first '/' the start
                                                                                // of the path. Example: info
                                                                                // 'host/a/b/c/d/123_x.mp4?k=v' gives file
                                                                                // '/a/b/c/d/123_x.mp4'. A missing '?' gives an end
                                                                                // index of -1 and throws.
                                                                                info = info.replace("http://", "")
                                                                                           .replace("https://", "");
                                                                                String file = info.substring(
                                                                                        info.indexOf("/"),
                                                                                        info.indexOf("?"));
                                                                                String fid = file;
                                                                                // Each pass drops everything up to and including the
                                                                                // next '/'. On the example file the five passes
                                                                                // leave '123_x.mp4'. When no '/' remains, indexOf
                                                                                // returns -1, so substring(0) leaves the text
                                                                                // unchanged instead of failing.
                                                                                for (int i = 0; i < 5; i++) {
                                                                                    fid = fid.substring(
                                                                                            fid.indexOf("/") + 1);
                                                                                }
                                                                                // Cuts at the first '_', giving fid '123' in the
                                                                                // example. With no '_' the end index is -1 and the
                                                                                // call throws, which the catch below converts.
                                                                                fid = fid.substring(0, fid.indexOf("_"));
                                                                                String fmt = "4";
                                                                                String pno = "3001";
                                                                                // Joins the fixed host, fmt and pno with the derived
                                                                                // values. file keeps its slashes and is inserted
                                                                                // without encoding, so the example ends in
                                                                                // 'fid=123&file=/a/b/c/d/123_x.mp4'.
                                                                                return String.format(
                                                                                        "%svod.do?fmt=%s&pno=%s&fid=%s&file=%s",
                                                                                        "http://disp.titan.mgtv.com/",
                                                                                        fmt,
                                                                                        pno,
                                                                                        fid,
                                                                                        file);
                                                                            } catch (Exception e) {
                                                                                // Failures of any type are printed and rethrown as
                                                                                // IllegalArgumentException, which the map operator
                                                                                // delivers to the observer's onError.
                                                                                e.printStackTrace();
                                                                                throw new IllegalArgumentException(
                                                                                        "获取地址出错");
                                                                            }
                                                                        }
                                                                    });
        setSubscribe(observable, observer);
    }
}
