/*
 * Implements the app's Room database over four tables (FindVideo, SharedHistory, RecordVideo,
 * shortVideo) and supplies one DAO per table. createOpenHelper wraps a RoomOpenHelper delegate for
 * schema version 5 in the SQLite helper built by the configured factory, so table creation,
 * post-migration validation and open-time setup all run through the delegate's callbacks.
 * createInvalidationTracker names the same four tables for change notification. Each DAO getter
 * builds its DAO on first call and caches it in a volatile field, so later callers share that one
 * instance bound to this database.
 */
package cn.pelralix.fridayVideo.data.source.local;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

public class FridayVideoDatabase_Impl extends FridayVideoDatabase {
  /**
   * Cached DAO instances, null until first requested; volatile so a thread that reads a non-null
   * value outside the lock also sees a fully constructed DAO.
   */
  private volatile FindVideoDao _findVideoDao;

  private volatile SharedHistoryDao _sharedHistoryDao;

  private volatile RecordVideoDao _recordVideoDao;

  private volatile ShortVideoDao _shortVideoDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The argument to the delegate is the schema version, and the string after the delegate is the
    // identity hash; RoomOpenHelper checks it against the hash stored in room_master_table on
    // open, so it must stay identical to the value inserted in createAllTables.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(5) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Columns, types and NOT NULL flags here must match the expectations built in
        // validateMigration exactly. url is the primary key, so a second row with the same url
        // cannot be added beside the first.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `FindVideo` (`id` TEXT, `videoType` INTEGER NOT NULL, `fromSource` INTEGER NOT NULL, `videoTypeName` TEXT, `name` TEXT, `url` TEXT NOT NULL, `imgUrl` TEXT, `desc` TEXT, `level` INTEGER NOT NULL, `levelName` TEXT, `code` TEXT, `price` INTEGER NOT NULL, `truePrice` INTEGER NOT NULL, `iconInfo` TEXT, `actors` TEXT, PRIMARY KEY(`url`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SharedHistory` (`id` TEXT NOT NULL, `shareTime` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `RecordVideo` (`objectId` TEXT, `title` TEXT, `desc` TEXT, `url` TEXT NOT NULL, `itemUrl` TEXT, `videoType` INTEGER NOT NULL, `fromSource` INTEGER NOT NULL, `imgUrl` TEXT, `level` INTEGER NOT NULL, `coin` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, PRIMARY KEY(`url`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `shortVideo` (`id` TEXT, `userImgUrl` TEXT, `userName` TEXT, `content` TEXT, `coverImgUrl` TEXT, `detailUrl` TEXT, `likeNum` TEXT, `dislikeNum` TEXT, `videoUrl` TEXT NOT NULL, `shareNum` TEXT, `commentNum` TEXT, `time` TEXT, PRIMARY KEY(`videoUrl`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The master table keeps a single row under fixed id 42; INSERT OR REPLACE overwrites that
        // row instead of adding another when the tables are recreated.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"391988afe11b8e34a64daa45fab9e626\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops only the four entity tables; room_master_table stays and its row is rewritten by
        // the next createAllTables.
        _db.execSQL("DROP TABLE IF EXISTS `FindVideo`");
        _db.execSQL("DROP TABLE IF EXISTS `SharedHistory`");
        _db.execSQL("DROP TABLE IF EXISTS `RecordVideo`");
        _db.execSQL("DROP TABLE IF EXISTS `shortVideo`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks is null when no callbacks were registered, hence the check before the
        // index-based loop.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database is stored and the invalidation tracker initialised before user callbacks
        // run, so a query issued from an onOpen callback already finds a usable database and
        // tracked tables.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Builds the expected shape of each table and compares it with what TableInfo.read finds
        // in the migrated database; the first mismatch throws with both descriptions and stops the
        // open. Each Column takes name, SQL type, whether it is NOT NULL, and its position in the
        // primary key, where 0 means it is not part of it.
        final HashMap<String, TableInfo.Column> _columnsFindVideo = new HashMap<String, TableInfo.Column>(15);
        _columnsFindVideo.put("id", new TableInfo.Column("id", "TEXT", false, 0));
        _columnsFindVideo.put("videoType", new TableInfo.Column("videoType", "INTEGER", true, 0));
        _columnsFindVideo.put("fromSource", new TableInfo.Column("fromSource", "INTEGER", true, 0));
        _columnsFindVideo.put("videoTypeName", new TableInfo.Column("videoTypeName", "TEXT", false, 0));
        _columnsFindVideo.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        // Example: url is TEXT, NOT NULL, at key position 1, the sole primary key column, matching
        // PRIMARY KEY(`url`) in the CREATE statement.
        _columnsFindVideo.put("url", new TableInfo.Column("url", "TEXT", true, 1));
        _columnsFindVideo.put("imgUrl", new TableInfo.Column("imgUrl", "TEXT", false, 0));
        _columnsFindVideo.put("desc", new TableInfo.Column("desc", "TEXT", false, 0));
        _columnsFindVideo.put("level", new TableInfo.Column("level", "INTEGER", true, 0));
        _columnsFindVideo.put("levelName", new TableInfo.Column("levelName", "TEXT", false, 0));
        _columnsFindVideo.put("code", new TableInfo.Column("code", "TEXT", false, 0));
        _columnsFindVideo.put("price", new TableInfo.Column("price", "INTEGER", true, 0));
        _columnsFindVideo.put("truePrice", new TableInfo.Column("truePrice", "INTEGER", true, 0));
        _columnsFindVideo.put("iconInfo", new TableInfo.Column("iconInfo", "TEXT", false, 0));
        _columnsFindVideo.put("actors", new TableInfo.Column("actors", "TEXT", false, 0));
        // Empty sets state that FindVideo declares no foreign keys and no indices.
        final HashSet<TableInfo.ForeignKey> _foreignKeysFindVideo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFindVideo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFindVideo = new TableInfo("FindVideo", _columnsFindVideo, _foreignKeysFindVideo, _indicesFindVideo);
        final TableInfo _existingFindVideo = TableInfo.read(_db, "FindVideo");
        if (! _infoFindVideo.equals(_existingFindVideo)) {
          throw new IllegalStateException("Migration didn't properly handle FindVideo(cn.pelralix.fridayVideo.data.source.local.entity.FindVideo).\n"
                  + " Expected:\n" + _infoFindVideo + "\n"
                  + " Found:\n" + _existingFindVideo);
        }
        final HashMap<String, TableInfo.Column> _columnsSharedHistory = new HashMap<String, TableInfo.Column>(2);
        // Here id is NOT NULL and the sole primary key column, unlike the nullable, non-key id
        // columns of FindVideo and shortVideo.
        _columnsSharedHistory.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsSharedHistory.put("shareTime", new TableInfo.Column("shareTime", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSharedHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSharedHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSharedHistory = new TableInfo("SharedHistory", _columnsSharedHistory, _foreignKeysSharedHistory, _indicesSharedHistory);
        final TableInfo _existingSharedHistory = TableInfo.read(_db, "SharedHistory");
        if (! _infoSharedHistory.equals(_existingSharedHistory)) {
          throw new IllegalStateException("Migration didn't properly handle SharedHistory(cn.pelralix.fridayVideo.data.source.local.entity.SharedHistory).\n"
                  + " Expected:\n" + _infoSharedHistory + "\n"
                  + " Found:\n" + _existingSharedHistory);
        }
        final HashMap<String, TableInfo.Column> _columnsRecordVideo = new HashMap<String, TableInfo.Column>(11);
        _columnsRecordVideo.put("objectId", new TableInfo.Column("objectId", "TEXT", false, 0));
        _columnsRecordVideo.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsRecordVideo.put("desc", new TableInfo.Column("desc", "TEXT", false, 0));
        _columnsRecordVideo.put("url", new TableInfo.Column("url", "TEXT", true, 1));
        _columnsRecordVideo.put("itemUrl", new TableInfo.Column("itemUrl", "TEXT", false, 0));
        _columnsRecordVideo.put("videoType", new TableInfo.Column("videoType", "INTEGER", true, 0));
        _columnsRecordVideo.put("fromSource", new TableInfo.Column("fromSource", "INTEGER", true, 0));
        _columnsRecordVideo.put("imgUrl", new TableInfo.Column("imgUrl", "TEXT", false, 0));
        _columnsRecordVideo.put("level", new TableInfo.Column("level", "INTEGER", true, 0));
        _columnsRecordVideo.put("coin", new TableInfo.Column("coin", "INTEGER", true, 0));
        _columnsRecordVideo.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRecordVideo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRecordVideo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRecordVideo = new TableInfo("RecordVideo", _columnsRecordVideo, _foreignKeysRecordVideo, _indicesRecordVideo);
        final TableInfo _existingRecordVideo = TableInfo.read(_db, "RecordVideo");
        if (! _infoRecordVideo.equals(_existingRecordVideo)) {
          throw new IllegalStateException("Migration didn't properly handle RecordVideo(cn.pelralix.fridayVideo.data.source.local.entity.RecordVideo).\n"
                  + " Expected:\n" + _infoRecordVideo + "\n"
                  + " Found:\n" + _existingRecordVideo);
        }
        final HashMap<String, TableInfo.Column> _columnsShortVideo = new HashMap<String, TableInfo.Column>(12);
        _columnsShortVideo.put("id", new TableInfo.Column("id", "TEXT", false, 0));
        _columnsShortVideo.put("userImgUrl", new TableInfo.Column("userImgUrl", "TEXT", false, 0));
        _columnsShortVideo.put("userName", new TableInfo.Column("userName", "TEXT", false, 0));
        _columnsShortVideo.put("content", new TableInfo.Column("content", "TEXT", false, 0));
        _columnsShortVideo.put("coverImgUrl", new TableInfo.Column("coverImgUrl", "TEXT", false, 0));
        _columnsShortVideo.put("detailUrl", new TableInfo.Column("detailUrl", "TEXT", false, 0));
        _columnsShortVideo.put("likeNum", new TableInfo.Column("likeNum", "TEXT", false, 0));
        _columnsShortVideo.put("dislikeNum", new TableInfo.Column("dislikeNum", "TEXT", false, 0));
        // videoUrl, not id, is the primary key; the like, dislike, share and comment counts are
        // TEXT columns, so the comparison expects TEXT for them too.
        _columnsShortVideo.put("videoUrl", new TableInfo.Column("videoUrl", "TEXT", true, 1));
        _columnsShortVideo.put("shareNum", new TableInfo.Column("shareNum", "TEXT", false, 0));
        _columnsShortVideo.put("commentNum", new TableInfo.Column("commentNum", "TEXT", false, 0));
        _columnsShortVideo.put("time", new TableInfo.Column("time", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysShortVideo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesShortVideo = new HashSet<TableInfo.Index>(0);
        // The table name is lower-case shortVideo and must be spelled the same way in the CREATE,
        // DROP and tracker calls of this class.
        final TableInfo _infoShortVideo = new TableInfo("shortVideo", _columnsShortVideo, _foreignKeysShortVideo, _indicesShortVideo);
        final TableInfo _existingShortVideo = TableInfo.read(_db, "shortVideo");
        if (! _infoShortVideo.equals(_existingShortVideo)) {
          throw new IllegalStateException("Migration didn't properly handle shortVideo(cn.pelralix.fridayVideo.data.source.local.entity.ShortVideo).\n"
                  + " Expected:\n" + _infoShortVideo + "\n"
                  + " Found:\n" + _existingShortVideo);
        }
      }
    }, "391988afe11b8e34a64daa45fab9e626");
    // The database name comes from the builder configuration, and the RoomOpenHelper callback is
    // attached so the helper routes create, upgrade and open through the delegate above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
            .name(configuration.name)
            .callback(_openCallback)
            .build();
    // The concrete helper comes from the factory in the configuration, so this class is not tied
    // to one SQLite implementation.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only tables listed here are tracked for observers; a table left out would not trigger
    // invalidation when its rows change.
    return new InvalidationTracker(this, "FindVideo", "SharedHistory", "RecordVideo", "shortVideo");
  }

  @Override
  public FindVideoDao findVideoDao() {
    // Double-checked locking: the unlocked read serves the common cached case, and the repeated
    // null check inside the lock keeps two threads arriving together from creating two
    // FindVideoDao_Impl instances.
    if (_findVideoDao != null) {
      return _findVideoDao;
    } else {
      // All four getters lock on this database instance, so while one DAO is being created the
      // others wait.
      synchronized(this) {
        if(_findVideoDao == null) {
          _findVideoDao = new FindVideoDao_Impl(this);
        }
        return _findVideoDao;
      }
    }
  }

  @Override
  public SharedHistoryDao sharedHistoryDao() {
    // Same lazy, lock-guarded creation as findVideoDao, caching a single SharedHistoryDao_Impl.
    if (_sharedHistoryDao != null) {
      return _sharedHistoryDao;
    } else {
      synchronized(this) {
        if(_sharedHistoryDao == null) {
          _sharedHistoryDao = new SharedHistoryDao_Impl(this);
        }
        return _sharedHistoryDao;
      }
    }
  }

  @Override
  public RecordVideoDao recordVideoDao() {
    // Same lazy, lock-guarded creation, caching a single RecordVideoDao_Impl.
    if (_recordVideoDao != null) {
      return _recordVideoDao;
    } else {
      synchronized(this) {
        if(_recordVideoDao == null) {
          _recordVideoDao = new RecordVideoDao_Impl(this);
        }
        return _recordVideoDao;
      }
    }
  }

  @Override
  public ShortVideoDao shortVideoDao() {
    // Same lazy, lock-guarded creation, caching a single ShortVideoDao_Impl.
    if (_shortVideoDao != null) {
      return _shortVideoDao;
    } else {
      synchronized(this) {
        if(_shortVideoDao == null) {
          _shortVideoDao = new ShortVideoDao_Impl(this);
        }
        return _shortVideoDao;
      }
    }
  }
}
