/*
 * Lazily builds Retrofit service proxies for several video sites and turns their raw HTML replies
 * into lists of video entities for the app. Each public method picks a service, chains map steps
 * (body to text through ParseHtmlUtil.getStringFunc1, then a page parser, then often a step that
 * stamps source, type or url prefixes) and hands the resulting Observable with the caller's
 * observer to setSubscribe. All services are built with the same REWRITE_CACHE_CONTROL_INTERCEPTOR
 * and cache from the base class, and each is cached in a field after its first use. The three
 * keyword searches all go through the same search service and differ only in the site argument and
 * the source they stamp.
 */
package cn.pelralix.fridayVideo.data.source.remote.api;

import android.content.Context;

import cn.pelralix.fridayVideo.config.VideoType;
import cn.pelralix.fridayVideo.data.bean.TVItem;
import cn.pelralix.fridayVideo.data.param.FindVideoSelectParam;
import cn.pelralix.fridayVideo.data.source.local.entity.FindVideo;
import cn.pelralix.fridayVideo.data.source.local.entity.FindVideoItem;
import cn.pelralix.fridayVideo.data.source.local.entity.OnlineVideoEntity;
import cn.pelralix.fridayVideo.http.BaseApiManager;
import cn.pelralix.fridayVideo.http.RetrofitManager;
import cn.pelralix.fridayVideo.utils.ParseHtmlUtil;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import rx.Observable;
import rx.Observer;
import rx.functions.Func1;

public class ApiManage extends BaseApiManager {
    /**
     * Volatile so that a thread which sees a non-null reference also sees a fully constructed
     * instance, which double-checked locking in getInstence relies on.
     */
    private static volatile ApiManage apiManage;
    private SouKuApi souKuApi;
    private YouKuApi youKuApi;
    private AiqiyiApi aiqiyiApi;
    /**
     * aiqiyiApi, aiqiyiDetailsApi and aiqiyiSearchApi share the AiqiyiApi interface but come from
     * different RetrofitManager builders, so each field keeps its own proxy and the three must not
     * be swapped.
     */
    private AiqiyiApi aiqiyiDetailsApi;
    private TencentApi tencentDetailsApi;
    private AiqiyiApi  aiqiyiSearchApi;
    private MiguApi miguApi;
    private YouKuApi youKuDetailsApi;
    /**
     * Only getYoukuMovie decodes with this charset; the other chains leave decoding to
     * ParseHtmlUtil.getStringFunc1.
     */
    private final  String TO_CHARSET_NAME="utf-8";
    /**
     * One instance lock shared by every lazy service getter, so creating one service waits while
     * another is being created.
     */
    private Object monitor=new Object();
    /**
     * Private so that instances only come from getInstence.
     */
    private ApiManage(Context context) {
        super(context);
    }

    /**
     * Returns the single instance; only the first caller's context reaches the base-class
     * constructor, and contexts passed on later calls are ignored.
     */
    public static ApiManage getInstence(Context context) {
        if(apiManage ==null){
            synchronized (ApiManage.class){
                if(apiManage ==null){
                    apiManage =new ApiManage(context);
                }
            }
        }
        return apiManage;
    }

    /**
     * Double-checked creation: the unlocked check skips the lock once the proxy exists, and the
     * second check under the lock stops two threads that both saw null from building two proxies.
     */
    private YouKuApi getYouKuService(){
        if(youKuApi ==null){
            synchronized (monitor){
                if(youKuApi ==null){
                    youKuApi = RetrofitManager.getYouKuRetrofit(REWRITE_CACHE_CONTROL_INTERCEPTOR,cache)
                            .create(YouKuApi.class);
                }
            }
        }
        return  youKuApi;
    }

    /**
     * Built from the same getRetrofit builder as getAiqiyiService, only with the SouKuApi
     * interface.
     */
    private SouKuApi getSouKuService(){
        if(souKuApi ==null){
            synchronized (monitor){
                if(souKuApi ==null){
                    souKuApi = RetrofitManager.getRetrofit(REWRITE_CACHE_CONTROL_INTERCEPTOR,cache)
                            .create(SouKuApi.class);
                }
            }
        }
        return souKuApi;
    }

