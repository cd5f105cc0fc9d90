/*
 * Room entity for one short video in the shortVideo table. It holds the poster's name and avatar,
 * the text, the cover and detail page, the counters and a time. It is a getter-and-setter bean, so
 * Room can read and write every column through these accessors. The video url is the primary key,
 * so two entries with the same video url are one row.
 */
package cn.pelralix.fridayVideo.data.source.local.entity;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

/**
 * A short video of the budejie list; its video url is the key.
 */
@Entity(tableName = "shortVideo")
public class ShortVideo {
    /**
     * Not the key despite its name; the row is identified by videoUrl instead.
     */
    private String id;
    private String userImgUrl;
    private String userName;
    private String content;
    private String coverImgUrl;
    private String detailUrl;
    /**
     * Counters are stored as text, so values are kept exactly as received and cannot be summed or
     * sorted numerically in SQL without conversion.
     */
    private String likeNum;
    private String dislikeNum;
    @NonNull
    @PrimaryKey
    private String videoUrl = "";
    private String shareNum;
    private String commentNum;
    private String time;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserImgUrl() {
        return userImgUrl;
    }

    public void setUserImgUrl(String userImgUrl) {
        this.userImgUrl = userImgUrl;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCoverImgUrl() {
        return coverImgUrl;
    }

    public void setCoverImgUrl(String coverImgUrl) {
        this.coverImgUrl = coverImgUrl;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public String getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(String likeNum) {
        this.likeNum = likeNum;
    }

    public String getDislikeNum() {
        return dislikeNum;
    }

    public void setDislikeNum(String dislikeNum) {
        this.dislikeNum = dislikeNum;
    }

    @NonNull
    public String getVideoUrl() {
        return videoUrl;
    }

    /**
     * Keeps the primary key non-null; Room reads and writes the key through this getter and
     * setter.
     */
    public void setVideoUrl(@NonNull String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getShareNum() {
        return shareNum;
    }

    public void setShareNum(String shareNum) {
        this.shareNum = shareNum;
    }

    public String getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
