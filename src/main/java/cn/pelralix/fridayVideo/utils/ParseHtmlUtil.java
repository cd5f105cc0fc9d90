/*
 * Provides RxJava Func1 converters that compose in two stages. One turns an OkHttp ResponseBody
 * into a UTF-8 string, and the rest parse such a string with Jsoup CSS selectors into lists of
 * FindVideo, FindVideoItem, TVItem or OnlineVideoEntity for several video sites. Each getter
 * creates its converter on first use, caches it in a static field and returns the same instance
 * afterwards. Parsers differ in how they handle errors. Some wrap each entry in a try block and
 * drop malformed ones, while others let a missing node's exception leave call and fail the whole
 * page. getYouKuVideoParts is a plain static method that extracts episode links directly.
 */
package cn.pelralix.fridayVideo.utils;

import cn.pelralix.fridayVideo.config.VideoType;
import cn.pelralix.fridayVideo.data.bean.TVItem;
import cn.pelralix.fridayVideo.data.source.local.entity.FindVideo;
import cn.pelralix.fridayVideo.data.source.local.entity.FindVideoItem;
import cn.pelralix.fridayVideo.data.source.local.entity.OnlineVideoEntity;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import rx.functions.Func1;

/**
 * 解析html的工具用于解析搜索结果的网页
 */
public class ParseHtmlUtil {

    /**
     * 用来标识转换格式
     */
    private static final String TO_CHARSET_NAME = "utf-8";

    /**
     * Cached ResponseBody-to-String converter. It is null until getStringFunc1 first runs.
     */
    private static Func1<ResponseBody, String> stringFunc1;

    /**
     * Cached parser instances, each filled lazily by its matching getter. Every call of a parser
     * builds its own Document and list, so a cached instance carries no data between pages.
     */
    private static Func1<String,ArrayList<FindVideo>> youKuVideoListFunc;
    private static Func1<String,ArrayList<FindVideoItem>> transMiguItemsFunc;
    private static Func1<String,ArrayList<FindVideoItem>> transTencentCartoonItemsFunc;
    private static Func1<String,ArrayList<FindVideo>> transTencentPlaysFunc;
    private static Func1<String,ArrayList<FindVideoItem>> transTencentPlayItemsFunc;
    private static Func1<String,ArrayList<String>> youKuVideoParts;
    private static Func1<String,ArrayList<TVItem>> youKuVideoItemsFunc;
    private static Func1<String,ArrayList<FindVideo>> transAiqiyiTVsFunc;
    private static Func1<String,ArrayList<FindVideo>> transAiqiyiSearchResultFunc;
    private static Func1<String,ArrayList<FindVideoItem>> transAiqiyiTVItemsFunc;
    private static Func1<String,ArrayList<TVItem>> transAiqiyiPlayItemsFunc;
    private static Func1<String,ArrayList<FindVideo>> transMiguSearchFunc;
    private static Func1<String,ArrayList<OnlineVideoEntity>> souKuBeautyDanceFunc;





    /**
     * 转换方法，将ResponseBody转换为字符串
     */
    public static Func1<ResponseBody, String> getStringFunc1() {
        if (stringFunc1 == null) {
            stringFunc1 = new Func1<ResponseBody, String>() {
                @Override
                public String call(ResponseBody responseBody) {
                    try {
                        // bytes() reads the whole body into memory. The text is always decoded as
                        // UTF-8, whatever charset the response declares.
                        return new String(responseBody.bytes(), TO_CHARSET_NAME);
                    } catch (IOException e) {
                        e.printStackTrace();
                        // The read error goes to the observer instead of a null page.
                        throw new RuntimeException(e);
                    }
                }
            };
        }
        return stringFunc1;
    }

