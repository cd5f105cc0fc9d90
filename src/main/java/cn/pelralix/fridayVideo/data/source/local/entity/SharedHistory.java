/*
 * Immutable Room row keyed by the article id; both values come only through the constructor, since
 * the class has no setters.
 */
package cn.pelralix.fridayVideo.data.source.local.entity;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

/**
 * When an article was last shared, by the article's objectId.
 */
@Entity
public class SharedHistory {
    @NonNull
    @PrimaryKey
    private String id;

    /**
     * Time of the last share as a long, stored exactly as passed in.
     */
    private long shareTime;

    public SharedHistory(@NonNull String id, long shareTime) {
        this.id = id;
        this.shareTime = shareTime;
    }

    @NonNull
    public String getId() {
        return id;
    }

    public long getShareTime() {
        return shareTime;
    }
}
