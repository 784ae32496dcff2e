package com.fenvolin.xixianbus.busline.db;

import c.w.d_2;
import c.w.g_2;

import app.busline.dao.HistoryLineDao;
import app.busline.dao.HistoryLineDaoImpl;

import java.util.HashMap;
import java.util.HashSet;

/**
 * The identity hash, create statement and validation map must all describe the same table; change
 * them together.
 */
public final class HistoryLineDatabase_Impl extends HistoryLineDatabase {
  public volatile HistoryLineDao _historyLineDao;

  @Override
  public c.y.a.c_2 e(c.w.a configuration) {
    final g_2 _openHelper = new g_2(configuration, new g_2.a(1) {
      @Override
      public void a(c.y.a.b_2 _db) {
        // lineId alone is the key, so only one history row exists per line.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `history_line_table` (`lineId` TEXT NOT NULL, `lineName` TEXT, `startTime` TEXT, `endTime` TEXT, `price` TEXT, `startStation` TEXT, `endStation` TEXT, `viewTime` INTEGER NOT NULL, `appKey` TEXT, PRIMARY KEY(`lineId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The stored hash must equal the first hash given to the helper, or opening reports a
        // mismatch.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"e94323f6a2dea3b31c21aacf74d04ba5\")");
      }

      @Override
      public void b(c.y.a.b_2 _db) {
        // Removes all history rows when run.
        _db.execSQL("DROP TABLE IF EXISTS `history_line_table`");
      }

      @Override
      public void c(c.y.a.b_2 _db) {
        if (HistoryLineDatabase_Impl.this.g != null) {
          for (int _i = 0, _size = HistoryLineDatabase_Impl.this.g.size(); _i < _size; _i++) {
            HistoryLineDatabase_Impl.this.g.get(_i).a(_db);
          }
        }
      }

      @Override
      public void d(c.y.a.b_2 _db) {
        // Stored before callbacks run so they operate on the opened database.
        HistoryLineDatabase_Impl.this.a_4 = _db;
        HistoryLineDatabase_Impl.this.l(_db);
        if (HistoryLineDatabase_Impl.this.g != null) {
          for (int _i = 0, _size = HistoryLineDatabase_Impl.this.g.size(); _i < _size; _i++) {
            HistoryLineDatabase_Impl.this.g.get(_i).b(_db);
          }
        }
      }

      @Override
      public void e(c.y.a.b_2 _db) {
        // Capacity 9 matches the nine columns; last argument is primary key position, 0 for none.
        final HashMap<String, c.w.k.a.a_2> _columnsHistoryLineTable = new HashMap<>(9);
        _columnsHistoryLineTable.put("lineId", new c.w.k.a.a_2("lineId", "TEXT", true, 1));
        _columnsHistoryLineTable.put("lineName", new c.w.k.a.a_2("lineName", "TEXT", false, 0));
        _columnsHistoryLineTable.put("startTime", new c.w.k.a.a_2("startTime", "TEXT", false, 0));
        _columnsHistoryLineTable.put("endTime", new c.w.k.a.a_2("endTime", "TEXT", false, 0));
        _columnsHistoryLineTable.put("price", new c.w.k.a.a_2("price", "TEXT", false, 0));
        _columnsHistoryLineTable.put("startStation", new c.w.k.a.a_2("startStation", "TEXT", false, 0));
        _columnsHistoryLineTable.put("endStation", new c.w.k.a.a_2("endStation", "TEXT", false, 0));
        _columnsHistoryLineTable.put("viewTime", new c.w.k.a.a_2("viewTime", "INTEGER", true, 0));
        _columnsHistoryLineTable.put("appKey", new c.w.k.a.a_2("appKey", "TEXT", false, 0));
        final HashSet<c.w.k.a.b_2> _foreignKeysHistoryLineTable = new HashSet<>(0);
        final HashSet<c.w.k.a.d_2> _indicesHistoryLineTable = new HashSet<>(0);
        final c.w.k.a _infoHistoryLineTable = new c.w.k.a("history_line_table", _columnsHistoryLineTable, _foreignKeysHistoryLineTable, _indicesHistoryLineTable);
        final c.w.k.a _existingHistoryLineTable = c.w.k.a.a(_db, "history_line_table");
        // A column mismatch with the file on disk stops the open with this exception.
        if (! _infoHistoryLineTable.equals(_existingHistoryLineTable)) {
          throw new IllegalStateException("Migration didn't properly handle history_line_table(com.fenvolin.xixianbus.busline.model.HistoryLine).\n"
                  + " Expected:\n" + _infoHistoryLineTable + "\n"
                  + " Found:\n" + _existingHistoryLineTable);
        }
      }
    }, "e94323f6a2dea3b31c21aacf74d04ba5", "15ef05bc0057708e98daaa9cc5cee9a3");
    final c.y.a.c_2.b_2.a builder = c.y.a.c_2.b_2.a(configuration.b);
    builder.c(configuration.c);
    builder.b(_openHelper);
    final c.y.a.c_2.b_2 _sqliteConfig = builder.a();
    final c.y.a.c_2 _helper = configuration.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  public d_2 d() {
    return new d_2(this, "history_line_table");
  }

  @Override
  public HistoryLineDao getHistoryLineDao() {
    // Lazy creation under the instance lock gives one DAO per database object.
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