    /**
     * 转换为FindVideo的List
     */
    public static Func1<String, ArrayList<FindVideo>> getYouKuVideoListFunc() {
        // Builds the parser for a search page whose results are div.p-thumb blocks inside
        // div.box-series ul.panel.
        if (youKuVideoListFunc == null) {
            youKuVideoListFunc = new Func1<String, ArrayList<FindVideo>>() {
                @Override
                public ArrayList<FindVideo> call(String htmlStr) {
                    Document doc = Jsoup.parse(htmlStr);
                    // Only thumbnail blocks are selected; each one yields one FindVideo whose
                    // constructor receives the block's first link href.
                    Elements movieItems = doc.select("div.box-series")
                            .select("ul.panel")
                            .select("div.p-thumb");
                    //创建list，用于保存和返回解析结果
                    ArrayList<FindVideo> findVideos = new ArrayList<>();
                    /**
                     * 循环解析每个result项目
                     */
                    for (Element item : movieItems) {
                        //获取视频的链接
                        Element element = item.select("a[href]").first();
                        //创建视屏item
                        FindVideo videoEntity = new FindVideo(element.attr("href"));
                        // There is no try block in this loop. A thumbnail without an img, or
                        // without an a[href], makes first() return null, and the resulting
                        // exception leaves call and fails the whole page instead of skipping one
                        // entry. The image URL comes from src, and the name comes from the same
                        // img's alt.
                        videoEntity.setImgUrl(item.select("img").first().attr("src"));
                        videoEntity.setName(item.select("img").first().attr("alt"));
                        findVideos.add(videoEntity);
                    }
                    return findVideos;
                }
            };
        }
        return youKuVideoListFunc;
    }

    /**
     * 转换为TVItem的List
     */
    public static Func1<String, ArrayList<TVItem>> getYouKuVideoItemsFunc() {
        // Builds the parser that maps each div.items block to a TVItem.
        if (youKuVideoItemsFunc == null) {
            youKuVideoItemsFunc = new Func1<String, ArrayList<TVItem>>() {
                @Override
                public ArrayList<TVItem> call(String htmlStr) {
                    Document doc = Jsoup.parse(htmlStr);
                    Elements elements = doc.select("div.items");
                    //创建list，用于保存和返回解析结果
                    ArrayList<TVItem> items = new ArrayList<>();
                    /**
                     * 循环解析每个result项目
                     */
                    for (Element element : elements) {
                        // The URL is the href of the block's first link, and the name is the title
                        // attribute of div.program, not its text. If either node is missing, the
                        // exception leaves call.
                        TVItem item = new TVItem();
                        Element eleA = element.select("a").first();
                        Element eleInfo = element.select("div.program").first();
                        item.setUrl(eleA.attr("href"));
                        item.setName(eleInfo.attr("title"));
                        items.add(item);
                    }
                    return items;
                }
            };
        }
        return youKuVideoItemsFunc;
    }

    public static Func1<String, ArrayList<FindVideo>> getTransAiqiyiTVsFunc() {
        // Builds the parser for a picture list page (div.wrapper-piclist li). Each entry becomes a
        // FindVideo tagged with FROM_AIQIYI.
        if (transAiqiyiTVsFunc == null) {
            transAiqiyiTVsFunc = new Func1<String, ArrayList<FindVideo>>() {
                @Override
                public ArrayList<FindVideo> call(String s) {
                    Document doc = Jsoup.parse(s);
                    Elements elements = doc.select("div.wrapper-piclist")
                            .select("li");
                    //创建list，用于保存和返回解析结果
                    ArrayList<FindVideo> findVideos = new ArrayList<>();
                    /**
                     * 循环解析每个result项目
                     */
                    for (Element element : elements) {
                        //获取视频的链接
                        Element eleInfo = element
                                .select("div.site-piclist_pic").first()
                                .select("a").first();
                        //获取电视剧url
                        String url = eleInfo.attr("href");
                        String tvId;
                        try {
                            String[] urls = url.split("com/");
                            tvId = urls[1].split("#")[0];
                        }catch (Exception e){
                            //解析失败时直接使用原链接
                            tvId = url;
                        }
                        // The derived id, not the raw href, is what the constructor receives here.
                        FindVideo findVideo = new FindVideo(tvId);
                        //设置视频来源
                        findVideo.setFromSource(FindVideo.FROM_AIQIYI);
                        findVideo.setName(eleInfo.attr("alt"));
                        Element img = eleInfo.select("img").first();
                        findVideo.setImgUrl(img.attr("src"));
                        // This read is unguarded. An entry without span.icon-vInfo throws out of
                        // call, and the list built so far is lost.
                        findVideo.setIconInfo(eleInfo.select("span.icon-vInfo").first().text());
                        //获取vip信息
                        try {
                            // A missing member icon makes first() return null, which the catch
                            // ignores, so the entry stays at its constructed level. A non-empty
                            // icon src marks it VIP with price and true price 5. An empty src
                            // changes nothing.
                            String vipIconSrc = eleInfo.select("span.icon-member-box").select("img").first()
                                    .attr("src");
                            if(!vipIconSrc.isEmpty()){
                                findVideo.setLevelName("VIP");
                                findVideo.setLevel(FindVideo.LEVEL_VIP);
                                findVideo.setPrice(5);
                                findVideo.setTruePrice(5);
                            }
                        }catch (Exception e){}
                        findVideos.add(findVideo);
                    }
                    return findVideos;
                }
            };
        }
        return transAiqiyiTVsFunc;
    }

