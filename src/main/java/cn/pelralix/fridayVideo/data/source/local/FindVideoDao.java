/*
 * Declares the Room queries on the FindVideo table: insert one row, replacing any conflicting row;
 * clear the whole table or only one videoType; and read all rows or only those of one type.
 */
package cn.pelralix.fridayVideo.data.source.local;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import cn.pelralix.fridayVideo.data.source.local.entity.FindVideo;

import java.util.List;

@Dao
public interface FindVideoDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertFindVideo(FindVideo findVideo);

    @Query("DELETE FROM FindVideo")
    void deleteFindTVs();

    /**
     * Returns how many rows were removed, or 0 if no row had that type.
     */
    @Query("DELETE FROM FindVideo WHERE videoType = :videoType")
    int deleteFindVideoByType(int videoType);

    @Query("SELECT * FROM FindVideo")
    List<FindVideo> findVideos();

    @Query("SELECT * FROM FindVideo WHERE videoType = :videoType ")
    List<FindVideo> getFindVideoByType(int videoType);

}