    /**
     * Same YouKuApi interface as getYouKuService but from the details builder; getYoukuPlayItems
     * depends on this one, not the list one.
     */
    private YouKuApi  getYouKuDetailsService(){
        if(youKuDetailsApi ==null){
            synchronized (monitor){
                if(youKuDetailsApi ==null){
                    youKuDetailsApi = RetrofitManager.getYouKuDetailsRetrofit(REWRITE_CACHE_CONTROL_INTERCEPTOR,cache)
                            .create(YouKuApi.class);
                }
            }
        }
        return youKuDetailsApi;
    }

    private AiqiyiApi getAiqiyiService(){
        if(aiqiyiApi ==null){
            synchronized (monitor){
                if(aiqiyiApi ==null){
                    aiqiyiApi = RetrofitManager.getRetrofit(REWRITE_CACHE_CONTROL_INTERCEPTOR,cache)
                            .create(AiqiyiApi.class);
                }
            }
        }
        return aiqiyiApi;
    }

    /**
     * Backs getAiqiyiTVItems and getAiqiyiPlayItems, which call the same getTVItems endpoint and
     * differ only in parser.
     */
    private AiqiyiApi getAiqiyiDetailsService(){
        if(aiqiyiDetailsApi ==null){
            synchronized (monitor){
                if(aiqiyiDetailsApi ==null){
                    aiqiyiDetailsApi = RetrofitManager.getAiqiyiDetailsRetrofit(REWRITE_CACHE_CONTROL_INTERCEPTOR,cache)
                            .create(AiqiyiApi.class);
                }
            }
        }
        return aiqiyiDetailsApi;
    }

    /**
     * Backs all three keyword searches, whichever site is being searched.
     */
    private AiqiyiApi getAiqiyiSearchService(){
        if(aiqiyiSearchApi ==null){
            synchronized (monitor){
                if(aiqiyiSearchApi ==null){
                    aiqiyiSearchApi = RetrofitManager.getAiqiyiSearchRetrofit(REWRITE_CACHE_CONTROL_INTERCEPTOR,cache)
                            .create(AiqiyiApi.class);
                }
            }
        }
        return aiqiyiSearchApi;
    }

    /**
     * Despite the Details field name, every Tencent list and item method goes through this one
     * proxy.
     */
    private TencentApi getTencentSetvice(){
        if(tencentDetailsApi ==null){
            synchronized (monitor){
                if(tencentDetailsApi ==null){
                    tencentDetailsApi = RetrofitManager.getTencentRetrofit(REWRITE_CACHE_CONTROL_INTERCEPTOR,cache)
                            .create(TencentApi.class);
                }
            }
        }
        return tencentDetailsApi;
    }


    private MiguApi getMiguService() {
        if(miguApi ==null){
            synchronized (monitor){
                if(miguApi ==null){
                    miguApi = RetrofitManager.getMiguRetrofit(REWRITE_CACHE_CONTROL_INTERCEPTOR,cache)
                            .create(MiguApi.class);
                }
            }
        }
        return miguApi;
    }

    /**
     * Searches with site argument "iqiyi", parses with the shared search parser, then tags each
     * result with its source so later screens know which site's loader to use.
     */
    public void getAiqiyiSearchResult(final String key, Observer<ArrayList<FindVideo>> observer){
        Observable< ArrayList<FindVideo>> observable= getAiqiyiSearchService()
                .searchVideo(key,"iqiyi")
                .map(ParseHtmlUtil.getStringFunc1())
                .map(ParseHtmlUtil.getTransAiqiyiSearchResultFunc())
                .map(new Func1< ArrayList<FindVideo>,  ArrayList<FindVideo>>() {
                    @Override
                    public  ArrayList<FindVideo> call( ArrayList< FindVideo>  findVideos) {
                         // A new list is filled in the same order as the parsed one, so size and
                         // order are unchanged; only the source field is set on each element.
                         ArrayList< FindVideo>  videos=new  ArrayList<>();
                        for (FindVideo findVideo:findVideos){
                            findVideo.setFromSource(FindVideo.FROM_AIQIYI);//爱奇艺搜索视频来源
                            videos.add(findVideo);
                        }
                        return videos;
                    }
                });
        // Retrofit observables are cold, so building the chain sends nothing; the request starts
        // only once something subscribes, which is left to setSubscribe.
        setSubscribe(observable,observer);

    }

