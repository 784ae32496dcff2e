/*
 * Implements the collected-line database on Room's open-helper machinery. createOpenHelper hands
 * SQLite a delegate that creates, drops and checks collected_line_table. onOpen records the
 * database and starts the invalidation tracker that watches that table. The DAO is built lazily
 * once per database object and reused, and clearAllTables must run off the main thread.
 */
package com.fenvolin.xixianbus.busline.db;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import app.busline.dao.CollectedLineDao;
import app.busline.dao.CollectedLineDaoImpl;

import java.util.HashMap;
import java.util.HashSet;

public final class CollectedLineDatabase_Impl extends CollectedLineDatabase {
  /**
   * Set once by getCollectedLineDao; volatile so a thread reading it without the lock sees a fully
   * constructed DAO.
   */
  public volatile CollectedLineDao _collectedLineDao;

  @Override
  public androidx.sqlite.db.SupportSQLiteOpenHelper createOpenHelper(androidx.room.DatabaseConfiguration configuration) {
    // Version 3 matches the @Database annotation, and RoomOpenHelper compares it with the version
    // stored in the file to choose creation, migration or a destructive rebuild; the first hash
    // passed at the end must equal the one written into room_master_table below.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // The primary key is the pair (lineId, collectionStationId), so one line can be collected
        // at several stations but only once per station; stopsFromCurrentStation is the only
        // INTEGER column that may hold NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `collected_line_table` (`lineId` TEXT NOT NULL, `remoteId` INTEGER NOT NULL, `appKey` TEXT, `lineName` TEXT, `price` TEXT, `endBusStation` TEXT, `startBusStation` TEXT, `createTime` TEXT, `updateTime` TEXT, `loginAccountId` TEXT, `loginName` TEXT, `status` INTEGER NOT NULL, `collectionStation` TEXT, `collectionStationId` TEXT NOT NULL, `longitudeInfo` TEXT, `latitudeInfo` TEXT, `remind` INTEGER NOT NULL, `topStatus` INTEGER NOT NULL, `busiType` TEXT, `departureInfo` TEXT, `stopsFromCurrentStation` INTEGER, PRIMARY KEY(`lineId`, `collectionStationId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // room_master_table keeps a single row under id 42, and INSERT OR REPLACE overwrites it on
        // every rebuild so the stored hash matches the one given to RoomOpenHelper.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"45b12fba7bd8cc97eb69bf7351df0774\")");
      }

      @Override
      public void dropAllTables(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // Only the entity table is dropped; the hash row survives and is rewritten when
        // createAllTables runs afterwards.
        _db.execSQL("DROP TABLE IF EXISTS `collected_line_table`");
      }

