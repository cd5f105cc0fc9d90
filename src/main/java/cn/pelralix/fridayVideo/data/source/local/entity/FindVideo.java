/*
 * Holds one video shown on the find page and is also a Room entity stored in the FindVideo table,
 * keyed by its url. It is Serializable, so it can be passed whole. Every constructor funnels into
 * the thirteen-argument one, which copies the fields and derives two display labels: videoTypeName
 * from videoType and levelName from level. setVideoType and setLevel derive the same labels again,
 * while setVideoTypeName and setLevelName overwrite a label directly.
 */
package cn.pelralix.fridayVideo.data.source.local.entity;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

import java.io.Serializable;

import cn.pelralix.fridayVideo.config.VideoType;

/**
 * 发现页实体
 */

@Entity(tableName = "FindVideo")
public class FindVideo implements Serializable {

    /**
     * Codes stored in fromSource; RecordVideo compares fromSource against FROM_BMOB to decide
     * which id it keeps.
     */
    public static final int FROM_AIQIYI = 11;
    public static final int FROM_TENCENT = 12;
    public static final int FROM_YOUKU = 13;
    public static final int FROM_BMOB = 14;
    public static final int FROM_Mango = 15;
    public static final int FROM_MIGU = 16;

    /**
     * Values for level; only LEVEL_VIP and LEVEL_NEED_PAY produce a non-empty levelName.
     */
    public static final int LEVEL_FREE = 0;
    public static final int LEVEL_VIP = 1;
    public static final int LEVEL_NEED_PAY = 2;

    private String id;

    private int videoType;

    private String videoTypeName;

    private int fromSource;

    private String name;

    /**
     * Primary key of the FindVideo table, so two videos with the same url map to the same row; it
     * must not be null.
     */
    @NonNull
    @PrimaryKey
    private String url;

    private String imgUrl;

    private String desc;

    private int level;

    /**
     * Starts empty, so a free video, or any level without a label, shows no label rather than
     * null.
     */
    private String levelName = "";

    private String code;

    private int price;

    private int truePrice;

    private String iconInfo;

    private String actors;


    /**
     * Minimal video: type MOVIE, level 0 (LEVEL_FREE), fromSource 0, both prices 0, and every text
     * field except url set to the empty string.
     */
    public FindVideo(@NonNull String url) {
        this(VideoType.MOVIE, "", url, "", "", "", 0, "", 0, 0);
    }

    /**
     * Takes the same fields as the full constructor but in a different order; icon and actors
     * default to the empty string.
     */
    public FindVideo(@NonNull String videoUrl, String name, String videoImgUrl, String videoDesc, int level, String code, int videoType, int fromSource, int price, int truePrice, String id) {
        this(videoType, fromSource, id, videoUrl, name, videoImgUrl, videoDesc, level, code, price, truePrice, "", "");
    }

    /**
     * fromSource is fixed at 0, which matches none of the FROM_ constants.
     */
    public FindVideo(int videoType, String id, String videoUrl, String name, String videoImgUrl, String videoDesc, int level, String code, int price, int truePrice) {
        this(videoType, 0, id, videoUrl, name, videoImgUrl, videoDesc, level, code, price, truePrice, "", "");
    }

    public FindVideo(int videoType, int fromSource, String id, String videoUrl, String name, String videoImgUrl, String videoDesc, int level, String code, int price, int truePrice, String icon, String actors) {
        this.videoType = videoType;
        // A videoType other than TV, MOVIE or PLAY leaves videoTypeName null here.
        switch (videoType) {
            case VideoType.TV://电视剧
                videoTypeName = "电视剧";
                break;
            case VideoType.MOVIE://电影
                videoTypeName = "电影";
                break;
            case VideoType.PLAY://综艺
                videoTypeName = "综艺";
                break;
        }

        this.fromSource = fromSource;

        this.id = id;

        this.url = videoUrl;

        this.name = name;

        this.imgUrl = videoImgUrl;

        this.desc = videoDesc;

        this.level = level;
        // For example, level 1 gives "VIP", level 2 gives the coupon label, and level 0 keeps the
        // empty default.
        if (level == LEVEL_VIP) {
            levelName = "VIP";
        } else if (level == LEVEL_NEED_PAY) {
            levelName = "用券";
        }

        this.levelName = levelName;

        this.code = code;

        this.price = price;

        this.truePrice = truePrice;

        this.iconInfo = icon;

        this.actors = actors;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getVideoType() {
        return videoType;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
        // An unknown type here keeps whatever label was set before, so switching from TV to an
        // unlisted type still reports the TV label.
        switch (videoType) {
            case VideoType.TV://电视剧
                videoTypeName = "电视剧";
                break;
            case VideoType.MOVIE://电影
                videoTypeName = "电影";
                break;
            case VideoType.PLAY://综艺
                videoTypeName = "综艺";
                break;
        }
    }

    public int getFromSource() {
        return fromSource;
    }

    public void setFromSource(int fromSource) {
        this.fromSource = fromSource;
    }

    public String getVideoTypeName() {
        return videoTypeName;
    }

    public void setVideoTypeName(String videoTypeName) {
        this.videoTypeName = videoTypeName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @NonNull
    public String getUrl() {
        return url;
    }

    public void setUrl(@NonNull String url) {
        this.url = url;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
        // Setting LEVEL_FREE does not clear an earlier label: a video moved from VIP to free keeps
        // levelName "VIP" unless setLevelName is called.
        if (level == LEVEL_VIP) {
            levelName = "VIP";
        } else if (level == LEVEL_NEED_PAY) {
            levelName = "用券";
        }
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getTruePrice() {
        return truePrice;
    }

    public void setTruePrice(int truePrice) {
        this.truePrice = truePrice;
    }

    public String getIconInfo() {
        return iconInfo;
    }

    public void setIconInfo(String iconInfo) {
        this.iconInfo = iconInfo;
    }

    public String getActors() {
        return actors;
    }

    public void setActors(String actors) {
        this.actors = actors;
    }

    /**
     * Prints only name, url and desc, under the label OnlineVideoEntity.
     */
    @Override
    public String toString() {
        return "OnlineVideoEntity{" +
                "name='" + name + '\'' +
                ", url='" + url + '\'' +
                ", desc='" + desc + '\'' +
                '}';
    }
}
