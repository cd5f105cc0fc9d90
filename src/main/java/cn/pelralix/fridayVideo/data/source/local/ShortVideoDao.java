/*
 * Declares the Room operations on the shortVideo table: insert, replacing on conflict; read every
 * row; and delete every row.
 */
package cn.pelralix.fridayVideo.data.source.local;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import cn.pelralix.fridayVideo.data.source.local.entity.ShortVideo;

import java.util.List;

@Dao
public interface ShortVideoDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertShortVideo(ShortVideo video);

    /**
     * There is no ORDER BY, so rows come back in whatever order SQLite returns them.
     */
    @Query("SELECT * FROM shortVideo")
    List<ShortVideo> getAllVideos();

    /**
     * Delete all videos.
     */
    @Query("DELETE FROM shortVideo")
    void deleteAllVideos();

}