      @Override
      public void onCreate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // Runs builder callbacks after a fresh database is created; getInstance registers none, so
        // this loop normally does nothing.
        if (CollectedLineDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = CollectedLineDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            CollectedLineDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // The base class is given the live database before the invalidation tracker is set up on
        // it and before any open callback runs.
        CollectedLineDatabase_Impl.this.mDatabase = _db;
        CollectedLineDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (CollectedLineDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = CollectedLineDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            CollectedLineDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void validateMigration(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // Rebuilds the expected shape of all 21 columns and compares it with the table SQLite
        // reports after a migration; any difference in name, type, nullability or key position
        // throws, with both layouts in the message.
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsCollectedLineTable = new HashMap<>(21);
        // The last argument is the column's place in the composite primary key: 1 for lineId, 2
        // for collectionStationId, 0 for all others.
        _columnsCollectedLineTable.put("lineId", new androidx.room.util.TableInfo.Column("lineId", "TEXT", true, 1));
        _columnsCollectedLineTable.put("remoteId", new androidx.room.util.TableInfo.Column("remoteId", "INTEGER", true, 0));
        _columnsCollectedLineTable.put("appKey", new androidx.room.util.TableInfo.Column("appKey", "TEXT", false, 0));
        _columnsCollectedLineTable.put("lineName", new androidx.room.util.TableInfo.Column("lineName", "TEXT", false, 0));
        _columnsCollectedLineTable.put("price", new androidx.room.util.TableInfo.Column("price", "TEXT", false, 0));
        _columnsCollectedLineTable.put("endBusStation", new androidx.room.util.TableInfo.Column("endBusStation", "TEXT", false, 0));
        _columnsCollectedLineTable.put("startBusStation", new androidx.room.util.TableInfo.Column("startBusStation", "TEXT", false, 0));
        _columnsCollectedLineTable.put("createTime", new androidx.room.util.TableInfo.Column("createTime", "TEXT", false, 0));
        _columnsCollectedLineTable.put("updateTime", new androidx.room.util.TableInfo.Column("updateTime", "TEXT", false, 0));
        _columnsCollectedLineTable.put("loginAccountId", new androidx.room.util.TableInfo.Column("loginAccountId", "TEXT", false, 0));
        _columnsCollectedLineTable.put("loginName", new androidx.room.util.TableInfo.Column("loginName", "TEXT", false, 0));
        _columnsCollectedLineTable.put("status", new androidx.room.util.TableInfo.Column("status", "INTEGER", true, 0));
        _columnsCollectedLineTable.put("collectionStation", new androidx.room.util.TableInfo.Column("collectionStation", "TEXT", false, 0));
        _columnsCollectedLineTable.put("collectionStationId", new androidx.room.util.TableInfo.Column("collectionStationId", "TEXT", true, 2));
        _columnsCollectedLineTable.put("longitudeInfo", new androidx.room.util.TableInfo.Column("longitudeInfo", "TEXT", false, 0));
        _columnsCollectedLineTable.put("latitudeInfo", new androidx.room.util.TableInfo.Column("latitudeInfo", "TEXT", false, 0));
        _columnsCollectedLineTable.put("remind", new androidx.room.util.TableInfo.Column("remind", "INTEGER", true, 0));
        _columnsCollectedLineTable.put("topStatus", new androidx.room.util.TableInfo.Column("topStatus", "INTEGER", true, 0));
        _columnsCollectedLineTable.put("busiType", new androidx.room.util.TableInfo.Column("busiType", "TEXT", false, 0));
        _columnsCollectedLineTable.put("departureInfo", new androidx.room.util.TableInfo.Column("departureInfo", "TEXT", false, 0));
        _columnsCollectedLineTable.put("stopsFromCurrentStation", new androidx.room.util.TableInfo.Column("stopsFromCurrentStation", "INTEGER", false, 0));
        final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysCollectedLineTable = new HashSet<>(0);
        final HashSet<androidx.room.util.TableInfo.Index> _indicesCollectedLineTable = new HashSet<>(0);
        final androidx.room.util.TableInfo _infoCollectedLineTable = new androidx.room.util.TableInfo("collected_line_table", _columnsCollectedLineTable, _foreignKeysCollectedLineTable, _indicesCollectedLineTable);
        final androidx.room.util.TableInfo _existingCollectedLineTable = androidx.room.util.TableInfo.read(_db, "collected_line_table");
        if (! _infoCollectedLineTable.equals(_existingCollectedLineTable)) {
          throw new IllegalStateException("Migration didn't properly handle collected_line_table(com.fenvolin.xixianbus.busline.model.CollectedLine).\n"
                  + " Expected:\n" + _infoCollectedLineTable + "\n"
                  + " Found:\n" + _existingCollectedLineTable);
        }
      }
    }, "45b12fba7bd8cc97eb69bf7351df0774", "a2aaf4ce700b55603512f1f9967c20a5");
    // Wraps the delegate in a SupportSQLiteOpenHelper from the configured factory, using the file
    // name given in getInstance, so create, upgrade and open events reach the delegate.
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
      // Begins through the base class so Room's transaction handling, including the invalidation
      // refresh when it ends, applies to the delete.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `collected_line_table`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // A full checkpoint moves write-ahead-log pages into the main file so the VACUUM can reclaim
      // their space.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when the caller holds an outer
      // one; the delete then commits only with that outer transaction.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Only collected_line_table is watched, so only writes to it refresh observable queries.
    return new InvalidationTracker(this, "collected_line_table");
  }

  @Override
  public CollectedLineDao getCollectedLineDao() {
    // Fast path without locking once the DAO exists; the second check under synchronized(this)
    // keeps two threads from each building a CollectedLineDaoImpl.
    if (_collectedLineDao != null) {
      return _collectedLineDao;
    } else {
      synchronized(this) {
        if(_collectedLineDao == null) {
          _collectedLineDao = new CollectedLineDaoImpl(this);
        }
        return _collectedLineDao;
      }
    }
  }
}
