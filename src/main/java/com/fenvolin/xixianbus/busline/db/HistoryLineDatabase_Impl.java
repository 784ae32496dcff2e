/*
 * Implements the line-history database on Room's open-helper machinery: a delegate creates, drops
 * and checks history_line_table, and onOpen hands the database to the base class and starts the
 * invalidation tracker. The DAO is built lazily once per instance, and clearAllTables must run off
 * the main thread.
 */
package com.fenvolin.xixianbus.busline.db;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import app.busline.dao.HistoryLineDao;
import app.busline.dao.HistoryLineDaoImpl;

import java.util.HashMap;
import java.util.HashSet;

public final class HistoryLineDatabase_Impl extends HistoryLineDatabase {
  /**
   * Filled once by getHistoryLineDao; volatile so readers outside the lock see a complete object.
   */
  public volatile HistoryLineDao _historyLineDao;

  @Override
  public androidx.sqlite.db.SupportSQLiteOpenHelper createOpenHelper(androidx.room.DatabaseConfiguration configuration) {
    // Version 1 equals the @Database version; the first hash at the end must match the one
    // createAllTables stores in room_master_table, or Room refuses the file.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // lineId alone is the primary key, so each line appears at most once; viewTime is the only
        // other NOT NULL column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `history_line_table` (`lineId` TEXT NOT NULL, `lineName` TEXT, `startTime` TEXT, `endTime` TEXT, `price` TEXT, `startStation` TEXT, `endStation` TEXT, `viewTime` INTEGER NOT NULL, `appKey` TEXT, PRIMARY KEY(`lineId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Id 42 keeps room_master_table to one row, which INSERT OR REPLACE overwrites on each
        // rebuild.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"e94323f6a2dea3b31c21aacf74d04ba5\")");
      }

      @Override
      public void dropAllTables(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // room_master_table is left in place; its row is rewritten by the next createAllTables.
        _db.execSQL("DROP TABLE IF EXISTS `history_line_table`");
      }

      @Override
      public void onCreate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // Runs builder callbacks after first creation; getInstance registers none.
        if (HistoryLineDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = HistoryLineDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            HistoryLineDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // The base class gets the live database before the tracker is set up and before open
        // callbacks run.
        HistoryLineDatabase_Impl.this.mDatabase = _db;
        HistoryLineDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (HistoryLineDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = HistoryLineDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            HistoryLineDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void validateMigration(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // Describes all nine expected columns and compares them with what SQLite reports after a
        // migration; any mismatch in name, type, nullability or key position throws, with both
        // layouts in the message.
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsHistoryLineTable = new HashMap<>(9);
        // Position 1 marks lineId as the single primary-key column; 0 means a column is not part
        // of the key.
        _columnsHistoryLineTable.put("lineId", new androidx.room.util.TableInfo.Column("lineId", "TEXT", true, 1));
        _columnsHistoryLineTable.put("lineName", new androidx.room.util.TableInfo.Column("lineName", "TEXT", false, 0));
        _columnsHistoryLineTable.put("startTime", new androidx.room.util.TableInfo.Column("startTime", "TEXT", false, 0));
        _columnsHistoryLineTable.put("endTime", new androidx.room.util.TableInfo.Column("endTime", "TEXT", false, 0));
        _columnsHistoryLineTable.put("price", new androidx.room.util.TableInfo.Column("price", "TEXT", false, 0));
        _columnsHistoryLineTable.put("startStation", new androidx.room.util.TableInfo.Column("startStation", "TEXT", false, 0));
        _columnsHistoryLineTable.put("endStation", new androidx.room.util.TableInfo.Column("endStation", "TEXT", false, 0));
        _columnsHistoryLineTable.put("viewTime", new androidx.room.util.TableInfo.Column("viewTime", "INTEGER", true, 0));
        _columnsHistoryLineTable.put("appKey", new androidx.room.util.TableInfo.Column("appKey", "TEXT", false, 0));
        final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysHistoryLineTable = new HashSet<>(0);
        final HashSet<androidx.room.util.TableInfo.Index> _indicesHistoryLineTable = new HashSet<>(0);
        final androidx.room.util.TableInfo _infoHistoryLineTable = new androidx.room.util.TableInfo("history_line_table", _columnsHistoryLineTable, _foreignKeysHistoryLineTable, _indicesHistoryLineTable);
        final androidx.room.util.TableInfo _existingHistoryLineTable = androidx.room.util.TableInfo.read(_db, "history_line_table");
        if (! _infoHistoryLineTable.equals(_existingHistoryLineTable)) {
          throw new IllegalStateException("Migration didn't properly handle history_line_table(com.fenvolin.xixianbus.busline.model.HistoryLine).\n"
                  + " Expected:\n" + _infoHistoryLineTable + "\n"
                  + " Found:\n" + _existingHistoryLineTable);
        }
      }
    }, "e94323f6a2dea3b31c21aacf74d04ba5", "15ef05bc0057708e98daaa9cc5cee9a3");
    // Builds the platform open helper from the configured factory, with the database file name and
    // the delegate as its callback.
    final androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration.Builder builder = androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
    builder.name(configuration.name);
    builder.callback(_openHelper);
    final androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration _sqliteConfig = builder.build();
    final androidx.sqlite.db.SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // Room 2.6 asks every database for this: empties the table in one transaction, then
    // checkpoints and compacts the file.
    super.assertNotMainThread();
    final androidx.sqlite.db.SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Starting the transaction through the base class keeps Room's invalidation refresh in step
      // with the delete.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `history_line_table`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // A full checkpoint writes the log back into the main file so VACUUM can shrink it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // Skipped inside a caller's transaction, where VACUUM cannot run; the delete then commits
      // with that outer transaction.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // history_line_table is the only table whose writes notify observers.
    return new InvalidationTracker(this, "history_line_table");
  }

  @Override
  public HistoryLineDao getHistoryLineDao() {
    // Lock-free return once set; the check repeated inside synchronized(this) keeps concurrent
    // first callers from creating two HistoryLineDaoImpl objects.
    if (_historyLineDao != null) {
      return _historyLineDao;
    } else {
      synchronized(this) {
        if(_historyLineDao == null) {
          _historyLineDao = new HistoryLineDaoImpl(this);
        }
        return _historyLineDao;
      }
    }
  }
}