    public static Func1<String, ArrayList<FindVideo>> getTransAiqiyiSearchResultFunc() {
        // Builds the parser for search results (li.list_item under div.mod_search_result). It sets
        // each video's type from a category attribute.
        if (transAiqiyiSearchResultFunc == null) {
            transAiqiyiSearchResultFunc = new Func1<String, ArrayList<FindVideo>>() {
                @Override
                public ArrayList<FindVideo> call(String s) {
                    Document doc = Jsoup.parse(s);
                    Elements elements = doc.select("div.mod_search_result")
                            .select("div.mod_result")
                            .select("ul.mod_result_list")
                            .select("li.list_item");
                    //创建list，用于保存和返回解析结果
                    ArrayList<FindVideo> items = new ArrayList<>();
                    /**
                     * 循环解析每个result项目
                     */
                    for (Element element : elements) {
                        // Any missing node or failed split inside this block drops only the
                        // current entry.
                        try{
                            FindVideo video;
                            Element eleA = element.select("a").first();
                            String hrefStr = eleA.attr("href");
                            String url;
                            // The raw href is given to the constructor. Only the TV branch below
                            // replaces the URL afterwards.
                            video = new FindVideo(hrefStr);
                            video.setName(element .select("h3.result_title")
                                    .select("a").first().attr("title"));
                            video.setImgUrl(eleA.select("img").first().attr("src"));
                            //判断视频类型是哪一种，然后再转换链接
                            String videoTypeName = element.attr("data-widget-searchlist-catageory");
                            if(videoTypeName.equals("电视剧")){
                                video.setVideoType(VideoType.TV);
                                url = hrefStr.split("com/")[1].split("\\?src")[0];
                                video.setUrl(url);
                            }else if(videoTypeName.equals("电影")){
                                video.setVideoType(VideoType.MOVIE);
                            }else if(videoTypeName.equals("综艺")){
                                video.setVideoType(VideoType.PLAY);
                            }else{
                                //其他类型按电影处理
                                video.setVideoType(VideoType.MOVIE);
                            }
                            items.add(video);
                        }catch (Exception e){
                        }

                    }
                    return items;
                }
            };
        }
        return transAiqiyiSearchResultFunc;
    }



