/*
 * Saves SharedHistory rows and reads them back by id, following the same pattern as
 * RecordVideoDao_Impl. The constructor prepares an insert-or-replace adapter and a shared
 * delete-all statement on the given database, and each write method runs its piece inside a
 * transaction. The lookup binds the id into a pooled query and rebuilds the entity from the first
 * cursor row. Cursors, queries and acquired statements are all released in finally blocks.
 */
package cn.pelralix.fridayVideo.data.source.local;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import cn.pelralix.fridayVideo.data.source.local.entity.SharedHistory;

@SuppressWarnings({"unchecked", "deprecation"})
public class SharedHistoryDao_Impl implements SharedHistoryDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfSharedHistory;

  private final SharedSQLiteStatement __preparedStmtOfDeleteHistorys;

  public SharedHistoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSharedHistory = new EntityInsertionAdapter<SharedHistory>(__db) {
      @Override
      public String createQuery() {
        // When the new row clashes with an existing row on a unique key, OR REPLACE removes the
        // old row first, so only one row remains.
        return "INSERT OR REPLACE INTO `SharedHistory`(`id`,`shareTime`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SharedHistory value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        // shareTime is a primitive long and is always bound; only id can be bound as NULL.
        stmt.bindLong(2, value.getShareTime());
      }
    };
    this.__preparedStmtOfDeleteHistorys = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM SharedHistory";
        return _query;
      }
    };
  }

  @Override
  public void insertHistory(SharedHistory sharedHistory) {
    // A throw inside insert skips setTransactionSuccessful, so endTransaction rolls the insert
    // back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfSharedHistory.insert(sharedHistory);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteHistorys() {
    // release comes after endTransaction in finally, so the shared statement is returned even if
    // the delete fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteHistorys.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteHistorys.release(_stmt);
    }
  }

  @Override
  public SharedHistory getSharedHistoryById(String id) {
    final String _sql = "SELECT * FROM SharedHistory WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, which `id = ?` never matches, so the method returns null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfShareTime = _cursor.getColumnIndexOrThrow("shareTime");
      final SharedHistory _result;
      // Only the first row is read; with no match the result is null.
      if(_cursor.moveToFirst()) {
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final long _tmpShareTime;
        _tmpShareTime = _cursor.getLong(_cursorIndexOfShareTime);
        // The entity is built through its two-argument constructor rather than setters.
        _result = new SharedHistory(_tmpId,_tmpShareTime);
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
