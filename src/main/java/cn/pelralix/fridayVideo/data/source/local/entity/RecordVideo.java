/*
 * Records one video the user has parsed, as a Room entity whose table takes the class name and
 * whose key is the parent video's url. The constructors either take just a url or copy fields from
 * a FindVideo, optionally together with one FindVideoItem. Each constructor stamps createdAt with
 * the current time in milliseconds.
 */
package cn.pelralix.fridayVideo.data.source.local.entity;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

/**
 * 解析记录实体
 */

@Entity
public class RecordVideo {
    /**
     * Id kept so the record can be matched back to its source; the two-argument constructor
     * chooses between the item's id and the video's id.
     */
    private String objectId;

    @ColumnInfo(name = "title")
    private String title;

    private int videoType;

    private int fromSource;

    @ColumnInfo(name = "desc")
    private String desc;

    /**
     * Primary key. Records built for two items of the same video share this key, because url comes
     * from the FindVideo and not from the item.
     */
    @NonNull
    @PrimaryKey
    private String url;

    /**
     * Url of the chosen item; it equals url when the record is built from a FindVideo alone.
     */
    private String itemUrl;

    private String imgUrl;

    private int level;

    /**
     * 价格
     */
    private int coin;

    /**
     * Milliseconds since the epoch, taken at construction.
     */
    private long createdAt;

    /**
     * Only url and createdAt are set; the other fields keep null or 0.
     */
    public RecordVideo(@NonNull String url) {
        this.url = url;
        createdAt = System.currentTimeMillis();
    }

    public RecordVideo(FindVideo fv, FindVideoItem fvi) {
        // fvi's id must not be null here. An empty id falls back to the parent's id, and so does
        // a Bmob video, whose episodes are found by the video's id when the record is reopened.
        if (!fvi.getId().isEmpty() && fv.getFromSource() != FindVideo.FROM_BMOB){
            objectId = fvi.getId();
        }else {
            objectId = fv.getId();
        }
        // The two names are joined with no separator, so "Show" and "01" give "Show01".
        title = fv.getName() + fvi.getName();
        desc = fv.getDesc();
        url = fv.getUrl();
        itemUrl = fvi.getUrl();
        videoType = fv.getVideoType();
        fromSource = fv.getFromSource();
        // The item's image is used when it is non-null and non-empty; otherwise the parent's image
        // is used.
        if (fvi.getImgUrl() != null && !fvi.getImgUrl().isEmpty()) {
            imgUrl = fvi.getImgUrl();
        } else {
            imgUrl = fv.getImgUrl();
        }

        level = fvi.getLevel();

        // The coin value comes from the item's price, while the FindVideo-only constructor takes
        // truePrice instead.
        coin = fvi.getPrice();

        createdAt = System.currentTimeMillis();
    }

    public RecordVideo(FindVideo findVideo) {
        objectId = findVideo.getId();
        title = findVideo.getName();
        desc = findVideo.getDesc();
        url = findVideo.getUrl();
        itemUrl = findVideo.getUrl();
        videoType = findVideo.getVideoType();
        fromSource = findVideo.getFromSource();
        imgUrl = findVideo.getImgUrl();
        level = findVideo.getLevel();
        // Uses truePrice, not price, unlike the constructor that also takes an item.
        coin = findVideo.getTruePrice();
        createdAt = System.currentTimeMillis();
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getVideoType() {
        return videoType;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public int getFromSource() {
        return fromSource;
    }

    public void setFromSource(int fromSource) {
        this.fromSource = fromSource;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getItemUrl() {
        return itemUrl;
    }

    public void setItemUrl(String itemUrl) {
        this.itemUrl = itemUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }
}
