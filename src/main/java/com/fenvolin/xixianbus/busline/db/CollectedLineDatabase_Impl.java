package com.fenvolin.xixianbus.busline.db;

import c.w.d_2;
import c.w.g_2;

import app.busline.dao.CollectedLineDao;
import app.busline.dao.CollectedLineDaoImpl;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Schema and identity hashes here must stay in step with the entity class; any column change needs
 * the hashes, version and validation map updated together.
 */
public final class CollectedLineDatabase_Impl extends CollectedLineDatabase {
  public volatile CollectedLineDao _collectedLineDao;

  @Override
  public c.y.a.c_2 e(c.w.a configuration) {
    // The 3 passed here is the schema version this helper opens; it matches the annotation on the
    // parent class.
    final g_2 _openHelper = new g_2(configuration, new g_2.a(3) {
      @Override
      public void a(c.y.a.b_2 _db) {
        // The composite primary key means one row per line and collected station pair; inserting
        // the same pair twice hits the key constraint.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `collected_line_table` (`lineId` TEXT NOT NULL, `remoteId` INTEGER NOT NULL, `appKey` TEXT, `lineName` TEXT, `price` TEXT, `endBusStation` TEXT, `startBusStation` TEXT, `createTime` TEXT, `updateTime` TEXT, `loginAccountId` TEXT, `loginName` TEXT, `status` INTEGER NOT NULL, `collectionStation` TEXT, `collectionStationId` TEXT NOT NULL, `longitudeInfo` TEXT, `latitudeInfo` TEXT, `remind` INTEGER NOT NULL, `topStatus` INTEGER NOT NULL, `busiType` TEXT, `departureInfo` TEXT, `stopsFromCurrentStation` INTEGER, PRIMARY KEY(`lineId`, `collectionStationId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 holds the identity hash that later opens compare against; it must equal the first
        // hash passed to the helper below.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"45b12fba7bd8cc97eb69bf7351df0774\")");
      }

      @Override
      public void b(c.y.a.b_2 _db) {
        // Drops only the data table, so any rows in it are lost when this runs.
        _db.execSQL("DROP TABLE IF EXISTS `collected_line_table`");
      }

      @Override
      public void c(c.y.a.b_2 _db) {
        // The callback list may be null when none were registered, hence the check before looping.
        if (CollectedLineDatabase_Impl.this.g != null) {
          for (int _i = 0, _size = CollectedLineDatabase_Impl.this.g.size(); _i < _size; _i++) {
            CollectedLineDatabase_Impl.this.g.get(_i).a(_db);
          }
        }
      }

      @Override
      public void d(c.y.a.b_2 _db) {
        // The database reference is stored before the callbacks run so they see an opened
        // database.
        CollectedLineDatabase_Impl.this.a_4 = _db;
        CollectedLineDatabase_Impl.this.l(_db);
        if (CollectedLineDatabase_Impl.this.g != null) {
          for (int _i = 0, _size = CollectedLineDatabase_Impl.this.g.size(); _i < _size; _i++) {
            CollectedLineDatabase_Impl.this.g.get(_i).b(_db);
          }
        }
      }

      @Override
      public void e(c.y.a.b_2 _db) {
        // Capacity 21 matches the 21 columns in the create statement; the last argument is the
        // position in the primary key, 0 for none.
        final HashMap<String, c.w.k.a.a_2> _columnsCollectedLineTable = new HashMap<>(21);
        _columnsCollectedLineTable.put("lineId", new c.w.k.a.a_2("lineId", "TEXT", true, 1));
        _columnsCollectedLineTable.put("remoteId", new c.w.k.a.a_2("remoteId", "INTEGER", true, 0));
        _columnsCollectedLineTable.put("appKey", new c.w.k.a.a_2("appKey", "TEXT", false, 0));
        _columnsCollectedLineTable.put("lineName", new c.w.k.a.a_2("lineName", "TEXT", false, 0));
        _columnsCollectedLineTable.put("price", new c.w.k.a.a_2("price", "TEXT", false, 0));
        _columnsCollectedLineTable.put("endBusStation", new c.w.k.a.a_2("endBusStation", "TEXT", false, 0));
        _columnsCollectedLineTable.put("startBusStation", new c.w.k.a.a_2("startBusStation", "TEXT", false, 0));
        _columnsCollectedLineTable.put("createTime", new c.w.k.a.a_2("createTime", "TEXT", false, 0));
        _columnsCollectedLineTable.put("updateTime", new c.w.k.a.a_2("updateTime", "TEXT", false, 0));
        _columnsCollectedLineTable.put("loginAccountId", new c.w.k.a.a_2("loginAccountId", "TEXT", false, 0));
        _columnsCollectedLineTable.put("loginName", new c.w.k.a.a_2("loginName", "TEXT", false, 0));
        _columnsCollectedLineTable.put("status", new c.w.k.a.a_2("status", "INTEGER", true, 0));
        _columnsCollectedLineTable.put("collectionStation", new c.w.k.a.a_2("collectionStation", "TEXT", false, 0));
        // Position 2 makes this the second key column after lineId, matching the table's PRIMARY
        // KEY order.
        _columnsCollectedLineTable.put("collectionStationId", new c.w.k.a.a_2("collectionStationId", "TEXT", true, 2));
        _columnsCollectedLineTable.put("longitudeInfo", new c.w.k.a.a_2("longitudeInfo", "TEXT", false, 0));
        _columnsCollectedLineTable.put("latitudeInfo", new c.w.k.a.a_2("latitudeInfo", "TEXT", false, 0));
        _columnsCollectedLineTable.put("remind", new c.w.k.a.a_2("remind", "INTEGER", true, 0));
        _columnsCollectedLineTable.put("topStatus", new c.w.k.a.a_2("topStatus", "INTEGER", true, 0));
        _columnsCollectedLineTable.put("busiType", new c.w.k.a.a_2("busiType", "TEXT", false, 0));
        _columnsCollectedLineTable.put("departureInfo", new c.w.k.a.a_2("departureInfo", "TEXT", false, 0));
        _columnsCollectedLineTable.put("stopsFromCurrentStation", new c.w.k.a.a_2("stopsFromCurrentStation", "INTEGER", false, 0));
        final HashSet<c.w.k.a.b_2> _foreignKeysCollectedLineTable = new HashSet<>(0);
        final HashSet<c.w.k.a.d_2> _indicesCollectedLineTable = new HashSet<>(0);
        final c.w.k.a _infoCollectedLineTable = new c.w.k.a("collected_line_table", _columnsCollectedLineTable, _foreignKeysCollectedLineTable, _indicesCollectedLineTable);
        final c.w.k.a _existingCollectedLineTable = c.w.k.a.a(_db, "collected_line_table");
        // Any difference in column type, nullability or key position between this map and the file
        // on disk stops the open with this exception rather than running on a mismatched table.
        if (! _infoCollectedLineTable.equals(_existingCollectedLineTable)) {
          throw new IllegalStateException("Migration didn't properly handle collected_line_table(com.fenvolin.xixianbus.busline.model.CollectedLine).\n"
                  + " Expected:\n" + _infoCollectedLineTable + "\n"
                  + " Found:\n" + _existingCollectedLineTable);
        }
      }
    }, "45b12fba7bd8cc97eb69bf7351df0774", "a2aaf4ce700b55603512f1f9967c20a5");
    // The open helper is wrapped with the configured name and context, then handed to the
    // configured factory to build the actual SQLite helper.
    final c.y.a.c_2.b_2.a builder = c.y.a.c_2.b_2.a(configuration.b);
    builder.c(configuration.c);
    builder.b(_openHelper);
    final c.y.a.c_2.b_2 _sqliteConfig = builder.a();
    final c.y.a.c_2 _helper = configuration.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  public d_2 d() {
    // Only this table is tracked for change notifications.
    return new d_2(this, "collected_line_table");
  }

  @Override
  public CollectedLineDao getCollectedLineDao() {
    // Lazily creates the DAO once; the volatile field plus the lock keeps concurrent callers from
    // getting two instances.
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
