/*
 * Turns the HTML of a list page into ShortVideo objects, one for each li found under div.g-mn >
 * div.j-r-c > div.j-r-list. getShortVideoListFunc creates the converter once, stores it in a
 * static field and returns it, so it can be handed to an RxJava map step that emits HTML strings.
 * Each entry is read field by field with CSS selectors. An entry with any missing field is
 * dropped, and parsing goes on with the next entry.
 */
package cn.pelralix.fridayVideo.utils;

import cn.pelralix.fridayVideo.data.source.local.entity.ShortVideo;

import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import rx.functions.Func1;

public class ParseBDJHtmlUtil {

    /**
     * Cached converter. It is null until the first getShortVideoListFunc call and is reused after
     * that. Each call builds a fresh document and list, so the shared instance keeps no per-page
     * state.
     */
    private static Func1<String,ArrayList<ShortVideo>> shortVideoListFunc;

    /**
     * 转换为ShortVideo 的List
     */
    public static Func1<String, ArrayList<ShortVideo>> getShortVideoListFunc() {
        if (shortVideoListFunc == null) {
            shortVideoListFunc = new Func1<String, ArrayList<ShortVideo>>() {
                @Override
                public ArrayList<ShortVideo> call(String htmlStr) {
                    Document doc = Jsoup.parse(htmlStr);
                    Elements elements = doc.select("div.g-mn")
                            .select("div.j-r-c")
                            .select("div.j-r-list")
                            .select("li");
                    //创建list，用于保存和返回解析结果
                    ArrayList<ShortVideo> shortVideos = new ArrayList<>();
                    /**
                     * 循环解析每个result项目
                     */
                    for (Element element : elements) {
                        // Jsoup's first() returns null when nothing matches, so a missing node
                        // throws a NullPointerException inside this block. The catch swallows it,
                        // and the half-filled ShortVideo is discarded because it is only added at
                        // the end.
                        try {
                            ShortVideo shortVideo = new ShortVideo();
                            //用户头像的url
                            String userImgUrl = element.select("img.u-logo").first().attr("data-original");
                            //用户名
                            String userName = element.select("img.u-logo").first().attr("alt");
                            //发布时间
                            String time = element.select("span.u-time").first().text();
                            // The avatar URL comes from the lazy-load attribute data-original, and
                            // the user name comes from the alt text of the same img.u-logo.
                            shortVideo.setUserImgUrl(userImgUrl);
                            shortVideo.setUserName(userName);
                            shortVideo.setTime(time);
                            //视频文字介绍
                            Element eleA = element.select("div.j-r-list-c-desc").select("a").first();
                            String content = eleA.text();
                            // The href is appended to a fixed site root, so a relative link such
                            // as "a/1.html" becomes that root followed by "a/1.html".
                            String detailUrl = "http://www.budejie.com/"+eleA.attr("href");
                            shortVideo.setContent(content);
                            shortVideo.setDetailUrl(detailUrl);
                            //顶数量
                            String likeNum = element.select("li.j-r-list-tool-l-up").select("span").first().text();
                            // Counts are kept as the displayed text and are never parsed as
                            // numbers, so no number format can fail here.
                            shortVideo.setLikeNum(likeNum);
                            //踩数量
                            String dislikeNum = element.select("li.j-r-list-tool-l-down ").select("span").first().text();
                            shortVideo.setDislikeNum(dislikeNum);
                            //视频地址
                            String videoUrl = element.select("li.j-r-list-tool-l-down")
                                    .select("a.ipad-down-href").first().attr("href");
                            // The video URL is the href of the ipad-down-href link inside the
                            // dislike tool item, not a link near the description.
                            shortVideo.setVideoUrl(videoUrl);
                            //评论数量
                            String commentNum = element.select("li.j-comment").select("span").first().text();
                            shortVideo.setCommentNum(commentNum);
                            //分享数量
                            String shareNum = element.select("div.j-r-list-tool-ct-share-c").select("span").first().text();
                            shortVideo.setShareNum(shareNum);
                            shortVideos.add(shortVideo);
                        } catch (Exception e) {
                        }
                    }
                    // The list is empty when no li matched or when every entry was dropped.
                    return shortVideos;
                }
            };
        }
        return shortVideoListFunc;
    }




}