    public static Func1<String, ArrayList<FindVideoItem>> getTransAiqiyiTVItemsFunc() {
        // Builds the parser for an episode grid under div.piclist-wrapper. It reads only the li
        // elements inside the first div matched.
        if (transAiqiyiTVItemsFunc == null) {
            transAiqiyiTVItemsFunc = new Func1<String, ArrayList<FindVideoItem>>() {
                @Override
                public ArrayList<FindVideoItem> call(String s) {
                    Document doc = Jsoup.parse(s);
                    // If no div matches, first() returns null and the exception leaves call before
                    // any item is built.
                    Elements elements = doc.select("div.piclist-wrapper ").select("div")
                            .first().select("li");
                    //创建list，用于保存和返回解析结果
                    ArrayList<FindVideoItem> items = new ArrayList<>();
                    /**
                     * 循环解析每个result项目
                     */
                    for (Element element : elements) {
                        // There is no try block around these reads. An li without
                        // a.site-piclist_pic_link or div.site-piclist_info throws out of call. The
                        // link title becomes the description, and the info link's text becomes the
                        // name.
                        FindVideoItem item = new FindVideoItem();
                        Element eleA = element.select("a.site-piclist_pic_link").first();
                        Element eleInfo = element.select("div.site-piclist_info").first();
                        item.setUrl(eleA.attr("href"));
                        item.setDesc(eleA.attr("title"));
                        item.setName(eleInfo.select("a").first().text());
                        //设置VIP信息
                        try {
                            // When the VIP icon is present, the item gets level 1, "VIP" and price
                            // 5. Otherwise it gets level 0, "" and price 0. The catch sets the
                            // same free values, so every item leaves this block with a level set.
                            Elements vip = eleA.select("i.icon-viedo-vip-new");
                            if (vip != null && vip.size()>0) {
                                item.setLevel(1);
                                item.setLevelName("VIP");
                                item.setPrice(5);
                            } else {
                                item.setLevel(0);
                                item.setLevelName("");
                                item.setPrice(0);
                            }
                        }catch (Exception e){
                            item.setLevel(0);
                            item.setLevelName("");
                            item.setPrice(0);
                        }
                        items.add(item);
                    }
                    return items;
                }
            };
        }
        return transAiqiyiTVItemsFunc;
    }


    public static Func1<String, ArrayList<TVItem>> getTransAiqiyiPlayItemsFunc() {
        // Builds the parser for a program list (li.section2-L-content). It takes only the first
        // ul.section2-U-content; if none exists, first() returns null and call throws.
        if (transAiqiyiPlayItemsFunc == null) {
            transAiqiyiPlayItemsFunc = new Func1<String, ArrayList<TVItem>>() {
                @Override
                public ArrayList<TVItem> call(String s) {
                    Document doc = Jsoup.parse(s);
                    Elements elements = doc.select("div.section2-content")
                            .select("ul.section2-U-content").first()
                            .select("li.section2-L-content");
                    //创建list，用于保存和返回解析结果
                    ArrayList<TVItem> items = new ArrayList<>();
                    /**
                     * 循环解析每个result项目
                     */
                    for (Element element : elements) {
                        TVItem item = new TVItem();
                        Element eleA = element.select("div.section2-content-left")
                                .select("a").first();
                        Element eleInfo = element.select("div.section2-content-right").first();

                        // The URL comes from the left column's first link, and the description and
                        // name come from the right column's p and h3. None of these reads is
                        // guarded.
                        item.setUrl(eleA.attr("href"));

                        item.setDesc(eleInfo.select("p.section2-content-right-p").first().text());
                        item.setName(eleInfo.select("h3").first().text());
                        items.add(item);
                    }
                    return items;
                }
            };
        }
        return transAiqiyiPlayItemsFunc;
    }


