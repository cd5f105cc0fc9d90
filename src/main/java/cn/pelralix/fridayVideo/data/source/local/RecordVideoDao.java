package cn.pelralix.fridayVideo.data.source.local;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import cn.pelralix.fridayVideo.data.source.local.entity.RecordVideo;

import java.util.List;

/**
 * Data Access Object for the RecordVideo table.
 */
@Dao
public interface RecordVideoDao {

    /**
     * Select all records from the RecordVideo table, newest first.
     *
     * @return all records.
     */
    @Query("SELECT * FROM RecordVideo ORDER BY createdAt DESC")
    List<RecordVideo> getRecordVideos();

    /**
     * Select a record by url.
     *
     * @param url the video url.
     * @return the record with url.
     */
    @Query("SELECT * FROM RecordVideo WHERE url= :url")
    RecordVideo getRecordVideoById(String url);

    /**
     * Insert a record in the database. If the RecordVideo already exists, replace it.
     *
     * @param record the RecordVideo to be inserted.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertRecordVideo(RecordVideo record);

    /**
     * Update a record.
     *
     * @param record record to be updated
     * @return the number of records updated.
     */
    @Update
    int updateRecordVideo(RecordVideo record);

    /**
     * Delete a record by url.
     */
    @Query("DELETE FROM RecordVideo WHERE url = :url")
    void deleteRecordVideo(String url);

    /**
     * Delete all records in the RecordVideo table.
     */
    @Query("DELETE FROM RecordVideo")
    void deleteRecordVideos();
}