    /**
     * Same search service and parser as the iQiyi search, with site argument "qq"; results differ
     * only in the source tag and in the url rewrite for TV entries below.
     */
    public void getTencentSearchResult(final String key, Observer<ArrayList<FindVideo>> observer) {
        Observable< ArrayList<FindVideo>> observable= getAiqiyiSearchService()
                .searchVideo(key,"qq")
                .map(ParseHtmlUtil.getStringFunc1())
                .map(ParseHtmlUtil.getTransAiqiyiSearchResultFunc())
                .map(new Func1< ArrayList<FindVideo>,  ArrayList<FindVideo>>() {
                    @Override
                    public  ArrayList<FindVideo> call( ArrayList< FindVideo>  findVideos) {
                        ArrayList< FindVideo>  videos=new  ArrayList<>();
                        for (FindVideo findVideo:findVideos){
                            findVideo.setFromSource(FindVideo.FROM_TENCENT);//腾讯搜索视频来源
                            // The parser keeps only the path of a TV result (iQiyi's form); Tencent's loader reads the whole page url.
                            if (findVideo.getVideoType() == VideoType.TV) findVideo.setUrl("https://v.qq.com/" + findVideo.getUrl());
                            videos.add(findVideo);
                        }
                        return videos;
                    }
                });
        setSubscribe(observable,observer);
    }

    /**
     * Same pipeline with site argument "youku"; unlike the Tencent search, urls are passed on as
     * the parser produced them.
     */
    public void getYoukuSearchResult(final String key, Observer<ArrayList<FindVideo>> observer){
        Observable< ArrayList<FindVideo>> observable= getAiqiyiSearchService()
                .searchVideo(key,"youku")
                .map(ParseHtmlUtil.getStringFunc1())
                .map(ParseHtmlUtil.getTransAiqiyiSearchResultFunc())
                .map(new Func1< ArrayList<FindVideo>,  ArrayList<FindVideo>>() {
                    @Override
                    public  ArrayList<FindVideo> call( ArrayList< FindVideo>  findVideos) {
                        ArrayList< FindVideo>  videos=new  ArrayList<>();
                        for (FindVideo findVideo:findVideos){
                            findVideo.setFromSource(FindVideo.FROM_YOUKU);//优酷搜索视频来源
                            videos.add(findVideo);
                        }
                        return videos;
                    }
                });
       setSubscribe(observable,observer);
    }

    /**
     * pageIndex goes straight to the request; there is no step after the Migu parser, so source
     * and type are whatever that parser sets.
     */
    public void searchVideoByMigu(final String key, int pageIndex, Observer<ArrayList<FindVideo>> observer){
        Observable<ArrayList<FindVideo>> observable = getMiguService().searchVideo(key,pageIndex)
                .map(ParseHtmlUtil.getStringFunc1())
                .map(ParseHtmlUtil.getTransMiguSearchFunc());
        setSubscribe(observable,observer);
    }

    /**
     * The id goes straight to the details request, and the episode list is exactly what
     * getTransMiguItemsFunc returns.
     */
    public void getMiguFindVideoItems(String miguCId, Observer<ArrayList<FindVideoItem>> observer){
        Observable<ArrayList<FindVideoItem>> findVideoItemObservable= getMiguService().videoDetails(miguCId)
                .map(ParseHtmlUtil.getStringFunc1())
                .map(ParseHtmlUtil.getTransMiguItemsFunc());
        setSubscribe(findVideoItemObservable,observer);

    }

    /**
     * Filter values from param are passed in the order the searchTVs signature expects; swapping
     * two getters would silently send the wrong filter.
     */
    public void getAiqiyiTVs(FindVideoSelectParam param, Observer<ArrayList<FindVideo>> observer){
        Observable<ArrayList<FindVideo>> observable= getAiqiyiService().searchTVs(
                param.getArea(),param.getType(),param.getPayOrFree(),param.getYear(),param.getOrder(),param.getPage())
                .map(ParseHtmlUtil.getStringFunc1())
                .map(ParseHtmlUtil.getTransAiqiyiTVsFunc())
                .map(new Func1<ArrayList<FindVideo>, ArrayList<FindVideo>>() {
                    @Override
                    public ArrayList<FindVideo> call(ArrayList<FindVideo> findVideos) {
                        // Overwrites the type in place and returns the same list, so every parsed
                        // entry ends up as VideoType.TV whatever the parser set.
                        for (int i=0;i<findVideos.size();i++)
                            findVideos.get(i).setVideoType(VideoType.TV);
                        return findVideos;
                    }
                });
       setSubscribe(observable,observer);

    }

