/*
 * Runs the collected-line queries through Room's low-level helpers. The constructor builds an
 * insertion adapter and two shared prepared statements once, and each read acquires a pooled
 * RoomSQLiteQuery. Writes bind their arguments into a shared statement, run inside a database
 * transaction and hand the statement back in finally. Reads either run at once (the List methods)
 * or sit inside Single.fromCallable so the query runs on subscription. Every result row becomes a
 * CollectedLine through mapCursorToLine, which finds columns by name.
 */
package app.busline.dao;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.RoomDatabase;

import com.fenvolin.xixianbus.busline.model.CollectedLine;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class CollectedLineDaoImpl implements CollectedLineDao {
    /**
     * Every statement and query runs against this database, and its beginTransaction and
     * endTransaction calls bracket each write.
     */
    public final RoomDatabase database;

    /**
     * Binds the fields of each CollectedLine to the 21 placeholders of an INSERT OR REPLACE;
     * insertLines uses it.
     */
    public final androidx.room.EntityInsertionAdapter<CollectedLine> insertionAdapter;

    /**
     * Shared prepared statement for deleteLine: it is acquired before binding and released in
     * finally on each call.
     */
    public final androidx.room.SharedSQLiteStatement deleteLineStatement;

    /**
     * Shared prepared statement for updateRemind, acquired and released on each call in the same
     * way as deleteLineStatement.
     */
    public final androidx.room.SharedSQLiteStatement updateRemindStatement;

    public CollectedLineDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new androidx.room.EntityInsertionAdapter<CollectedLine>(database) {
            @Override
            public String createQuery() {
                // The column order here fixes the placeholder numbers used in bind: lineId is 1
                // and stopsFromCurrentStation is 21. A new column must be added to both lists at
                // the same position.
                return "INSERT OR REPLACE INTO `collected_line_table`(`lineId`,`remoteId`,`appKey`,`lineName`,`price`,`endBusStation`,`startBusStation`," +
                        "`createTime`,`updateTime`,`loginAccountId`,`loginName`,`status`,`collectionStation`,`collectionStationId`,`longitudeInfo`,`latitudeInfo`," +
                        "`remind`,`topStatus`,`busiType`,`departureInfo`,`stopsFromCurrentStation`) VALUES (?,?,?,?,?,?,?," +
                        "?,?,?,?,?,?,?,?,?," +
                        "?,?,?,?,?)";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, CollectedLine value) {
                // Each String field that is null is bound as NULL, because bindString rejects
                // null. Every other String value goes to bindString at the same number.
                if (value.getLineId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getLineId());
                }
                // remoteId, status, remind and topStatus go straight to bindLong with no null
                // check, so these columns are always written as integers.
                statement.bindLong(2, value.getRemoteId());
                if (value.getAppKey() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getAppKey());
                }
                if (value.getLineName() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getLineName());
                }
                if (value.getPrice() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getPrice());
                }
                if (value.getEndBusStation() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getEndBusStation());
                }
                if (value.getStartBusStation() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getStartBusStation());
                }
                if (value.getCreateTime() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.getCreateTime());
                }
                if (value.getUpdateTime() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value.getUpdateTime());
                }
                if (value.getLoginAccountId() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, value.getLoginAccountId());
                }
                if (value.getLoginName() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, value.getLoginName());
                }
                statement.bindLong(12, value.getStatus());
                if (value.getCollectionStation() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, value.getCollectionStation());
                }
                if (value.getCollectionStationId() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, value.getCollectionStationId());
                }
                if (value.getLongitudeInfo() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, value.getLongitudeInfo());
                }
                if (value.getLatitudeInfo() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, value.getLatitudeInfo());
                }
                statement.bindLong(17, value.getRemind());
                statement.bindLong(18, value.getTopStatus());

                if (value.getBusiType() == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, value.getBusiType());
                }
                if (value.getDepartureInfo() == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, value.getDepartureInfo());
                }

                // stopsFromCurrentStation is the one nullable number. A null value stays NULL in
                // the column, so mapCursorToLine can tell it apart from 0.
                if (value.getStopsFromCurrentStation() == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindLong(21, value.getStopsFromCurrentStation());
                }
            }
        };
        new androidx.room.EntityDeletionOrUpdateAdapter<CollectedLine>(database) {
            @Override
            public String createQuery() {
                // Sets every column, and then placeholders 22 and 23 in the WHERE clause pick the
                // row by lineId and collectionStationId.
                return "UPDATE OR REPLACE `collected_line_table` SET `lineId` = ?,`remoteId` = ?,`appKey` = ?,`lineName` = ?,`price` = ?,`endBusStation` = ?," +
                        "`startBusStation` = ?,`createTime` = ?,`updateTime` = ?,`loginAccountId` = ?,`loginName` = ?,`status` = ?,`collectionStation` = ?," +
                        "`collectionStationId` = ?,`longitudeInfo` = ?,`latitudeInfo` = ?,`remind` = ?,`topStatus` = ?,`busiType` = ?,`departureInfo` = ?," +
                        "`stopsFromCurrentStation` = ? WHERE `lineId` = ? AND `collectionStationId` = ?";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, CollectedLine value) {
                // The 21 columns in the order of the insert above, then the key of the row updated.
                Object[] values = {value.getLineId(), value.getRemoteId(), value.getAppKey(), value.getLineName(),
                        value.getPrice(), value.getEndBusStation(), value.getStartBusStation(), value.getCreateTime(),
                        value.getUpdateTime(), value.getLoginAccountId(), value.getLoginName(), value.getStatus(),
                        value.getCollectionStation(), value.getCollectionStationId(), value.getLongitudeInfo(),
                        value.getLatitudeInfo(), value.getRemind(), value.getTopStatus(), value.getBusiType(),
                        value.getDepartureInfo(), value.getStopsFromCurrentStation(), value.getLineId(),
                        value.getCollectionStationId()};
                // Placeholders count from 1, so array slot i binds to i + 1; for example
                // values[11], status, goes to placeholder 12. Number values go through bindLong
                // and all other values through toString and bindString.
                for (int i = 0; i < values.length; i++) {
                    if (values[i] == null) {
                        statement.bindNull(i + 1);
                    } else if (values[i] instanceof Number) {
                        statement.bindLong(i + 1, ((Number) values[i]).longValue());
                    } else {
                        statement.bindString(i + 1, values[i].toString());
                    }
                }
            }
        };
        // Three placeholders, in the order deleteLine binds them: lineId, collectionStationId,
        // appKey.
        this.deleteLineStatement = new androidx.room.SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "delete from collected_line_table where lineId = ? and collectionStationId = ? and appKey = ? ";
            }
        };
        new androidx.room.SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "delete from collected_line_table where (select count(lineId) from collected_line_table where appKey = ?)> 10 and lineId in (select lineId from collected_line_table where appKey = ? order by updateTime desc limit (select count(lineId) from collected_line_table where appKey = ?) offset 10 )";
            }
        };
        // remind is placeholder 1 because the SET clause comes before the three WHERE
        // placeholders, and updateRemind binds them in that order.
        this.updateRemindStatement = new androidx.room.SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "update collected_line_table set remind = ? where lineId = ? and collectionStationId = ? and appKey = ?";
            }
        };
        new androidx.room.SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "delete from collected_line_table";
            }
        };
    }

    @Override
    public void insertLines(List<CollectedLine> lines) {
        // One transaction wraps the whole list, so the rows are written together. If insert
        // throws, setTransactionSuccessful is skipped and endTransaction rolls every row back. An
        // empty list writes nothing.
        database.beginTransaction();
        try {
            insertionAdapter.insert(lines);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void deleteLine(String lineId, String collectionStationId, String appKey) {
        // The statement is acquired before the transaction and released after it ends, inside
        // finally, so it goes back even when binding or executing throws.
        final androidx.sqlite.db.SupportSQLiteStatement stmt = deleteLineStatement.acquire();
        database.beginTransaction();
        try {
            int _argIndex = 1;
            // A null argument is bound as NULL, and SQL's = never matches NULL, so a null lineId,
            // station id or appKey deletes no rows.
            if (lineId == null) {
                stmt.bindNull(_argIndex);
            } else {
                stmt.bindString(_argIndex, lineId);
            }
            _argIndex = 2;
            if (collectionStationId == null) {
                stmt.bindNull(_argIndex);
            } else {
                stmt.bindString(_argIndex, collectionStationId);
            }
            _argIndex = 3;
            if (appKey == null) {
                stmt.bindNull(_argIndex);
            } else {
                stmt.bindString(_argIndex, appKey);
            }
            // The count of deleted rows that executeUpdateDelete returns is ignored, so deleting a
            // line that is not stored gives no error.
            stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteLineStatement.release(stmt);
        }
    }

    @Override
    public Single<List<CollectedLine>> getRecentLines(String appKey) {
        final String sql = "select * from collected_line_table where appKey = ? order by updateTime desc limit 0,10";
        // The query is taken from Room's pool with room for one argument and bound now, before the
        // Single exists; the Callable reuses this same bound query.
        final androidx.room.RoomSQLiteQuery statement = androidx.room.RoomSQLiteQuery.acquire(sql, 1);
        int _argIndex = 1;
        if (appKey == null) {
            statement.bindNull(_argIndex);
        } else {
            statement.bindString(_argIndex, appKey);
        }
        // Nothing reaches the database until subscription. Each subscription calls call again with
        // the same arguments, on whatever scheduler the caller subscribes on.
        return Single.fromCallable(new Callable<List<CollectedLine>>() {
            @Override
            public List<CollectedLine> call() throws Exception {
                final Cursor _cursor = database.query(statement);
                try {
                    // getCount sizes the list up front. When no row matches, the Single emits an
                    // empty list, not an error.
                    final List<CollectedLine> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        _result.add(mapCursorToLine(_cursor));
                    }
                    return _result;
                } finally {
                    // Closing the cursor in finally frees it even if mapping a row throws. The
                    // query itself stays bound for later subscriptions.
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                // finalize runs when the Callable is garbage-collected, and release hands the
                // query back to Room's pool.
                statement.release();
            }
        });
    }

    @Override
    public Single<List<CollectedLine>> getRemindLines(String appKey) {
        // Only rows whose remind equals 1 are returned. The SQL requests no order, so the rows
        // come back in whatever order SQLite produces.
        final String sql = "select * from collected_line_table where remind = 1 and appKey = ?";
        final androidx.room.RoomSQLiteQuery statement = androidx.room.RoomSQLiteQuery.acquire(sql, 1);
        int _argIndex = 1;
        if (appKey == null) {
            statement.bindNull(_argIndex);
        } else {
            statement.bindString(_argIndex, appKey);
        }
        return Single.fromCallable(new Callable<List<CollectedLine>>() {
            @Override
            public List<CollectedLine> call() throws Exception {
                final Cursor _cursor = database.query(statement);
                try {
                    final List<CollectedLine> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        _result.add(mapCursorToLine(_cursor));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                statement.release();
            }
        });
    }

    @Override
    public List<CollectedLine> getRemindLinesForStation(String lineId,
                                                                String collectionStationId, String appKey) {
        // Runs synchronously on the caller's thread. observeRemindLinesForStation runs the same
        // SQL through a Single.
        final String sql = "select * from collected_line_table where lineId = ? and collectionStationId = ? and remind = 1 and appKey = ?";
        final androidx.room.RoomSQLiteQuery statement = androidx.room.RoomSQLiteQuery.acquire(sql, 3);
        int _argIndex = 1;
        if (lineId == null) {
            statement.bindNull(_argIndex);
        } else {
            statement.bindString(_argIndex, lineId);
        }
        _argIndex = 2;
        if (collectionStationId == null) {
            statement.bindNull(_argIndex);
        } else {
            statement.bindString(_argIndex, collectionStationId);
        }
        _argIndex = 3;
        if (appKey == null) {
            statement.bindNull(_argIndex);
        } else {
            statement.bindString(_argIndex, appKey);
        }

            // Nothing keeps the query after this call, so it is released in finally right after
            // the cursor closes.
            final Cursor _cursor = database.query(statement);
            try {
                final List<CollectedLine> _result = new ArrayList<>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    _result.add(mapCursorToLine(_cursor));
                }
                return _result;
            } finally {
                _cursor.close();
                statement.release();
            }
    }

    @Override
    public Single<Integer> countRemindLines(String appKey) {
        final String sql = "select count(lineId) from collected_line_table where remind = 1 and appKey = ?";
        final androidx.room.RoomSQLiteQuery statement = androidx.room.RoomSQLiteQuery.acquire(sql, 1);
        int _argIndex = 1;
        if (appKey == null) {
            statement.bindNull(_argIndex);
        } else {
            statement.bindString(_argIndex, appKey);
        }
        return Single.fromCallable(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                final Cursor _cursor = database.query(statement);
                try {
                    final Integer _result;
                    // count(lineId) always yields exactly one row, with 0 when nothing matches, so
                    // this branch is taken and the result is a number. count skips rows whose
                    // lineId is NULL.
                    if (_cursor.moveToFirst()) {
                        final Integer _tmp;
                        if (_cursor.isNull(0)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(0);
                        }
                        _result = _tmp;
                    } else {
                        _result = null;
                    }
                    // Reached only if no row or a NULL came back; the exception makes the Single
                    // fail instead of emitting null.
                    if(_result == null) {
                        throw new EmptyResultSetException("Query returned empty result set: " + statement.getSql());
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                statement.release();
            }
        });
    }

    @Override
    public void updateRemind(String lineId, String collectionStationId, int remind, String appKey) {
        final androidx.sqlite.db.SupportSQLiteStatement stmt = updateRemindStatement.acquire();
        database.beginTransaction();
        try {
            int _argIndex = 1;
            // remind is bound first to match the SET placeholder. For example, updateRemind("L1",
            // "S2", 0, key) runs set remind = 0 where lineId = 'L1' and collectionStationId = 'S2'
            // and appKey = key.
            stmt.bindLong(_argIndex, remind);
            _argIndex = 2;
            if (lineId == null) {
                stmt.bindNull(_argIndex);
            } else {
                stmt.bindString(_argIndex, lineId);
            }
            _argIndex = 3;
            if (collectionStationId == null) {
                stmt.bindNull(_argIndex);
            } else {
                stmt.bindString(_argIndex, collectionStationId);
            }
            _argIndex = 4;
            if (appKey == null) {
                stmt.bindNull(_argIndex);
            } else {
                stmt.bindString(_argIndex, appKey);
            }
            // When no row matches, or a key argument is null, no row changes and no error is
            // raised.
            stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            updateRemindStatement.release(stmt);
        }
    }

    @Override
    public Single<List<CollectedLine>> observeLinesForStation(String lineId, String collectionStationId, String appKey) {
        // Same filter as getLinesForStation, but the query waits for subscription. It runs once
        // per subscription and does not keep watching the table for later changes.
        final String sql = "select * from collected_line_table where lineId = ? and collectionStationId = ? and appKey = ?";
        final androidx.room.RoomSQLiteQuery statement = androidx.room.RoomSQLiteQuery.acquire(sql, 3);
        int _argIndex = 1;
        if (lineId == null) {
            statement.bindNull(_argIndex);
        } else {
            statement.bindString(_argIndex, lineId);
        }
        _argIndex = 2;
        if (collectionStationId == null) {
            statement.bindNull(_argIndex);
        } else {
            statement.bindString(_argIndex, collectionStationId);
        }
        _argIndex = 3;
        if (appKey == null) {
            statement.bindNull(_argIndex);
        } else {
            statement.bindString(_argIndex, appKey);
        }
        return Single.fromCallable(new Callable<List<CollectedLine>>() {
            @Override
            public List<CollectedLine> call() throws Exception {
                final Cursor _cursor = database.query(statement);
                try {
                    final List<CollectedLine> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        _result.add(mapCursorToLine(_cursor));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                statement.release();
            }
        });
    }

    @Override
    public Single<List<CollectedLine>> observeRemindLinesForStation(String lineId, String collectionStationId, String appKey) {
        // Same SQL as getRemindLinesForStation, but the query waits for subscription and is
        // released in finalize rather than right after reading.
        final String sql = "select * from collected_line_table where lineId = ? and collectionStationId = ? and remind = 1 and appKey = ?";
        final androidx.room.RoomSQLiteQuery statement = androidx.room.RoomSQLiteQuery.acquire(sql, 3);
        int _argIndex = 1;
        if (lineId == null) {
            statement.bindNull(_argIndex);
        } else {
            statement.bindString(_argIndex, lineId);
        }
        _argIndex = 2;
        if (collectionStationId == null) {
            statement.bindNull(_argIndex);
        } else {
            statement.bindString(_argIndex, collectionStationId);
        }
        _argIndex = 3;
        if (appKey == null) {
            statement.bindNull(_argIndex);
        } else {
            statement.bindString(_argIndex, appKey);
        }
        return Single.fromCallable(new Callable<List<CollectedLine>>() {
            @Override
            public List<CollectedLine> call() throws Exception {
                final Cursor _cursor = database.query(statement);
                try {
                    final List<CollectedLine> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        _result.add(mapCursorToLine(_cursor));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                statement.release();
            }
        });
    }

    @Override
    public List<CollectedLine> getLinesForStation(String lineId, String collectionStationId, String appKey) {
        // Synchronous counterpart of observeLinesForStation: it returns every row for the line,
        // station and key, whatever the row's remind value.
        final String sql = "select * from collected_line_table where lineId = ? and collectionStationId = ? and appKey = ?";
        final androidx.room.RoomSQLiteQuery statement = androidx.room.RoomSQLiteQuery.acquire(sql, 3);
        int _argIndex = 1;
        if (lineId == null) {
            statement.bindNull(_argIndex);
        } else {
            statement.bindString(_argIndex, lineId);
        }
        _argIndex = 2;
        if (collectionStationId == null) {
            statement.bindNull(_argIndex);
        } else {
            statement.bindString(_argIndex, collectionStationId);
        }
        _argIndex = 3;
        if (appKey == null) {
            statement.bindNull(_argIndex);
        } else {
            statement.bindString(_argIndex, appKey);
        }
        final Cursor _cursor = database.query(statement);
        try {
            final List<CollectedLine> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                _result.add(mapCursorToLine(_cursor));
            }
            return _result;
        } finally {
            _cursor.close();
            statement.release();
        }
    }

    /**
     * Maps the row the cursor is on; callers move the cursor with moveToNext first. Columns are
     * looked up by name on every call, so a select that returns only some of the columns still
     * maps.
     */
    public final CollectedLine mapCursorToLine(Cursor cursor) {
        final CollectedLine line = new CollectedLine();
        final int _cursorIndexOfID = cursor.getColumnIndex("lineId");
        final int _cursorIndexOfRemoteId = cursor.getColumnIndex("remoteId");
        final int _cursorIndexOfAppKey = cursor.getColumnIndex("appKey");
        final int _cursorIndexOfLineName = cursor.getColumnIndex("lineName");
        final int _cursorIndexOfPrice = cursor.getColumnIndex("price");
        final int _cursorIndexOfEndBusStation = cursor.getColumnIndex("endBusStation");
        final int _cursorIndexOfStartBusStation = cursor.getColumnIndex("startBusStation");
        final int _cursorIndexOfCreateTime = cursor.getColumnIndex("createTime");
        final int _cursorIndexOfUpdateTime = cursor.getColumnIndex("updateTime");
        final int _cursorIndexOfLoginAccountId = cursor.getColumnIndex("loginAccountId");
        final int _cursorIndexOfLoginName = cursor.getColumnIndex("loginName");
        final int _cursorIndexOfStatus = cursor.getColumnIndex("status");
        final int _cursorIndexOfCollectionStation = cursor.getColumnIndex("collectionStation");
        final int _cursorIndexOfCollectionStationId = cursor.getColumnIndex("collectionStationId");
        final int _cursorIndexOfLongitudeInfo = cursor.getColumnIndex("longitudeInfo");
        final int _cursorIndexOfLatitudeInfo = cursor.getColumnIndex("latitudeInfo");
        final int _cursorIndexOfRemind = cursor.getColumnIndex("remind");
        final int _cursorIndexOfTopStatus = cursor.getColumnIndex("topStatus");

        final int _cursorIndexOfBusiType = cursor.getColumnIndex("busiType");
        final int _cursorIndexOfDepartureInfo = cursor.getColumnIndex("departureInfo");
        final int _cursorIndexOfStopsFromCurrentStation = cursor.getColumnIndex("stopsFromCurrentStation");

        // getColumnIndex gives -1 for a column that is not in the result, and the matching field
        // keeps the value a new CollectedLine starts with.
        if (_cursorIndexOfID != -1) line.setLineId(cursor.getString(_cursorIndexOfID));
        // Integer columns are read with getInt, so a NULL in remoteId, status, remind or topStatus
        // reads as 0.
        if (_cursorIndexOfRemoteId != -1) line.setRemoteId(cursor.getInt(_cursorIndexOfRemoteId));
        if (_cursorIndexOfAppKey != -1) line.setAppKey(cursor.getString(_cursorIndexOfAppKey));
        if (_cursorIndexOfLineName != -1) line.setLineName(cursor.getString(_cursorIndexOfLineName));
        if (_cursorIndexOfPrice != -1) line.setPrice(cursor.getString(_cursorIndexOfPrice));
        if (_cursorIndexOfEndBusStation != -1) {
            line.setEndBusStation(cursor.getString(_cursorIndexOfEndBusStation));
        }
        if (_cursorIndexOfStartBusStation != -1) {
            line.setStartBusStation(cursor.getString(_cursorIndexOfStartBusStation));
        }
        if (_cursorIndexOfCreateTime != -1) line.setCreateTime(cursor.getString(_cursorIndexOfCreateTime));
        if (_cursorIndexOfUpdateTime != -1) line.setUpdateTime(cursor.getString(_cursorIndexOfUpdateTime));
        if (_cursorIndexOfLoginAccountId != -1) {
            line.setLoginAccountId(cursor.getString(_cursorIndexOfLoginAccountId));
        }
        if (_cursorIndexOfLoginName != -1) line.setLoginName(cursor.getString(_cursorIndexOfLoginName));
        if (_cursorIndexOfStatus != -1) line.setStatus(cursor.getInt(_cursorIndexOfStatus));
        if (_cursorIndexOfCollectionStation != -1) {
            line.setCollectionStation(cursor.getString(_cursorIndexOfCollectionStation));
        }
        if (_cursorIndexOfCollectionStationId != -1) {
            line.setCollectionStationId(cursor.getString(_cursorIndexOfCollectionStationId));
        }
        if (_cursorIndexOfLongitudeInfo != -1) {
            line.setLongitudeInfo(cursor.getString(_cursorIndexOfLongitudeInfo));
        }
        if (_cursorIndexOfLatitudeInfo != -1) {
            line.setLatitudeInfo(cursor.getString(_cursorIndexOfLatitudeInfo));
        }
        if (_cursorIndexOfRemind != -1) line.setRemind(cursor.getInt(_cursorIndexOfRemind));
        if (_cursorIndexOfTopStatus != -1) line.setTopStatus(cursor.getInt(_cursorIndexOfTopStatus));


        if (_cursorIndexOfBusiType != -1) line.setBusiType(cursor.getString(_cursorIndexOfBusiType));
        if (_cursorIndexOfDepartureInfo != -1) {
            line.setDepartureInfo(cursor.getString(_cursorIndexOfDepartureInfo));
        }
        if (_cursorIndexOfStopsFromCurrentStation != -1) {
            // isNull is checked first, so a NULL stop count comes back as null, not 0, matching
            // how bind stores it.
            line.setStopsFromCurrentStation(cursor.isNull(_cursorIndexOfStopsFromCurrentStation)?null:cursor.getInt(_cursorIndexOfStopsFromCurrentStation));
        }
        return line;
    }
}
