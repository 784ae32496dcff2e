/*
 * Concrete Room database for the single search_history_table. createOpenHelper wires a
 * RoomOpenHelper delegate that creates the table on a new file and validates it after migration.
 * On each open, the delegate records the connection and starts change tracking before user
 * callbacks run. getSearchHistoryDao lazily builds one DAO tied to this instance, and
 * clearAllTables and the invalidation tracker cover that same table.
 */
package com.fenvolin.xixianbus.busline.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.busline.dao.SearchHistoryDao;
import app.busline.dao.SearchHistoryDaoImpl;

import java.util.HashMap;
import java.util.HashSet;

public final class SearchHistoryDatabase_Impl extends SearchHistoryDatabase {
  /**
   * Null until the first getSearchHistoryDao call; volatile so that the unlocked read in that
   * getter sees the DAO written under the lock.
   */
  public volatile SearchHistoryDao searchHistoryDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 1 matches the @Database annotation; RoomOpenHelper compares it with the file's
    // stored version to pick create, migrate or plain open.
    final SupportSQLiteOpenHelper.Callback callback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // id is a TEXT primary key with no autoincrement, so callers must supply it, and a reused
        // id collides with the existing row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `search_history_table` (`id` TEXT NOT NULL, `appKey` TEXT, `type` INTEGER NOT NULL, `keyWord` TEXT, `title` TEXT, `desc` TEXT, `searchTime` INTEGER NOT NULL, `longitude` REAL NOT NULL, `latitude` REAL NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The hash stored here must equal the identity hash passed to RoomOpenHelper below, or a
        // later open rejects the file.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"0c66b254047884090c572c3e1fc6a7a3\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the entity table is dropped; room_master_table survives and is overwritten when the
        // table is recreated.
        _db.execSQL("DROP TABLE IF EXISTS `search_history_table`");
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        // Sets up the tracker's triggers on this connection before user callbacks run.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void validateMigration(SupportSQLiteDatabase _db) {
        // Nullable flags must stay in step with the NOT NULL clauses in createAllTables; for
        // example, appKey is false and searchTime is true in both.
        final HashMap<String, TableInfo.Column> _columnsSearchHistoryTable = new HashMap<String, TableInfo.Column>(9);
        _columnsSearchHistoryTable.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsSearchHistoryTable.put("appKey", new TableInfo.Column("appKey", "TEXT", false, 0));
        _columnsSearchHistoryTable.put("type", new TableInfo.Column("type", "INTEGER", true, 0));
        _columnsSearchHistoryTable.put("keyWord", new TableInfo.Column("keyWord", "TEXT", false, 0));
        _columnsSearchHistoryTable.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsSearchHistoryTable.put("desc", new TableInfo.Column("desc", "TEXT", false, 0));
        _columnsSearchHistoryTable.put("searchTime", new TableInfo.Column("searchTime", "INTEGER", true, 0));
        _columnsSearchHistoryTable.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0));
        _columnsSearchHistoryTable.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSearchHistoryTable = new HashSet<TableInfo.ForeignKey>(0);
        // No indices are expected, so an index added to the table by a migration would fail the
        // comparison.
        final HashSet<TableInfo.Index> _indicesSearchHistoryTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSearchHistoryTable = new TableInfo("search_history_table", _columnsSearchHistoryTable, _foreignKeysSearchHistoryTable, _indicesSearchHistoryTable);
        final TableInfo _existingSearchHistoryTable = TableInfo.read(_db, "search_history_table");
        if (! _infoSearchHistoryTable.equals(_existingSearchHistoryTable)) {
          throw new IllegalStateException("Migration didn't properly handle search_history_table(com.fenvolin.xixianbus.busline.model.SearchHistory).\n"
                  + " Expected:\n" + _infoSearchHistoryTable + "\n"
                  + " Found:\n" + _existingSearchHistoryTable);
        }
      }
    }, "0c66b254047884090c572c3e1fc6a7a3", "1e21e81b713737981ad5128b2c14c75d");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(callback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // Room 2.6 asks every database for this: empties the table in one transaction, then
    // checkpoints and compacts the file.
    super.assertNotMainThread();
    final androidx.sqlite.db.SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `search_history_table`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs even if the delete threw. VACUUM then rebuilds the file, unless an enclosing
      // transaction is still open on this connection.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "search_history_table");
  }

  @Override
  public SearchHistoryDao getSearchHistoryDao() {
    // Double-checked lazy creation like the singleton in SearchHistoryDatabase, but locking on
    // this instance instead of the class.
    if (searchHistoryDao != null) {
      return searchHistoryDao;
    } else {
      synchronized(this) {
        if(searchHistoryDao == null) {
          searchHistoryDao = new SearchHistoryDaoImpl(this);
        }
        return searchHistoryDao;
      }
    }
  }
}