    public void getAiqiyiTVItems(String url, Observer<ArrayList<FindVideoItem>> observer){
        Observable< ArrayList<FindVideoItem>> observable= getAiqiyiDetailsService().getTVItems(url)
                .map(ParseHtmlUtil.getStringFunc1())
                .map(ParseHtmlUtil.getTransAiqiyiTVItemsFunc());
        setSubscribe(observable,observer);
    }

    /**
     * Movies reuse the TV list parser, which is why the step after it overwrites every entry's
     * type with MOVIE; this request also sends param.getLevel, which the TV request does not.
     */
    public void getAiqiyiMovies(FindVideoSelectParam param, Observer< ArrayList<FindVideo>>  observer){
        Observable<ArrayList<FindVideo>> observable= getAiqiyiService().searchMovies(
                param.getArea(),param.getType(),param.getLevel(),param.getPayOrFree(),param.getYear(),param.getOrder(),
                param.getPage())
                .map(ParseHtmlUtil.getStringFunc1())
                .map(ParseHtmlUtil.getTransAiqiyiTVsFunc())
                .map(new Func1<ArrayList<FindVideo>, ArrayList<FindVideo>>() {
                    @Override
                    public ArrayList<FindVideo> call(ArrayList<FindVideo> findVideos) {
                        for (int i=0;i<findVideos.size();i++)
                            findVideos.get(i).setVideoType(VideoType.MOVIE);
                        return findVideos;
                    }
                });
        setSubscribe(observable,observer);
    }

    /**
     * Variety listings get no stamping step, so their type is whatever getTransAiqiyiTVsFunc
     * leaves on them.
     */
    public void getAiqiyiPlays(FindVideoSelectParam param, Observer<ArrayList<FindVideo>> observer){
        Observable<ArrayList<FindVideo>> observable= getAiqiyiService().searchVarietys(
                param.getArea(),param.getType(),param.getOrder(),param.getPage())
                .map(ParseHtmlUtil.getStringFunc1())
                .map(ParseHtmlUtil.getTransAiqiyiTVsFunc());
        setSubscribe(observable,observer);

    }

    /**
     * Same endpoint as getAiqiyiTVItems but parsed into TVItem objects instead of FindVideoItem.
     */
    public void getAiqiyiPlayItems(String url,Observer<ArrayList<TVItem>> observer){
        Observable<ArrayList<TVItem>> observable=
                getAiqiyiDetailsService().getTVItems(url)
                .map(ParseHtmlUtil.getStringFunc1())
                .map(ParseHtmlUtil.getTransAiqiyiPlayItemsFunc());
        setSubscribe(observable,observer);
    }

    /**
     * The only chain here that decodes and parses inline instead of through ParseHtmlUtil.
     */
    public void getYoukuMovie(Context context, int page, Observer<ArrayList<OnlineVideoEntity>> observer){
        Observable<ArrayList<OnlineVideoEntity>> observable= getYouKuService().getMovie(page)
                .map(new Func1<ResponseBody, String>() {
                    @Override
                    public String call(ResponseBody responseBody) {
                        try {
                            // Decodes the body as UTF-8 regardless of any charset the response
                            // declares.
                            return new String(responseBody.bytes(), TO_CHARSET_NAME);
                        } catch (IOException e) {
                            e.printStackTrace();
                            // The read error goes to the observer instead of a null page.
                            throw new RuntimeException(e);
                        }
                    }
                })
                .map(new Func1<String, ArrayList<OnlineVideoEntity>>() {
                    @Override
                    public ArrayList<OnlineVideoEntity> call(String s) {
                        Document document = Jsoup.parse(s);
                        // Each select narrows the search to descendants of the previous matches,
                        // so only thumbnails inside a panel list inside a series box count; an
                        // empty result yields an empty list, not an error.
                        Elements movie_items=document.select("div.box-series").select("ul.panel")
                                .select("div.p-thumb");
                        ArrayList<OnlineVideoEntity> onlineVideoEntityArrayList=new ArrayList<>();
                        for (Element movie_item:movie_items){
                            OnlineVideoEntity onlineVideoEntity=new OnlineVideoEntity();
                            // first() gives null when a thumbnail has no link, and the following
                            // text() call then throws; RxJava's map turns that into onError, so
                            // one malformed item fails the whole page.
                            Element link=movie_item.select("a[href]").first();
                            String name=link.text();
                            String movieUrl="http:"+link.attr("href");
                            String img_url=movie_item.select("img").first().attr("src");
                            // The name kept on the entity is the image's alt text.
                            name=movie_item.select("img").first().attr("alt");
                            onlineVideoEntity.setUrl(movieUrl);
                            onlineVideoEntity.setImgUrl(img_url);
                            onlineVideoEntity.setName(name);
                            onlineVideoEntity.setVideotype(VideoType.MOVIE);//优酷电影数据
                            onlineVideoEntityArrayList.add(onlineVideoEntity);
                        }
                        return onlineVideoEntityArrayList;
                    }
                });
        setSubscribe(observable,observer);
    }