    /**
     * 转换为FindVideo的List
     */
    public static Func1<String, ArrayList<FindVideo>> getTransTencentPlaysFunc() {
        // Builds the parser for a figure list (ul.figures_list li.list_item). Each entry becomes a
        // FindVideo tagged with FROM_TENCENT and keyed by its first link's href.
        if (transTencentPlaysFunc == null) {
            transTencentPlaysFunc = new Func1<String, ArrayList<FindVideo>>() {
                @Override
                public ArrayList<FindVideo> call(String htmlStr) {
                    Document doc = Jsoup.parse(htmlStr);
                    Elements elements = doc.select("ul.figures_list")
                            .select("li.list_item");
                    //创建list，用于保存和返回解析结果
                    ArrayList<FindVideo> items = new ArrayList<>();
                    /**
                     * 循环解析每个result项目
                     */
                    for (Element element : elements) {
                        Element eleA = element.select("a").first();
                        FindVideo item = new FindVideo(eleA.attr("href"));
                        item.setFromSource(FindVideo.FROM_TENCENT);
                        item.setName(eleA.select("img").first().attr("alt"));
                        // The image URL is read from the lazy-load attribute r-lazyload instead of
                        // src.
                        item.setImgUrl(eleA.select("img").first().attr("r-lazyload"));
                        // Description and icon info share one try block. If div.figure_desc is
                        // missing, the icon info is skipped as well, while the entry itself is
                        // kept.
                        try {
                            item.setDesc(element.select("div.figure_desc").first().text());
                            item.setIconInfo(eleA.select("span").first().text());
                        }catch (Exception e){
                            //不作任何处理
                        }
                        try {
                            // The mark's alt is stored as the level name for any mark present.
                            // Only the exact text "VIP" sets the VIP level with price and true
                            // price 5. A missing mark is ignored and leaves the level as
                            // constructed.
                            String levelName = eleA.select("i.mark_v").select("img").first().attr("alt");
                            item.setLevelName(levelName);
                            if(levelName!=null && levelName.equals("VIP")){
                                //等级1 为vip级别  price 5
                                item.setLevel(FindVideo.LEVEL_VIP);
                                item.setTruePrice(5);
                                item.setPrice(5);
                            }
                        }catch (Exception e){
                            //不做任何处理
                        }
                        items.add(item);
                    }
                    return items;
                }
            };
        }
        return transTencentPlaysFunc;
    }


    /**
     * 转换为FindVideoItem的List
     */
    public static Func1<String, ArrayList<FindVideoItem>> getTransTencentPlayItemsFunc() {
        // Builds the parser for scrollable episode figures. It selects a.figure elements under
        // div.scroll_wrap ul.figure_list.
        if (transTencentPlayItemsFunc == null) {
            transTencentPlayItemsFunc = new Func1<String, ArrayList<FindVideoItem>>() {
                @Override
                public ArrayList<FindVideoItem> call(String htmlStr) {
                    Document doc = Jsoup.parse(htmlStr);
                    Elements elements = doc.select("div.scroll_wrap")
                            .select("ul.figure_list").select("a.figure");
                    //创建list，用于保存和返回解析结果
                    ArrayList<FindVideoItem> items = new ArrayList<>();
                    /**
                     * 循环解析每个result项目
                     */
                    for (Element element : elements) {
                        // An entry missing img.figure_pic or span.num is dropped by the outer
                        // catch. A missing VIP mark only clears the level name.
                        try{
                            FindVideoItem item = new FindVideoItem();
                            Element eleA = element.select("a").first();
                            // The title attribute serves as both description and name. span.num
                            // supplies the info text.
                            item.setDesc(eleA.attr("title"));
                            item.setName(eleA.attr("title"));
                            item.setUrl(eleA.attr("href"));
                            item.setImgUrl(element.select("img.figure_pic").first()
                                    .attr("r-lazyload"));
                            item.setInfo(eleA.select("span.num").first().text());
                            try {
                                String levelName = eleA.select("i.mark-v").select("img")
                                        .first().attr("alt");
                                item.setLevelName(levelName);
                            }catch (Exception e){
                                // No mark-v image means the level name is set to "", so it is
                                // never left unset for a kept item.
                                item.setLevelName("");
                            }
                            items.add(item);
                        }catch (Exception e){
                        }

                    }
                    return items;
                }
            };
        }
        return transTencentPlayItemsFunc;
    }


