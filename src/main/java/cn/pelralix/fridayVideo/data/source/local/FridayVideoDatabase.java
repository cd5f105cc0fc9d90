/*
 * Defines the Room database holding the FindVideo, SharedHistory, RecordVideo and ShortVideo
 * tables and exposes four DAOs. It hands out one shared instance, built on first request under a
 * lock.
 */
package cn.pelralix.fridayVideo.data.source.local;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;

import cn.pelralix.fridayVideo.data.source.local.entity.FindVideo;
import cn.pelralix.fridayVideo.data.source.local.entity.RecordVideo;
import cn.pelralix.fridayVideo.data.source.local.entity.SharedHistory;
import cn.pelralix.fridayVideo.data.source.local.entity.ShortVideo;

/**
 * The schema version must be raised whenever an entity's columns change.
 */
@Database(entities = {FindVideo.class, SharedHistory.class, RecordVideo.class, ShortVideo.class}, version = 5)
public abstract class FridayVideoDatabase extends RoomDatabase {

    private static FridayVideoDatabase INSTANCE;

    private static final Object sLock = new Object();

    public abstract RecordVideoDao recordVideoDao();

    public abstract SharedHistoryDao sharedHistoryDao();

    public abstract FindVideoDao findVideoDao();

    public abstract ShortVideoDao shortVideoDao();

    public static FridayVideoDatabase getInstance(Context context) {
        synchronized (sLock) {
            if (INSTANCE == null) {
                // Using the application context keeps the shared instance from holding an
                // Activity. Because no migrations are added, fallbackToDestructiveMigration drops
                // and recreates every table when the stored version differs from 5, and all stored
                // rows are lost.
                INSTANCE = Room.databaseBuilder(context.getApplicationContext(),
                        FridayVideoDatabase.class, "fridayVideo.db")
                        .fallbackToDestructiveMigration().build();
            }
            return INSTANCE;
        }
    }

}
