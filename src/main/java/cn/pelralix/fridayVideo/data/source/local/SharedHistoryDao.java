/*
 * Declares the Room operations on SharedHistory: insert, replacing on conflict; clear the whole
 * table; and fetch one record by id.
 */
package cn.pelralix.fridayVideo.data.source.local;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import cn.pelralix.fridayVideo.data.source.local.entity.SharedHistory;

@Dao
public interface SharedHistoryDao {

    /**
     * 插入历史。
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertHistory(SharedHistory history);

    /**
     * 删除历史
     */
    @Query("DELETE FROM SharedHistory")
    void deleteHistorys();

    /**
     * 获取历史。
     */
    @Query("SELECT * FROM SharedHistory WHERE id = :id")
    SharedHistory getSharedHistoryById(String id);
}
