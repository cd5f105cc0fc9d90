/*
 * Implements the FindVideoDao operations on the FindVideo table of a RoomDatabase. The constructor
 * builds three reusable pieces: an insertion adapter that binds the fifteen FindVideo fields into
 * an INSERT OR REPLACE, and two shared DELETE statements. Each write acquires its statement and
 * runs it inside a database transaction, which is marked successful only after the statement
 * finishes. In finally, each write ends the transaction and releases the statement. The two reads
 * bind their arguments into a pooled query, walk the cursor to build one FindVideo per row, and
 * then close the cursor and release the query.
 */
package cn.pelralix.fridayVideo.data.source.local;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import cn.pelralix.fridayVideo.data.source.local.entity.FindVideo;

import java.util.ArrayList;
import java.util.List;

public class FindVideoDao_Impl implements FindVideoDao {
  /**
   * Every statement in this class runs against this database, which also owns the transactions
   * begun below.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused by every insertFindVideo call.
   */
  private final EntityInsertionAdapter __insertionAdapterOfFindVideo;

  /**
   * Shared statement for clearing the whole table; acquire hands out its compiled statement, and
   * release must follow so that the statement can be reused.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteFindTVs;

  /**
   * Shared statement with one placeholder for the videoType filter; its argument is bound again on
   * every call before execution.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteFindVideoByType;

  public FindVideoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFindVideo = new EntityInsertionAdapter<FindVideo>(__db) {
      @Override
      public String createQuery() {
        // The fifteen columns map in order to placeholders 1 to 15, and bind below must fill them
        // with the same numbering; OR REPLACE deletes a row that clashes on a unique or primary
        // key and then inserts the new one.
        return "INSERT OR REPLACE INTO `FindVideo`(`id`,`videoType`,`fromSource`,`videoTypeName`,`name`,`url`,`imgUrl`,`desc`,`level`,`levelName`,`code`,`price`,`truePrice`,`iconInfo`,`actors`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FindVideo value) {
        // Each String field binds NULL when it is null instead of calling bindString. For example,
        // a FindVideo with id "a1", videoType 12 and a null name binds "a1" at 1, 12 at 2 and NULL
        // at 5.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        // The int fields are bound with bindLong, so they need no null branch and widen to long
        // without loss.
        stmt.bindLong(2, value.getVideoType());
        stmt.bindLong(3, value.getFromSource());
        if (value.getVideoTypeName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getVideoTypeName());
        }
        if (value.getName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getName());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getUrl());
        }
        if (value.getImgUrl() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getImgUrl());
        }
        if (value.getDesc() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getDesc());
        }
        stmt.bindLong(9, value.getLevel());
        if (value.getLevelName() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getLevelName());
        }
        if (value.getCode() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getCode());
        }
        stmt.bindLong(12, value.getPrice());
        stmt.bindLong(13, value.getTruePrice());
        if (value.getIconInfo() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getIconInfo());
        }
        if (value.getActors() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getActors());
        }
      }
    };
    this.__preparedStmtOfDeleteFindTVs = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM FindVideo";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteFindVideoByType = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM FindVideo WHERE videoType = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertFindVideo(FindVideo findVideo) {
    // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls the insert
    // back, while the exception still reaches the caller.
    __db.beginTransaction();
    try {
      __insertionAdapterOfFindVideo.insert(findVideo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteFindTVs() {
    // The statement is acquired before the transaction starts and released only after it ends, so
    // it is not handed out again while this call is still using it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFindTVs.acquire();
    __db.beginTransaction();
    try {
      // Deletes every row regardless of videoType; the count of affected rows is discarded.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteFindTVs.release(_stmt);
    }
  }

  @Override
  public int deleteFindVideoByType(int videoType) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFindVideoByType.acquire();
    __db.beginTransaction();
    try {
      // Placeholder numbering starts at 1, and the int is widened to long because integer
      // arguments are bound as long.
      int _argIndex = 1;
      long _tmp;
      _tmp = (long) videoType;
      _stmt.bindLong(_argIndex, _tmp);
      // Number of rows deleted. With three type-11 rows and two type-12 rows, passing 12 returns
      // 2. The value is returned only after the transaction is marked successful, and finally
      // still runs before the caller receives it.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteFindVideoByType.release(_stmt);
    }
  }

  @Override
  public List<FindVideo> findVideos() {
    final String _sql = "SELECT * FROM FindVideo";
    // No arguments are bound; the query object comes from a pool and must be released, which
    // finally does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The reads run without a transaction, unlike the writes above.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once, before the loop; a missing column throws
      // IllegalArgumentException instead of reading the wrong field.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfVideoType = _cursor.getColumnIndexOrThrow("videoType");
      final int _cursorIndexOfFromSource = _cursor.getColumnIndexOrThrow("fromSource");
      final int _cursorIndexOfVideoTypeName = _cursor.getColumnIndexOrThrow("videoTypeName");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("url");
      final int _cursorIndexOfImgUrl = _cursor.getColumnIndexOrThrow("imgUrl");
      final int _cursorIndexOfDesc = _cursor.getColumnIndexOrThrow("desc");
      final int _cursorIndexOfLevel = _cursor.getColumnIndexOrThrow("level");
      final int _cursorIndexOfLevelName = _cursor.getColumnIndexOrThrow("levelName");
      final int _cursorIndexOfCode = _cursor.getColumnIndexOrThrow("code");
      final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
      final int _cursorIndexOfTruePrice = _cursor.getColumnIndexOrThrow("truePrice");
      final int _cursorIndexOfIconInfo = _cursor.getColumnIndexOrThrow("iconInfo");
      final int _cursorIndexOfActors = _cursor.getColumnIndexOrThrow("actors");
      // Sized to the row count; an empty table yields an empty list, never null.
      final List<FindVideo> _result = new ArrayList<FindVideo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        // url is the only value passed to the FindVideo constructor, and every other column is
        // applied through a setter afterwards.
        final FindVideo _item = new FindVideo(_tmpUrl);
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpVideoType;
        // Integer columns are read with getInt to match the int setters they feed, so they
        // round-trip the values written with bindLong as long as those values fit in an int.
        _tmpVideoType = _cursor.getInt(_cursorIndexOfVideoType);
        _item.setVideoType(_tmpVideoType);
        final int _tmpFromSource;
        _tmpFromSource = _cursor.getInt(_cursorIndexOfFromSource);
        _item.setFromSource(_tmpFromSource);
        final String _tmpVideoTypeName;
        _tmpVideoTypeName = _cursor.getString(_cursorIndexOfVideoTypeName);
        _item.setVideoTypeName(_tmpVideoTypeName);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpImgUrl;
        _tmpImgUrl = _cursor.getString(_cursorIndexOfImgUrl);
        _item.setImgUrl(_tmpImgUrl);
        final String _tmpDesc;
        _tmpDesc = _cursor.getString(_cursorIndexOfDesc);
        _item.setDesc(_tmpDesc);
        final int _tmpLevel;
        _tmpLevel = _cursor.getInt(_cursorIndexOfLevel);
        _item.setLevel(_tmpLevel);
        final String _tmpLevelName;
        _tmpLevelName = _cursor.getString(_cursorIndexOfLevelName);
        _item.setLevelName(_tmpLevelName);
        final String _tmpCode;
        _tmpCode = _cursor.getString(_cursorIndexOfCode);
        _item.setCode(_tmpCode);
        final int _tmpPrice;
        _tmpPrice = _cursor.getInt(_cursorIndexOfPrice);
        _item.setPrice(_tmpPrice);
        final int _tmpTruePrice;
        _tmpTruePrice = _cursor.getInt(_cursorIndexOfTruePrice);
        _item.setTruePrice(_tmpTruePrice);
        final String _tmpIconInfo;
        _tmpIconInfo = _cursor.getString(_cursorIndexOfIconInfo);
        _item.setIconInfo(_tmpIconInfo);
        final String _tmpActors;
        _tmpActors = _cursor.getString(_cursorIndexOfActors);
        _item.setActors(_tmpActors);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query goes back to the pool, even when a column lookup
      // above throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<FindVideo> getFindVideoByType(int videoType) {
    // Same SQL text as the @Query on the interface, including the trailing space.
    final String _sql = "SELECT * FROM FindVideo WHERE videoType = ? ";
    // One argument slot, filled with videoType at index 1 before the query runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, videoType);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfVideoType = _cursor.getColumnIndexOrThrow("videoType");
      final int _cursorIndexOfFromSource = _cursor.getColumnIndexOrThrow("fromSource");
      final int _cursorIndexOfVideoTypeName = _cursor.getColumnIndexOrThrow("videoTypeName");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("url");
      final int _cursorIndexOfImgUrl = _cursor.getColumnIndexOrThrow("imgUrl");
      final int _cursorIndexOfDesc = _cursor.getColumnIndexOrThrow("desc");
      final int _cursorIndexOfLevel = _cursor.getColumnIndexOrThrow("level");
      final int _cursorIndexOfLevelName = _cursor.getColumnIndexOrThrow("levelName");
      final int _cursorIndexOfCode = _cursor.getColumnIndexOrThrow("code");
      final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
      final int _cursorIndexOfTruePrice = _cursor.getColumnIndexOrThrow("truePrice");
      final int _cursorIndexOfIconInfo = _cursor.getColumnIndexOrThrow("iconInfo");
      final int _cursorIndexOfActors = _cursor.getColumnIndexOrThrow("actors");
      // The row mapping from here on matches findVideos column for column, so any change to the
      // FindVideo columns must be made in both loops and in bind.
      final List<FindVideo> _result = new ArrayList<FindVideo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        final FindVideo _item = new FindVideo(_tmpUrl);
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpVideoType;
        _tmpVideoType = _cursor.getInt(_cursorIndexOfVideoType);
        _item.setVideoType(_tmpVideoType);
        final int _tmpFromSource;
        _tmpFromSource = _cursor.getInt(_cursorIndexOfFromSource);
        _item.setFromSource(_tmpFromSource);
        final String _tmpVideoTypeName;
        _tmpVideoTypeName = _cursor.getString(_cursorIndexOfVideoTypeName);
        _item.setVideoTypeName(_tmpVideoTypeName);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpImgUrl;
        _tmpImgUrl = _cursor.getString(_cursorIndexOfImgUrl);
        _item.setImgUrl(_tmpImgUrl);
        final String _tmpDesc;
        _tmpDesc = _cursor.getString(_cursorIndexOfDesc);
        _item.setDesc(_tmpDesc);
        final int _tmpLevel;
        _tmpLevel = _cursor.getInt(_cursorIndexOfLevel);
        _item.setLevel(_tmpLevel);
        final String _tmpLevelName;
        _tmpLevelName = _cursor.getString(_cursorIndexOfLevelName);
        _item.setLevelName(_tmpLevelName);
        final String _tmpCode;
        _tmpCode = _cursor.getString(_cursorIndexOfCode);
        _item.setCode(_tmpCode);
        final int _tmpPrice;
        _tmpPrice = _cursor.getInt(_cursorIndexOfPrice);
        _item.setPrice(_tmpPrice);
        final int _tmpTruePrice;
        _tmpTruePrice = _cursor.getInt(_cursorIndexOfTruePrice);
        _item.setTruePrice(_tmpTruePrice);
        final String _tmpIconInfo;
        _tmpIconInfo = _cursor.getString(_cursorIndexOfIconInfo);
        _item.setIconInfo(_tmpIconInfo);
        final String _tmpActors;
        _tmpActors = _cursor.getString(_cursorIndexOfActors);
        _item.setActors(_tmpActors);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
