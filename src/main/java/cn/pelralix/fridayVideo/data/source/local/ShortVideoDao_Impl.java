/*
 * Stores, empties and reads ShortVideo rows in the shortVideo table through Room's RoomDatabase.
 * The constructor builds two reusable statement holders: an insertion adapter and a shared delete
 * statement. The write methods run these inside a begin, mark-successful, end transaction, so a
 * thrown exception rolls the write back. getAllVideos instead runs a one-off query and copies
 * every column of each cursor row into a new ShortVideo, and every column is written and read as
 * text.
 */
package cn.pelralix.fridayVideo.data.source.local;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import cn.pelralix.fridayVideo.data.source.local.entity.ShortVideo;

import java.util.ArrayList;
import java.util.List;

public class ShortVideoDao_Impl implements ShortVideoDao {
  /**
   * The database every statement here runs against; the write methods open and close their
   * transactions on it.
   */
  private final RoomDatabase __db;

  /**
   * Prepared once and reused by insertShortVideo; it binds a ShortVideo into the INSERT statement
   * below.
   */
  private final EntityInsertionAdapter __insertionAdapterOfShortVideo;

  /**
   * Pooled delete statement: acquire hands out a compiled statement and release must hand it back,
   * which deleteAllVideos does in its finally block.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllVideos;

  public ShortVideoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfShortVideo = new EntityInsertionAdapter<ShortVideo>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a new row that conflicts with an existing one on a key or unique column
        // overwrites it instead of failing, so saving the same video twice leaves one row.
        return "INSERT OR REPLACE INTO `shortVideo`(`id`,`userImgUrl`,`userName`,`content`,`coverImgUrl`,`detailUrl`,`likeNum`,`dislikeNum`,`videoUrl`,`shareNum`,`commentNum`,`time`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ShortVideo value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getUserImgUrl() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserImgUrl());
        }
        if (value.getUserName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUserName());
        }
        if (value.getContent() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getContent());
        }
        if (value.getCoverImgUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCoverImgUrl());
        }
        if (value.getDetailUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDetailUrl());
        }
        // Counts such as likeNum are kept as text and bound with bindString like the other fields.
        if (value.getLikeNum() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getLikeNum());
        }
        if (value.getDislikeNum() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getDislikeNum());
        }
        if (value.getVideoUrl() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getVideoUrl());
        }
        if (value.getShareNum() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getShareNum());
        }
        if (value.getCommentNum() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getCommentNum());
        }
        if (value.getTime() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getTime());
        }
      }
    };
    this.__preparedStmtOfDeleteAllVideos = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so each call empties the whole table.
        final String _query = "DELETE FROM shortVideo";
        return _query;
      }
    };
  }

  @Override
  public void insertShortVideo(ShortVideo shortVideo) {
    // The insert runs in its own transaction; if insert throws, setTransactionSuccessful is
    // skipped and endTransaction rolls the insert back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfShortVideo.insert(shortVideo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllVideos() {
    // Acquired before the transaction and released only after endTransaction, so the statement
    // goes back to the pool even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllVideos.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllVideos.release(_stmt);
    }
  }

  @Override
  public List<ShortVideo> getAllVideos() {
    final String _sql = "SELECT * FROM shortVideo";
    // Zero bound arguments because the query has no placeholders; the statement is handed back to
    // Room's pool in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up once by name before the loop; getColumnIndexOrThrow throws
      // IllegalArgumentException if the result lacks any of the twelve columns.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUserImgUrl = _cursor.getColumnIndexOrThrow("userImgUrl");
      final int _cursorIndexOfUserName = _cursor.getColumnIndexOrThrow("userName");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final int _cursorIndexOfCoverImgUrl = _cursor.getColumnIndexOrThrow("coverImgUrl");
      final int _cursorIndexOfDetailUrl = _cursor.getColumnIndexOrThrow("detailUrl");
      final int _cursorIndexOfLikeNum = _cursor.getColumnIndexOrThrow("likeNum");
      final int _cursorIndexOfDislikeNum = _cursor.getColumnIndexOrThrow("dislikeNum");
      final int _cursorIndexOfVideoUrl = _cursor.getColumnIndexOrThrow("videoUrl");
      final int _cursorIndexOfShareNum = _cursor.getColumnIndexOrThrow("shareNum");
      final int _cursorIndexOfCommentNum = _cursor.getColumnIndexOrThrow("commentNum");
      final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
      // Sized to the row count up front; an empty table gives an empty list, never null.
      final List<ShortVideo> _result = new ArrayList<ShortVideo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ShortVideo _item;
        _item = new ShortVideo();
        final String _tmpId;
        // getString returns null for a NULL column, so a field saved as null comes back as null.
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpUserImgUrl;
        _tmpUserImgUrl = _cursor.getString(_cursorIndexOfUserImgUrl);
        _item.setUserImgUrl(_tmpUserImgUrl);
        final String _tmpUserName;
        _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
        _item.setUserName(_tmpUserName);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        _item.setContent(_tmpContent);
        final String _tmpCoverImgUrl;
        _tmpCoverImgUrl = _cursor.getString(_cursorIndexOfCoverImgUrl);
        _item.setCoverImgUrl(_tmpCoverImgUrl);
        final String _tmpDetailUrl;
        _tmpDetailUrl = _cursor.getString(_cursorIndexOfDetailUrl);
        _item.setDetailUrl(_tmpDetailUrl);
        final String _tmpLikeNum;
        _tmpLikeNum = _cursor.getString(_cursorIndexOfLikeNum);
        _item.setLikeNum(_tmpLikeNum);
        final String _tmpDislikeNum;
        _tmpDislikeNum = _cursor.getString(_cursorIndexOfDislikeNum);
        _item.setDislikeNum(_tmpDislikeNum);
        final String _tmpVideoUrl;
        _tmpVideoUrl = _cursor.getString(_cursorIndexOfVideoUrl);
        _item.setVideoUrl(_tmpVideoUrl);
        final String _tmpShareNum;
        _tmpShareNum = _cursor.getString(_cursorIndexOfShareNum);
        _item.setShareNum(_tmpShareNum);
        final String _tmpCommentNum;
        _tmpCommentNum = _cursor.getString(_cursorIndexOfCommentNum);
        _item.setCommentNum(_tmpCommentNum);
        final String _tmpTime;
        _tmpTime = _cursor.getString(_cursorIndexOfTime);
        _item.setTime(_tmpTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the statement is released, and both happen even when reading a
      // row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
