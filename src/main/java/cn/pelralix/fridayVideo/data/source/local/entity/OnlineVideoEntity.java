/*
 * Mutable holder for one video parsed from an online list. Each setter stores its argument
 * unchanged, and the upload time and view count are kept as text rather than numbers.
 */
package cn.pelralix.fridayVideo.data.source.local.entity;

/**
 * A video parsed from an online list page, with its uploader.
 */
public class OnlineVideoEntity {
    private String url;
    private String imgUrl;
    private String name;
    /**
     * An integer code for the video's kind, stored as given.
     */
    private int videotype;
    private String upLoader;
    /**
     * Kept as text, so whatever format the source gives passes through unchanged.
     */
    private String upLoadTime;
    private String viewNum;

    public void setUrl(String url) {
        this.url = url;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setVideotype(int videotype) {
        this.videotype = videotype;
    }

    public void setUpLoader(String upLoader) {
        this.upLoader = upLoader;
    }

    public void setUpLoadTime(String upLoadTime) {
        this.upLoadTime = upLoadTime;
    }

    public void setViewNum(String viewNum) {
        this.viewNum = viewNum;
    }
}