    /**
     * Youku listings are all typed PLAY in place after parsing, the same way the iQiyi TV list is
     * typed TV.
     */
    public void getYouKuPlay(int page,Observer<ArrayList<FindVideo>> observer){
       Observable<ArrayList<FindVideo>> observable= getYouKuService().getPlay(page)
                .map(ParseHtmlUtil.getStringFunc1())
                .map(ParseHtmlUtil.getYouKuVideoListFunc())
                .map(new Func1<ArrayList<FindVideo>, ArrayList<FindVideo>>() {
                    @Override
                    public ArrayList<FindVideo> call(ArrayList<FindVideo> videoEntities) {
                        for (int i=0;i<videoEntities.size();i++)
                            videoEntities.get(i).setVideoType(VideoType.PLAY);
                        return videoEntities;
                    }
                });
       setSubscribe(observable,observer);
    }

    /**
     * Uses the details proxy, not the list proxy used by getYouKuPlay.
     */
    public void getYoukuPlayItems(String url,Observer<ArrayList<TVItem>> observer){
        Observable<ArrayList<TVItem>> observable=getYouKuDetailsService().getPlayItems(url)
                .map(ParseHtmlUtil.getStringFunc1())
                .map(ParseHtmlUtil.getYouKuVideoItemsFunc());
        setSubscribe(observable,observer);
    }

    /**
     * The seven Tencent filter values must stay in the order getMovies declares; the awards and
     * edition filters appear only in this request.
     */
    public void getTencentMovies(FindVideoSelectParam param,Observer<ArrayList<FindVideo>> observer){
        Observable<ArrayList<FindVideo>> observable=
                getTencentSetvice().getMovies(
                        param.getTencentOffset(),
                        param.getTencentType(),
                        param.getTencentArea(),
                        param.getTencentYear(),
                        param.getTencentAwards(),
                        param.getTencentPay(),
                        param.getTencentEdition())
                .map(ParseHtmlUtil.getStringFunc1())
                .map(ParseHtmlUtil.getTransTencentPlaysFunc())
                .map(new Func1<ArrayList<FindVideo>, ArrayList<FindVideo>>() {
                    @Override
                    public ArrayList<FindVideo> call(ArrayList<FindVideo> findVideos) {
                        ArrayList<FindVideo> datas=new ArrayList<>();
                        for (FindVideo findVideo:findVideos){
                            findVideo.setImgUrl("https:"+findVideo.getImgUrl());
                            findVideo.setVideoType(VideoType.MOVIE);
                            datas.add(findVideo);
                        }
                        return datas;
                    }
                });
        setSubscribe(observable,observer);

    }

    /**
     * Shares the Tencent list parser with movies, plays and cartoons; only the request arguments
     * and the stamped type (TV) differ.
     */
    public void getTencentTVs(FindVideoSelectParam param, Observer<ArrayList<FindVideo>> observer){
        Observable<ArrayList<FindVideo>> observable=getTencentSetvice().getTvs(param.getTencentOffset(),
                param.getTencentType(),param.getTencentArea(),param.getTencentYear(),
                param.getTencentPay(),param.getTencentOrder())
                .map(ParseHtmlUtil.getStringFunc1())
                .map(ParseHtmlUtil.getTransTencentPlaysFunc())
                .map(new Func1<ArrayList<FindVideo>, ArrayList<FindVideo>>() {
                    @Override
                    public ArrayList<FindVideo> call(ArrayList<FindVideo> findVideos) {
                        ArrayList<FindVideo> datas=new ArrayList<>();
                        for (FindVideo findVideo:findVideos){
                            findVideo.setImgUrl("https:"+findVideo.getImgUrl());
                            findVideo.setVideoType(VideoType.TV);
                            datas.add(findVideo);
                        }
                        return datas;
                    }
                });
        setSubscribe(observable,observer);
    }