    /**
     * 转换为TencentCartoon对象
     */
    public static Func1<String, ArrayList<FindVideoItem>> getTransTencentCartoonItemsFunc(){
        // Builds the parser for an episode strip (div.mod_episode span.item). Each episode becomes
        // a FindVideoItem without an image URL.
        if(transTencentCartoonItemsFunc==null){
            transTencentCartoonItemsFunc = new Func1<String, ArrayList<FindVideoItem>>() {
                @Override
                public ArrayList<FindVideoItem> call(String htmlStr) {
                    /**
                     * 匹配节点
                     */
                    Document doc = Jsoup.parse(htmlStr);
                    Elements elements = doc.select("div.mod_episode").select("span.item");
                    ArrayList<FindVideoItem> videoItems = new ArrayList<>();
                    for(Element element:elements){
                        Element eleA = element.select("a").first();
                        FindVideoItem videoItem = new FindVideoItem();
                        // The href is appended to a fixed host string, so "/x/cover/a.html"
                        // becomes that host followed by "/x/cover/a.html". There is no guard, so a
                        // span without a link throws out of call.
                        videoItem.setUrl("https://v.qq.com"+eleA.attr("href"));
                        //没有图片url
                        videoItem.setName(eleA.text());
                        // The link text is used for both the name and the description.
                        videoItem.setDesc(eleA.text());
                        //处理videoItem 存在VIP的情况
                        try {
                            String markInfo = element.select("i.mark_v").select("img").first()
                                    .attr("alt");
                            videoItem.setLevelName(markInfo);
                            // Because the comparison ignores case, "VIP" and "vip" both give level
                            // 1. Any other alt gives level 0 but is still kept as the level name.
                            if(markInfo.equalsIgnoreCase("vip")){
                                //等级为1的是VIP
                                videoItem.setLevel(1);
                            }else{
                                //等级为0的是普通会员
                                videoItem.setLevel(0);
                            }
                        }catch (Exception e){
                            //没有VIP标记，按普通处理
                            videoItem.setLevelName("");
                            videoItem.setLevel(0);
                        }
                        videoItems.add(videoItem);
                    }
                    return videoItems;
                }
            };
        }
        return transTencentCartoonItemsFunc;
    }


    /**
     * 转换为OnlineVideoEntity的List
     */
    public static Func1<String, ArrayList<OnlineVideoEntity>> getSouKuBeautyDanceFunc() {
        // Builds the parser that maps each div.v block of a video search page to an
        // OnlineVideoEntity.
        if (souKuBeautyDanceFunc == null) {
            souKuBeautyDanceFunc = new Func1<String, ArrayList<OnlineVideoEntity>>() {
                @Override
                public ArrayList<OnlineVideoEntity> call(String s) {
                    ArrayList<OnlineVideoEntity> videoEntityArrayList = new ArrayList<>();
                    Document doc = Jsoup.parse(s);
                    Elements videoItemElements = doc.select("div.v");
                    for (Element item : videoItemElements) {
                        // Only first() can return null in this block, so a missing thumbnail
                        // image, link or meta block drops the entry. Elements.text() returns ""
                        // when nothing matches, so an absent uploader, time or view count leaves
                        // an empty string and the entry is kept.
                        try {
                            OnlineVideoEntity videoEntity = new OnlineVideoEntity();
                            //1.获取影片名字
                            Element thumbElement = item.select("div.v-thumb").select("img").first();
                            String videoName = thumbElement.attr("alt");
                            videoEntity.setName(videoName);
                            //2. 获取影片图片连接
                            String imgUrl = thumbElement.attr("src");
                            videoEntity.setImgUrl(imgUrl);
                            //3. 获取影片网页链接,打开播放用的
                            String url = item.select("div.v-link").select("a").first().attr("href");
                            videoEntity.setUrl(url);
                            // A null meta element makes the next select throw, which drops this
                            // entry.
                            Element metaEntryElement = item.select("div.v-meta-entry").first();
                            //4. 上传者
                            String upLoader = metaEntryElement.select("span.username").select("a").text();
                            videoEntity.setUpLoader(upLoader);
                            //5. 上传时间
                            String upLoadTime = metaEntryElement.select("span.r").text();
                            videoEntity.setUpLoadTime(upLoadTime);
                            //6. 播放量
                            String viewNum = metaEntryElement.select("span.pub").text();
                            videoEntity.setViewNum(viewNum);
                            //添加到我们的集合里面
                            videoEntityArrayList.add(videoEntity);
                        } catch (Exception e) {
                        }
                    }
                    return videoEntityArrayList;
                }
            };
        }
        return souKuBeautyDanceFunc;
    }


