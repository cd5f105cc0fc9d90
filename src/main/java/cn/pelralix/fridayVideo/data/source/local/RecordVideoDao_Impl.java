/*
 * Stores and reads RecordVideo rows in a Room database through SQLite statements that map each
 * entity field to a fixed parameter position. The constructor builds four reusable pieces on the
 * given database: an insert-or-replace adapter, an update adapter that matches rows by url, and
 * two shared delete statements. Each write method runs one of these pieces inside a transaction.
 * The two read methods fill a pooled query, walk the cursor, and rebuild each entity with the url
 * constructor followed by setters. Every cursor, pooled query and acquired statement is released
 * in a finally block, so it goes back to its pool even when SQLite throws.
 */
package cn.pelralix.fridayVideo.data.source.local;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import cn.pelralix.fridayVideo.data.source.local.entity.RecordVideo;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public class RecordVideoDao_Impl implements RecordVideoDao {
  // Database that every adapter, statement and query here runs against; it also owns the
  // transactions that the write methods open.
  private final RoomDatabase __db;

  // Holds one compiled INSERT statement that insertRecordVideo reuses on each call.
  private final EntityInsertionAdapter __insertionAdapterOfRecordVideo;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfRecordVideo;

  private final SharedSQLiteStatement __preparedStmtOfDeleteRecordVideos;

  private final SharedSQLiteStatement __preparedStmtOfDeleteRecordVideo;

  public RecordVideoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRecordVideo = new EntityInsertionAdapter<RecordVideo>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a row that clashes with an existing row on a unique key removes the old
        // row first, so inserting the same key twice leaves a single row holding the second call's
        // values.
        return "INSERT OR REPLACE INTO `RecordVideo`(`objectId`,`title`,`desc`,`url`,`itemUrl`,`videoType`,`fromSource`,`imgUrl`,`level`,`coin`,`createdAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Parameter positions 1 to 11 follow the column list in createQuery, so a change to one must
      // be matched in the other; nullable strings get bindNull, while the numeric fields are bound
      // unconditionally.
      @Override
      public void bind(SupportSQLiteStatement stmt, RecordVideo value) {
        if (value.getObjectId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getObjectId());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getDesc() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDesc());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUrl());
        }
        if (value.getItemUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getItemUrl());
        }
        // videoType, fromSource, level and coin are primitives, so they need no null check and
        // widen from int to long for bindLong.
        stmt.bindLong(6, value.getVideoType());
        stmt.bindLong(7, value.getFromSource());
        if (value.getImgUrl() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getImgUrl());
        }
        stmt.bindLong(9, value.getLevel());
        stmt.bindLong(10, value.getCoin());
        stmt.bindLong(11, value.getCreatedAt());
      }
    };
    this.__updateAdapterOfRecordVideo = new EntityDeletionOrUpdateAdapter<RecordVideo>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT stops this statement and undoes its own changes on a constraint violation. The
        // row is found by url in the WHERE clause, and position 4 writes the same url back. For
        // example, url "v1" is bound at both 4 and 12, and if no row holds "v1" nothing changes.
        return "UPDATE OR ABORT `RecordVideo` SET `objectId` = ?,`title` = ?,`desc` = ?,`url` = ?,`itemUrl` = ?,`videoType` = ?,`fromSource` = ?,`imgUrl` = ?,`level` = ?,`coin` = ?,`createdAt` = ? WHERE `url` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RecordVideo value) {
        if (value.getObjectId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getObjectId());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getDesc() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDesc());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUrl());
        }
        if (value.getItemUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getItemUrl());
        }
        stmt.bindLong(6, value.getVideoType());
        stmt.bindLong(7, value.getFromSource());
        if (value.getImgUrl() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getImgUrl());
        }
        stmt.bindLong(9, value.getLevel());
        stmt.bindLong(10, value.getCoin());
        stmt.bindLong(11, value.getCreatedAt());
        // Position 12 is the WHERE argument; a null url binds NULL, and `url = NULL` is never true
        // in SQL, so such an update matches no row.
        if (value.getUrl() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getUrl());
        }
      }
    };
    // Clears the whole table; acquire hands out one compiled statement, and release must return it
    // before it can be reused.
    this.__preparedStmtOfDeleteRecordVideos = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM RecordVideo";
        return _query;
      }
    };
    // Single-url delete whose placeholder is bound on every call in deleteRecordVideo.
    this.__preparedStmtOfDeleteRecordVideo = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM RecordVideo WHERE url = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertRecordVideo(RecordVideo recordVideo) {
    // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls the write
    // back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfRecordVideo.insert(recordVideo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateRecordVideo(RecordVideo recordVideo) {
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle returns the number of rows the UPDATE changed, so the result is 0 when no row
      // carries the entity's url.
      _total +=__updateAdapterOfRecordVideo.handle(recordVideo);
      __db.setTransactionSuccessful();
      // The return value is fixed before finally runs; endTransaction then commits because the
      // transaction was already marked successful.
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteRecordVideos() {
    // The statement is acquired before the transaction and released after it ends, inside finally,
    // so the shared statement is free again even if the delete fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteRecordVideos.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteRecordVideos.release(_stmt);
    }
  }

  @Override
  public void deleteRecordVideo(String url) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteRecordVideo.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // A null url binds NULL, which `url = ?` never matches, so nothing is deleted.
      if (url == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, url);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteRecordVideo.release(_stmt);
    }
  }

  @Override
  public List<RecordVideo> getRecordVideos() {
    // Orders the newest createdAt first; an empty table gives an empty list, never null.
    final String _sql = "SELECT * FROM RecordVideo ORDER BY createdAt DESC";
    // Takes an argument count of 0 because the SQL has no placeholders; the pooled query goes back
    // to its pool in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indexes are resolved by name once, before the loop; getColumnIndexOrThrow throws
      // IllegalArgumentException if a column is missing from the result.
      final int _cursorIndexOfObjectId = _cursor.getColumnIndexOrThrow("objectId");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfDesc = _cursor.getColumnIndexOrThrow("desc");
      final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("url");
      final int _cursorIndexOfItemUrl = _cursor.getColumnIndexOrThrow("itemUrl");
      final int _cursorIndexOfVideoType = _cursor.getColumnIndexOrThrow("videoType");
      final int _cursorIndexOfFromSource = _cursor.getColumnIndexOrThrow("fromSource");
      final int _cursorIndexOfImgUrl = _cursor.getColumnIndexOrThrow("imgUrl");
      final int _cursorIndexOfLevel = _cursor.getColumnIndexOrThrow("level");
      final int _cursorIndexOfCoin = _cursor.getColumnIndexOrThrow("coin");
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("createdAt");
      // The list is presized to the row count, so adding rows never has to grow it.
      final List<RecordVideo> _result = new ArrayList<RecordVideo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RecordVideo _item;
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        // url is passed through the constructor and every other column through a setter.
        _item = new RecordVideo(_tmpUrl);
        final String _tmpObjectId;
        _tmpObjectId = _cursor.getString(_cursorIndexOfObjectId);
        _item.setObjectId(_tmpObjectId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        final String _tmpDesc;
        _tmpDesc = _cursor.getString(_cursorIndexOfDesc);
        _item.setDesc(_tmpDesc);
        final String _tmpItemUrl;
        _tmpItemUrl = _cursor.getString(_cursorIndexOfItemUrl);
        _item.setItemUrl(_tmpItemUrl);
        final int _tmpVideoType;
        _tmpVideoType = _cursor.getInt(_cursorIndexOfVideoType);
        _item.setVideoType(_tmpVideoType);
        final int _tmpFromSource;
        _tmpFromSource = _cursor.getInt(_cursorIndexOfFromSource);
        _item.setFromSource(_tmpFromSource);
        final String _tmpImgUrl;
        _tmpImgUrl = _cursor.getString(_cursorIndexOfImgUrl);
        _item.setImgUrl(_tmpImgUrl);
        final int _tmpLevel;
        _tmpLevel = _cursor.getInt(_cursorIndexOfLevel);
        _item.setLevel(_tmpLevel);
        final int _tmpCoin;
        _tmpCoin = _cursor.getInt(_cursorIndexOfCoin);
        _item.setCoin(_tmpCoin);
        final long _tmpCreatedAt;
        // createdAt is read with getLong to keep the full range that bindLong stored.
        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        _item.setCreatedAt(_tmpCreatedAt);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public RecordVideo getRecordVideoById(String url) {
    final String _sql = "SELECT * FROM RecordVideo WHERE url= ?";
    // Takes an argument count of 1 to match the single placeholder in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null url binds NULL, which matches no row, so the method then returns null.
    if (url == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, url);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfObjectId = _cursor.getColumnIndexOrThrow("objectId");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfDesc = _cursor.getColumnIndexOrThrow("desc");
      final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("url");
      final int _cursorIndexOfItemUrl = _cursor.getColumnIndexOrThrow("itemUrl");
      final int _cursorIndexOfVideoType = _cursor.getColumnIndexOrThrow("videoType");
      final int _cursorIndexOfFromSource = _cursor.getColumnIndexOrThrow("fromSource");
      final int _cursorIndexOfImgUrl = _cursor.getColumnIndexOrThrow("imgUrl");
      final int _cursorIndexOfLevel = _cursor.getColumnIndexOrThrow("level");
      final int _cursorIndexOfCoin = _cursor.getColumnIndexOrThrow("coin");
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("createdAt");
      final RecordVideo _result;
      // Only the first matching row is read and any further rows are ignored; with no match the
      // result is null.
      if(_cursor.moveToFirst()) {
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        _result = new RecordVideo(_tmpUrl);
        final String _tmpObjectId;
        _tmpObjectId = _cursor.getString(_cursorIndexOfObjectId);
        _result.setObjectId(_tmpObjectId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _result.setTitle(_tmpTitle);
        final String _tmpDesc;
        _tmpDesc = _cursor.getString(_cursorIndexOfDesc);
        _result.setDesc(_tmpDesc);
        final String _tmpItemUrl;
        _tmpItemUrl = _cursor.getString(_cursorIndexOfItemUrl);
        _result.setItemUrl(_tmpItemUrl);
        final int _tmpVideoType;
        _tmpVideoType = _cursor.getInt(_cursorIndexOfVideoType);
        _result.setVideoType(_tmpVideoType);
        final int _tmpFromSource;
        _tmpFromSource = _cursor.getInt(_cursorIndexOfFromSource);
        _result.setFromSource(_tmpFromSource);
        final String _tmpImgUrl;
        _tmpImgUrl = _cursor.getString(_cursorIndexOfImgUrl);
        _result.setImgUrl(_tmpImgUrl);
        final int _tmpLevel;
        _tmpLevel = _cursor.getInt(_cursorIndexOfLevel);
        _result.setLevel(_tmpLevel);
        final int _tmpCoin;
        _tmpCoin = _cursor.getInt(_cursorIndexOfCoin);
        _result.setCoin(_tmpCoin);
        final long _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        _result.setCreatedAt(_tmpCreatedAt);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