    public void getTencentPlays(int offset,Observer<ArrayList<FindVideo>> observer){
        // The second argument is always -1 here; only the offset comes from the caller.
        Observable<ArrayList<FindVideo>> observable= getTencentSetvice().getPlays(offset,-1)
                .map(ParseHtmlUtil.getStringFunc1())
                .map(ParseHtmlUtil.getTransTencentPlaysFunc())
                .map(new Func1<ArrayList<FindVideo>, ArrayList<FindVideo>>() {
                    @Override
                    public ArrayList<FindVideo> call(ArrayList<FindVideo> findVideos) {
                        ArrayList<FindVideo> datas=new ArrayList<>();
                        for (FindVideo findVideo:findVideos){
                            findVideo.setImgUrl("https:"+findVideo.getImgUrl());
                            findVideo.setVideoType(VideoType.PLAY);
                            datas.add(findVideo);
                        }
                        return datas;
                    }
                });
        setSubscribe(observable,observer);
    }

    /**
     * Cartoons are the only Tencent list that sends a language filter; items are stamped CARTOON
     * after the same image-url prefixing.
     */
    public void getTencentCarton(FindVideoSelectParam param, Observer<ArrayList<FindVideo>> observer){
        Observable<ArrayList<FindVideo>> observable= getTencentSetvice().getCartoon(
                param.getTencentOffset(),param.getTencentType(),param.getTencentArea(),param.getTencentLanguage(),
                param.getTencentYear(),param.getTencentPay())
                .map(ParseHtmlUtil.getStringFunc1())
                .map(ParseHtmlUtil.getTransTencentPlaysFunc())
                .map(new Func1<ArrayList<FindVideo>, ArrayList<FindVideo>>() {
                    @Override
                    public ArrayList<FindVideo> call(ArrayList<FindVideo> findVideos) {
                        ArrayList<FindVideo> datas=new ArrayList<>();
                        for (FindVideo findVideo:findVideos){
                            findVideo.setImgUrl("https:"+findVideo.getImgUrl());
                            findVideo.setVideoType(VideoType.CARTOON);
                            datas.add(findVideo);
                        }
                        return datas;
                    }
                });
        setSubscribe(observable,observer);

    }

    /**
     * Keeps only items whose name and url are both non-empty, then makes both urls absolute; a
     * null name or url would throw and reach the observer as onError.
     */
    public void getTencentPlayItems(String url, Observer<ArrayList<FindVideoItem>> observer){
        Observable<ArrayList<FindVideoItem>> observable= getTencentSetvice().getVideoItems(url)
                .map(ParseHtmlUtil.getStringFunc1())
                .map(ParseHtmlUtil.getTransTencentPlayItemsFunc())
                .map(new Func1<ArrayList<FindVideoItem>, ArrayList<FindVideoItem>>() {
                    @Override
                    public ArrayList<FindVideoItem> call(ArrayList<FindVideoItem> tvItems) {
                        ArrayList<FindVideoItem> items=new ArrayList<>();
                        for (FindVideoItem tvItem:tvItems){
                            if(!tvItem.getName().isEmpty()&&!tvItem.getUrl().isEmpty()) {
                                tvItem.setUrl("https://v.qq.com"+tvItem.getUrl());
                                tvItem.setImgUrl("https:"+tvItem.getImgUrl());
                                items.add(tvItem);
                            }
                        }
                        return items;
                    }
                });
        setSubscribe(observable,observer);

    }

    /**
     * Same request as getTencentPlayItems, but cartoon pages go through their own parser and skip
     * the filtering and url rewriting.
     */
    public void getTencentCartoonItems(String url, Observer<ArrayList<FindVideoItem>> observer){
        Observable<ArrayList<FindVideoItem>>  observable=   getTencentSetvice().getVideoItems(url)
                .map(ParseHtmlUtil.getStringFunc1())
                .map(ParseHtmlUtil.getTransTencentCartoonItemsFunc());
        setSubscribe(observable,observer);
    }

    /**
     * Only page varies per call; the other three request arguments are fixed values sent as they
     * stand.
     */
    public void getSouKuBeautyDanceList(Context context, int page, Observer<ArrayList<OnlineVideoEntity>> observer){
        Observable<ArrayList<OnlineVideoEntity>> observable= getSouKuService().getBeautyDanceList(14,10,
                "a2h0k.8191407.0.0",page)
                .map(ParseHtmlUtil.getStringFunc1())
                .map(ParseHtmlUtil.getSouKuBeautyDanceFunc());
        setSubscribe(observable,observer);

    }
}