    public static Func1<String, ArrayList<FindVideo>> getTransMiguSearchFunc(){
        // Builds the parser for search results (div.ul-list-wrap li.clearfix). Each result becomes
        // a FindVideo tagged with FROM_MIGU.
        if(transMiguSearchFunc==null){
            transMiguSearchFunc = new Func1<String, ArrayList<FindVideo>>() {
                @Override
                public ArrayList<FindVideo> call(String s) {
                    Document doc = Jsoup.parse(s);
                    Elements elements = doc.select("div.ul-list-wrap").select("li.clearfix");
                    ArrayList<FindVideo> videos = new ArrayList<>();
                    for(Element element:elements){
                        Element eleImg = element.select("div.media-img-wrap").first();
                        Element eleDesc = element.select("div.meida-info-wrap").first();
                        //获取第一个a标签的链接
                        String url = eleImg.select("a").first().attr("href");
                        // Entries whose first link has an empty href are skipped. However, a
                        // missing image or info wrapper makes first() return null, and the
                        // exception leaves call with nothing returned.
                        if(url==null || url.isEmpty())continue;
                        FindVideo video = new FindVideo(url);
                        // The image src is appended to a fixed site root, so a relative src such
                        // as "img/a.jpg" becomes an absolute URL.
                        String imgUrl = eleImg.select("img.img-responsive").first().attr("src");
                        //拼接url形成一个链接
                        video.setImgUrl("http://m.miguvideo.com/"+imgUrl);
                        //视频于咪咕平台
                        video.setFromSource(FindVideo.FROM_MIGU);
                        // The name is read from the info block's first p.font-16, with no guard.
                        String name = eleDesc.select("p.font-16").first().text();
                        video.setName(name);
                        videos.add(video);
                    }
                    return videos;
                }
            };
        }
        return transMiguSearchFunc;

    }

    public static Func1<String, ArrayList<FindVideoItem>> getTransMiguItemsFunc(){
        // Builds the parser for an episode list (div.migu-TV ul.myTV li). Each li yields one
        // FindVideoItem whose name is its first link's text.
        if(transMiguItemsFunc==null){
            transMiguItemsFunc = new Func1<String, ArrayList<FindVideoItem>>() {
                @Override
                public ArrayList<FindVideoItem> call(String s) {
                    Document doc = Jsoup.parse(s);
                    Elements elements = doc.select("div.migu-TV").select("ul.myTV").select("li");
                    ArrayList<FindVideoItem> items = new ArrayList<>();
                    for(Element element:elements){
                        FindVideoItem item = new FindVideoItem();
                        String name = element.select("a").first().text();
                        item.setName(name);
                        //获取链接信息
                        String url = element.select("a").first().attr("href");
                        // The href is appended to a fixed host string, so "/p/1.html" becomes that
                        // host followed by "/p/1.html".
                        item.setUrl("http://www.miguvideo.com"+url);
                        items.add(item);
                    }
                    return items;
                }
            };
        }
        return transMiguItemsFunc;
    }

    /**
     * 解析出各分集的url
     */
    public static ArrayList<String> getYouKuVideoParts(String htmlStr) {
        // This is not a Func1: it is called directly with the page HTML. It returns one URL per
        // a.sn link in document order, and an empty list when there are none.
        ArrayList<String> urls = new ArrayList<>();
        Document document = Jsoup.parse(htmlStr);
        Elements parts = document.select("a.sn");
        for(Element element:parts){
            String itemUrl = element.attr("href");
            urls.add("http:"+itemUrl);
        }
        return urls;
    }
}
