/*
 * Stores and reads the history of viewed bus lines in history_line_table, with every query
 * filtered by app key. The constructor prepares an insert adapter and a reusable trim statement on
 * one RoomDatabase. insertHistory and deleteOldHistory each run inside a transaction on that
 * database. getRecentHistory wraps a bound query in a Single that reads rows through
 * readLineFromCursor only when subscribed. Inserting never removes rows, so the row count per app
 * key stays capped only when deleteOldHistory runs after inserts with the same key.
 */
package app.busline.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.fenvolin.xixianbus.busline.model.HistoryLine;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class HistoryLineDaoImpl implements HistoryLineDao {
    /**
     * Every statement, transaction and query in this class goes through this one database.
     */
    public final RoomDatabase database;

    /**
     * Writes one HistoryLine per call with INSERT OR REPLACE, so a row that clashes on a unique or
     * primary key replaces the stored row instead of making the insert fail.
     */
    public final androidx.room.EntityInsertionAdapter<HistoryLine> insertionAdapter;

    /**
     * Pooled compiled statement: each acquire must be matched by a release so the cached statement
     * is handed back for the next call.
     */
    public final SharedSQLiteStatement trimStatement;

    public HistoryLineDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new androidx.room.EntityInsertionAdapter<HistoryLine>(database) {
            @Override
            public String createQuery() {
                // The column order here fixes the placeholder indexes bound below: lineId is 1,
                // viewTime is 8 and appKey is 9.
                return "INSERT OR REPLACE INTO `history_line_table`(`lineId`,`lineName`,`startTime`,`endTime`,`price`,`startStation`,`endStation`,`viewTime`,`appKey`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, HistoryLine historyLine) {
                // A null text field goes in as SQL NULL through bindNull. A non-null field is
                // bound with bindString. The same pattern repeats for each nullable column.
                if (historyLine.lineId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, historyLine.lineId);
                }
                if (historyLine.lineName == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, historyLine.lineName);
                }
                if (historyLine.startTime == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, historyLine.startTime);
                }
                if (historyLine.endTime == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, historyLine.endTime);
                }
                if (historyLine.price == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, historyLine.price);
                }
                if (historyLine.startStation == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, historyLine.startStation);
                }
                if (historyLine.endStation == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, historyLine.endStation);
                }
                // viewTime is a primitive long, so it has no null branch. It is the sort key for
                // both the trim and the recent-history query.
                statement.bindLong(8, historyLine.viewTime);
                if (historyLine.appKey == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, historyLine.appKey);
                }
            }
        };
        // Keeps only the 10 most recently viewed lines of an app key
        this.trimStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // All three placeholders take the app key. With 13 rows for one key the count is
                // 13, so the subquery skips the 10 newest by viewTime and returns the lineIds of
                // the 3 oldest to delete. With 10 rows or fewer, the outer count test fails and no
                // row is deleted.
                return "delete from history_line_table where (select count(lineId) from history_line_table where appKey = ?)> 10 and lineId in (select lineId from history_line_table where appKey = ? order by viewTime desc limit (select count(lineId) from history_line_table where appKey = ?) offset 10 )";
            }
        };
        // Delete-by-app-key statement; created but never kept
        new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "delete from history_line_table where appKey = ?";
            }
        };
    }

    @Override
    public void deleteOldHistory(String appKey) {
        // The statement is acquired before the transaction begins and released in finally after
        // endTransaction, so it is returned to the pool even when binding or execution throws.
        androidx.sqlite.db.SupportSQLiteStatement _stmt = this.trimStatement.acquire();
        this.database.beginTransaction();
        try {
            // The same key fills all three placeholders. A null key binds NULL, and because appKey
            // = NULL is never true in SQL, the count is zero and nothing is deleted.
            if (appKey == null) {
                _stmt.bindNull(1);
            } else {
                _stmt.bindString(1, appKey);
            }
            if (appKey == null) {
                _stmt.bindNull(2);
            } else {
                _stmt.bindString(2, appKey);
            }
            if (appKey == null) {
                _stmt.bindNull(3);
            } else {
                _stmt.bindString(3, appKey);
            }
            _stmt.executeUpdateDelete();
            // Without this mark, endTransaction rolls the deletion back.
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.trimStatement.release(_stmt);
        }
    }

    @Override
    public void insertHistory(HistoryLine historyLine) {
        this.database.beginTransaction();
        try {
            // No trimming happens here; rows for an app key accumulate until deleteOldHistory is
            // called.
            this.insertionAdapter.insert(historyLine);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public Single<List<HistoryLine>> getRecentHistory(String appKey) {
        // The key is bound now on the caller's thread, but the query runs only when the Single is
        // subscribed. limit 0,10 yields at most the 10 newest rows by viewTime, and an empty list
        // when the key has no rows.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from history_line_table where appKey = ? order by viewTime desc limit 0,10", 1);
        if (appKey == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, appKey);
        }
        return Single.fromCallable(new Callable<List<HistoryLine>>() {
            @Override
            public List<HistoryLine> call() throws Exception {
                Cursor _cursor = HistoryLineDaoImpl.this.database.query(query);
                try {
                    // getCount sizes the list to the row count up front.
                    List<HistoryLine> _result = new ArrayList<HistoryLine>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        _result.add(readLineFromCursor(_cursor));
                    }
                    return _result;
                } finally {
                    // The cursor is closed even when reading a row throws.
                    _cursor.close();
                }
            }
            @Override
            public void finalize() {
                // The pooled query is handed back only when the callable is garbage-collected.
                // Until then, every subscription of the Single reuses the same bound query.
                query.release();
            }
        });
    }

    /**
     * Maps the cursor's current row to a new HistoryLine by looking up each column by name. A
     * column absent from the result gives index -1, which leaves that field at its default, so
     * projections lacking some columns still map. The lookups are repeated for every row.
     */
    public final HistoryLine readLineFromCursor(Cursor _cursor) {
        HistoryLine _model = new HistoryLine();
        int _cursorLineId = _cursor.getColumnIndex("lineId");
        int _cursorLineName = _cursor.getColumnIndex("lineName");
        int _cursorStartTime = _cursor.getColumnIndex("startTime");
        int _cursorEndTime = _cursor.getColumnIndex("endTime");
        int _cursorPrice = _cursor.getColumnIndex("price");
        int _cursorStartStation = _cursor.getColumnIndex("startStation");
        int _cursorEndStation = _cursor.getColumnIndex("endStation");
        int _cursorViewTime = _cursor.getColumnIndex("viewTime");
        int _cursorAppKey = _cursor.getColumnIndex("appKey");
        if (_cursorLineId != -1) {
            _model.lineId = _cursor.getString(_cursorLineId);
        }
        if (_cursorLineName != -1) {
            _model.lineName = _cursor.getString(_cursorLineName);
        }
        if (_cursorStartTime != -1) {
            _model.startTime = _cursor.getString(_cursorStartTime);
        }
        if (_cursorEndTime != -1) {
            _model.endTime = _cursor.getString(_cursorEndTime);
        }
        if (_cursorPrice != -1) {
            _model.price = _cursor.getString(_cursorPrice);
        }
        if (_cursorStartStation != -1) {
            _model.startStation = _cursor.getString(_cursorStartStation);
        }
        if (_cursorEndStation != -1) {
            _model.endStation = _cursor.getString(_cursorEndStation);
        }
        if (_cursorViewTime != -1) {
            _model.viewTime = _cursor.getLong(_cursorViewTime);
        }
        if (_cursorAppKey != -1) {
            _model.appKey = _cursor.getString(_cursorAppKey);
        }
        return _model;
    }
}
