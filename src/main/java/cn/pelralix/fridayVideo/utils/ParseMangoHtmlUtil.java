/*
 * Provides two RxJava Func1 converters that parse a result list and an episode list with Jsoup.
 * Each converter is created on the first getter call and then cached in a static field. Both
 * derive a short id from a link: they cut the URL before ".htm" and keep its last seven
 * characters. The list parser tags each result with FROM_Mango and sets a VIP or free level from a
 * mark label. The item parser drops malformed entries silently.
 */
package cn.pelralix.fridayVideo.utils;

import android.util.Log;

import cn.pelralix.fridayVideo.data.source.local.entity.FindVideo;
import cn.pelralix.fridayVideo.data.source.local.entity.FindVideoItem;

import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import rx.functions.Func1;

public class ParseMangoHtmlUtil {

    /**
     * Cached list parser. It is null until getMgtvListFunc first runs.
     */
    private static Func1<String, ArrayList<FindVideo>> mgtvListFunc;

    /**
     * Cached episode parser. It is null until getMgtvVideoItemsFunc first runs.
     */
    private static Func1<String,ArrayList<FindVideoItem>> mgtvVideoItemsFunc;





    /**
     * 转换为Video的List
     */
    public static Func1<String, ArrayList<FindVideo>> getMgtvListFunc() {
        if (mgtvListFunc == null) {
            mgtvListFunc = new Func1<String, ArrayList<FindVideo>>() {
                @Override
                public ArrayList<FindVideo> call(String htmlStr) {
                    Document doc = Jsoup.parse(htmlStr);
                    // First collects the ul elements of div.m-result-list, then the result items
                    // inside them.
                    Elements elements = doc.select("div.m-result-list").select("ul");
                    Elements movieItems = elements.select("li.m-result-list-item");

                    //创建list，用于保存和返回解析结果
                    ArrayList<FindVideo> findVideos = new ArrayList<>();
                    /**
                     * 循环解析每个result项目
                     */
                    for (Element item : movieItems) {
                        //获取视频的链接
                        Element element = item.select("a.u-video").first();
                        //创建视屏item

                        String url = element.attr("href");
                        // split takes a regular expression, in which "." matches any character.
                        // For "//host.com/b/12/3456789.html", urls[1] is "b/12/3456789.html", and
                        // that path is passed to the constructor. An href with no match leaves one
                        // piece, so urls[1] throws out of call.
                        String[] urls = url.split(".com/");
                        //首先转换为id等
                        String urlWithoutHtm = url.split(".htm")[0];
                        // Continuing the same example, the part before ".htm" is
                        // "//host.com/b/12/3456789", and its last seven characters give the id
                        // "3456789". A remainder shorter than seven characters throws
                        // StringIndexOutOfBoundsException, and nothing in this loop catches it.
                        String id = urlWithoutHtm.substring(urlWithoutHtm.length()-7,urlWithoutHtm.length());
                        FindVideo videoEntity = new FindVideo(urls[1]);
                        videoEntity.setId(id);
                        // Adding the "https:" prefix makes a protocol-relative image src absolute.
                        // The name comes from the same image's alt.
                        videoEntity.setImgUrl("https:"+element.select("img.u-pic").first().attr("src"));
                        videoEntity.setName(element.select("img.u-pic").first().attr("alt"));
                        //设置视频来源
                        videoEntity.setFromSource(FindVideo.FROM_Mango);
                        // If em.u-meta or i.mark-v is missing, the error is only logged and the
                        // level stays unset. The entry is still added.
                        try{
                            //设置视频的附属信息
                            videoEntity.setIconInfo(element.select("em.u-meta").first().text());
                            //设置影片的等级
                            String levelName = element.select("i.mark-v").first().text();
                            // Only this exact label gives LEVEL_VIP. Any other mark text gives
                            // LEVEL_FREE.
                            if(levelName.equals("VIP免费")){
                                videoEntity.setLevel(FindVideo.LEVEL_VIP);
                            }else{
                                videoEntity.setLevel(FindVideo.LEVEL_FREE);
                            }
                        }catch (Exception e){
                            Log.e("解析芒果tv", "call: "+e.getMessage() );
                        }
                        findVideos.add(videoEntity);
                    }
                    return findVideos;
                }
            };
        }
        return mgtvListFunc;
    }



    public static Func1<String, ArrayList<FindVideoItem>> getMgtvVideoItemsFunc(){
        if(mgtvVideoItemsFunc==null){
            mgtvVideoItemsFunc = new Func1<String, ArrayList<FindVideoItem>>() {
                @Override
                public ArrayList<FindVideoItem> call(String htmlStr) {
                    Document doc = Jsoup.parse(htmlStr);
                    // Every li under div.u-listbox is treated as an episode.
                    Elements elements = doc.select("div.u-listbox").select("li");
                    ArrayList<FindVideoItem> items = new ArrayList<>();
                    for(Element element:elements){
                        FindVideoItem item  = new FindVideoItem();
                        // A missing link or a URL too short for the seven-character id drops only
                        // this entry.
                        try{
                            Element eleA = element.select("a").first();
                            // The description is the li's own title attribute, while the name is
                            // its first link's text.
                            item.setDesc(element.attr("title"));
                            item.setName(eleA.text());
                            String url = eleA.attr("href");
                            String urlWithoutHtm = url.split(".htm")[0];
                            String id = urlWithoutHtm.substring(urlWithoutHtm.length()-7,urlWithoutHtm.length());
                            item.setUrl(url);
                            item.setId(id);
                            items.add(item);
                        }catch (Exception e){
                        }

                    }
                    return items;
                }
            };
        }
        return mgtvVideoItemsFunc;
    }


}
