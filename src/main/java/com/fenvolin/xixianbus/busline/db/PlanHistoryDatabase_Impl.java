/*
 * Supplies the concrete Room database behind PlanHistoryDatabase, with two history tables:
 * searched places and start-to-end transfer queries. Room calls createOpenHelper to build a SQLite
 * open helper. Its RoomOpenHelper delegate creates the schema on a fresh file and checks the
 * schema after a migration. On each open, it also stores the connection and starts the
 * invalidation tracker before any user callback runs. The two DAO getters each lazily build one
 * DAO bound to this instance, and the tracker watches the same two tables that clearAllTables
 * empties.
 */
package com.fenvolin.xixianbus.busline.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.busline.dao.SearchPoiHistoryDao;
import app.busline.dao.SearchPoiHistoryDaoImpl;
import app.busline.dao.TransferHistoryDao;
import app.busline.dao.TransferHistoryDao2;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

public final class PlanHistoryDatabase_Impl extends PlanHistoryDatabase {
  /**
   * Null until the first getSearchPoiHistoryDao call; volatile so that the unlocked first read in
   * that getter sees an instance written under the lock.
   */
  public volatile SearchPoiHistoryDao poiHistoryDao;

  public volatile TransferHistoryDao transferHistoryDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Schema version 2 goes to the delegate, and RoomOpenHelper compares it with the file's stored
    // version to choose between create, migrate and plain open. The first string after the
    // delegate must equal the hash written into room_master_table in createAllTables.
    final SupportSQLiteOpenHelper.Callback callback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The id column autoincrements, so inserts leave it to SQLite, but every other column is
        // NOT NULL and must be supplied.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `search_poi_history_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `addressName` TEXT NOT NULL, `address` TEXT NOT NULL, `lat` REAL NOT NULL, `lng` REAL NOT NULL, `lastQueryTimes` INTEGER NOT NULL)");
        // Unique on addressName: inserting a second row with the same name is a constraint
        // conflict, so the DAO's conflict handling decides whether the older row stays.
        _db.execSQL("CREATE UNIQUE INDEX `index_search_poi_history_table_addressName` ON `search_poi_history_table` (`addressName`)");
        // endPosition is the only nullable column here; the other nine carry NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `transfer_history_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `startPosition` TEXT NOT NULL, `startLat` REAL NOT NULL, `startLng` REAL NOT NULL, `startType` INTEGER NOT NULL, `endPosition` TEXT, `endLat` REAL NOT NULL, `endLng` REAL NOT NULL, `endType` INTEGER NOT NULL, `lastQueryTimes` INTEGER NOT NULL)");
        // Unique over the start and end pair, but SQLite treats NULLs as distinct in a unique
        // index, so rows with a NULL endPosition never collide with one another.
        _db.execSQL("CREATE UNIQUE INDEX `index_transfer_history_table_startPosition_endPosition` ON `transfer_history_table` (`startPosition`, `endPosition`)");
        // Keeps the identity hash in the file so that a later open can tell whether the file
        // matches this schema.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"9e62d9b93bc065ca60889c72d775feea\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops only the two entity tables; room_master_table survives, and createAllTables
        // overwrites its row through INSERT OR REPLACE.
        _db.execSQL("DROP TABLE IF EXISTS `search_poi_history_table`");
        _db.execSQL("DROP TABLE IF EXISTS `transfer_history_table`");
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks is null when the builder got no callback, and then the loop is skipped.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Assigned first so that the tracker setup and every user callback after it find the
        // database already open.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void validateMigration(SupportSQLiteDatabase _db) {
        // Expected column map for version 2: each Column takes name, SQLite affinity, not-null
        // flag and primary-key position, where 1 marks id as the first and only key column.
        final HashMap<String, TableInfo.Column> _columnsSearchPoiHistoryTable = new HashMap<String, TableInfo.Column>(6);
        _columnsSearchPoiHistoryTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsSearchPoiHistoryTable.put("addressName", new TableInfo.Column("addressName", "TEXT", true, 0));
        _columnsSearchPoiHistoryTable.put("address", new TableInfo.Column("address", "TEXT", true, 0));
        _columnsSearchPoiHistoryTable.put("lat", new TableInfo.Column("lat", "REAL", true, 0));
        _columnsSearchPoiHistoryTable.put("lng", new TableInfo.Column("lng", "REAL", true, 0));
        _columnsSearchPoiHistoryTable.put("lastQueryTimes", new TableInfo.Column("lastQueryTimes", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSearchPoiHistoryTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSearchPoiHistoryTable = new HashSet<TableInfo.Index>(1);
        _indicesSearchPoiHistoryTable.add(new TableInfo.Index("index_search_poi_history_table_addressName", true, Arrays.asList("addressName")));
        final TableInfo _infoSearchPoiHistoryTable = new TableInfo("search_poi_history_table", _columnsSearchPoiHistoryTable, _foreignKeysSearchPoiHistoryTable, _indicesSearchPoiHistoryTable);
        // Reads the table as it really exists after migrations. equals also compares indices, so a
        // missing unique index fails just as a wrong column type would.
        final TableInfo _existingSearchPoiHistoryTable = TableInfo.read(_db, "search_poi_history_table");
        // On mismatch the open fails, with both descriptions in the message, rather than running
        // the DAOs on a schema they don't expect.
        if (! _infoSearchPoiHistoryTable.equals(_existingSearchPoiHistoryTable)) {
          throw new IllegalStateException("Migration didn't properly handle search_poi_history_table(com.fenvolin.xixianbus.busline.model.SearchPoiHistoryEntity).\n"
                  + " Expected:\n" + _infoSearchPoiHistoryTable + "\n"
                  + " Found:\n" + _existingSearchPoiHistoryTable);
        }
        final HashMap<String, TableInfo.Column> _columnsTransferHistoryTable = new HashMap<String, TableInfo.Column>(10);
        _columnsTransferHistoryTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsTransferHistoryTable.put("startPosition", new TableInfo.Column("startPosition", "TEXT", true, 0));
        _columnsTransferHistoryTable.put("startLat", new TableInfo.Column("startLat", "REAL", true, 0));
        _columnsTransferHistoryTable.put("startLng", new TableInfo.Column("startLng", "REAL", true, 0));
        _columnsTransferHistoryTable.put("startType", new TableInfo.Column("startType", "INTEGER", true, 0));
        // false here mirrors the nullable endPosition in createAllTables; change the two together,
        // or validation rejects migrated files.
        _columnsTransferHistoryTable.put("endPosition", new TableInfo.Column("endPosition", "TEXT", false, 0));
        _columnsTransferHistoryTable.put("endLat", new TableInfo.Column("endLat", "REAL", true, 0));
        _columnsTransferHistoryTable.put("endLng", new TableInfo.Column("endLng", "REAL", true, 0));
        _columnsTransferHistoryTable.put("endType", new TableInfo.Column("endType", "INTEGER", true, 0));
        _columnsTransferHistoryTable.put("lastQueryTimes", new TableInfo.Column("lastQueryTimes", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTransferHistoryTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTransferHistoryTable = new HashSet<TableInfo.Index>(1);
        _indicesTransferHistoryTable.add(new TableInfo.Index("index_transfer_history_table_startPosition_endPosition", true, Arrays.asList("startPosition","endPosition")));
        final TableInfo _infoTransferHistoryTable = new TableInfo("transfer_history_table", _columnsTransferHistoryTable, _foreignKeysTransferHistoryTable, _indicesTransferHistoryTable);
        final TableInfo _existingTransferHistoryTable = TableInfo.read(_db, "transfer_history_table");
        if (! _infoTransferHistoryTable.equals(_existingTransferHistoryTable)) {
          throw new IllegalStateException("Migration didn't properly handle transfer_history_table(com.fenvolin.xixianbus.busline.model.TransferHistoryEntity).\n"
                  + " Expected:\n" + _infoTransferHistoryTable + "\n"
                  + " Found:\n" + _existingTransferHistoryTable);
        }
      }
    }, "9e62d9b93bc065ca60889c72d775feea", "35db0a21ed0d536f450f0bda397390f8");
    // Uses the app context and configured name; a null name in the configuration gives an
    // in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(callback)
        .build();
    // The factory chosen on the builder decides which SQLite implementation backs the returned
    // helper.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // Room 2.6 asks every database for this: empties both tables in one transaction, then
    // checkpoints and compacts the file.
    super.assertNotMainThread();
    // Getting the writable database opens the file if needed, which runs the delegate above on
    // first use.
    final androidx.sqlite.db.SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Begun through the database rather than _db so that Room's transaction bookkeeping and
      // invalidation tracker see it.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `search_poi_history_table`");
      _db.execSQL("DELETE FROM `transfer_history_table`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after endTransaction whether or not the deletes succeeded; the FULL checkpoint moves
      // WAL pages into the main file before VACUUM.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite cannot VACUUM inside a transaction, so the step is skipped while an outer
      // transaction is still open on this connection.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Lists both tables so that observers of either one are told when a write changes it.
    return new InvalidationTracker(this, "search_poi_history_table","transfer_history_table");
  }

  @Override
  public SearchPoiHistoryDao getSearchPoiHistoryDao() {
    // Double-checked lazy creation: once the field is set, the fast path skips the lock, and the
    // second null check under the lock keeps two threads from building two DAOs.
    if (poiHistoryDao != null) {
      return poiHistoryDao;
    } else {
      synchronized(this) {
        if(poiHistoryDao == null) {
          poiHistoryDao = new SearchPoiHistoryDaoImpl(this);
        }
        return poiHistoryDao;
      }
    }
  }

  @Override
  public TransferHistoryDao getTransferHistoryDao() {
    // Same double-checked pattern as getSearchPoiHistoryDao, here creating a TransferHistoryDao2
    // on this database.
    if (transferHistoryDao != null) {
      return transferHistoryDao;
    } else {
      synchronized(this) {
        if(transferHistoryDao == null) {
          transferHistoryDao = new TransferHistoryDao2(this);
        }
        return transferHistoryDao;
      }
    }
  }
}
