/*
 * Plain data holder for one page of Mango episodes: the page count and each episode's id, url and
 * picture.
 */
package cn.pelralix.fridayVideo.data.bean;

import java.util.List;

/**
 * One page of a Mango episode list.
 */
public class MangoVideoItems {
    public int total_page;
    public List<ListBean> list;

    public static class ListBean {
        public String video_id;
        public String t1;
        public String t3;
        public String t4;
        public String url;
        public String img;
    }
}
