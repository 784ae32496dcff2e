/*
 * Carries out the SearchPoiHistoryDao operations on one RoomDatabase for stored places with a
 * name, an address and coordinates. Inserts, deleteAll and trimOld each run inside a transaction
 * that commits only after the statement succeeds. getHistory returns a Single whose query runs on
 * subscription and maps each row through readEntityFromCursor. Neither of the two delete
 * statements takes parameters, so both skip binding.
 */
package app.busline.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.fenvolin.xixianbus.busline.model.SearchPoiHistoryEntity;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class SearchPoiHistoryDaoImpl implements SearchPoiHistoryDao {
    /**
     * Every statement, transaction and query in this class runs against this database.
     */
    public final RoomDatabase database;

    public final androidx.room.EntityInsertionAdapter<SearchPoiHistoryEntity> insertionAdapter;

    /**
     * Pooled statement for deleteAll, which is acquired and released there.
     */
    public final SharedSQLiteStatement deleteAllStatement;

    /**
     * Pooled statement for trimOld, which is acquired and released there.
     */
    public final SharedSQLiteStatement trimStatement;

    public SearchPoiHistoryDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new androidx.room.EntityInsertionAdapter<SearchPoiHistoryEntity>(database) {
            @Override
            public String createQuery() {
                // nullif(?, 0) stores a NULL id when the entity's id is 0. For an integer primary
                // key, SQLite then assigns the next id, while any other id replaces the row that
                // already has it.
                return "INSERT OR REPLACE INTO `search_poi_history_table`(`id`,`addressName`,`address`,`lat`,`lng`,`lastQueryTimes`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, SearchPoiHistoryEntity searchPoiHistoryEntity) {
                // The id is bound as a long. A value of 0 is the one that the query above turns
                // into NULL.
                statement.bindLong(1, searchPoiHistoryEntity.id);
                if (searchPoiHistoryEntity.addressName == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, searchPoiHistoryEntity.addressName);
                }
                if (searchPoiHistoryEntity.address == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, searchPoiHistoryEntity.address);
                }
                statement.bindDouble(4, searchPoiHistoryEntity.lat);
                statement.bindDouble(5, searchPoiHistoryEntity.lng);
                // lastQueryTimes is the sort key for both the read and the trim.
                statement.bindLong(6, searchPoiHistoryEntity.lastQueryTimes);
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "delete from search_poi_history_table";
            }
        };
        // Keeps only the 10 most recently queried places
        this.trimStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // With 14 rows, the subquery lists the 10 newest ids, and the other 4 rows are
                // deleted. With 10 rows or fewer, every id is in the list, and nothing is removed.
                return "delete from search_poi_history_table where id not in (select id from search_poi_history_table order by lastQueryTimes desc limit 0,10)";
            }
        };
    }

    @Override
    public void insert(SearchPoiHistoryEntity entity) {
        this.database.beginTransaction();
        try {
            // No trimming happens here; the table grows until trimOld runs.
            this.insertionAdapter.insert(entity);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public Single<List<SearchPoiHistoryEntity>> getHistory() {
        // The query has no placeholders, so no arguments are bound. It returns at most 30 rows,
        // newest first.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from search_poi_history_table order by lastQueryTimes desc limit 0,30", 0);
        return Single.fromCallable(new Callable<List<SearchPoiHistoryEntity>>() {
            @Override
            public List<SearchPoiHistoryEntity> call() throws Exception {
                Cursor _cursor = SearchPoiHistoryDaoImpl.this.database.query(query);
                try {
                    // getCount sizes the list to the row count.
                    List<SearchPoiHistoryEntity> _result = new ArrayList<SearchPoiHistoryEntity>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        _result.add(readEntityFromCursor(_cursor));
                    }
                    return _result;
                } finally {
                    // The cursor is closed even when reading a row throws.
                    _cursor.close();
                }
            }
            @Override
            public void finalize() {
                // The pooled query is returned only when the callable is garbage-collected.
                query.release();
            }
        });
    }

    /**
     * Maps the current row to a new SearchPoiHistoryEntity by column name. A missing column leaves
     * its field at the default, and id is read with getInt.
     */
    public final SearchPoiHistoryEntity readEntityFromCursor(Cursor _cursor) {
        SearchPoiHistoryEntity _model = new SearchPoiHistoryEntity();
        int _cursorId = _cursor.getColumnIndex("id");
        int _cursorAddressName = _cursor.getColumnIndex("addressName");
        int _cursorAddress = _cursor.getColumnIndex("address");
        int _cursorLat = _cursor.getColumnIndex("lat");
        int _cursorLng = _cursor.getColumnIndex("lng");
        int _cursorLastQueryTimes = _cursor.getColumnIndex("lastQueryTimes");
        if (_cursorId != -1) {
            _model.id = _cursor.getInt(_cursorId);
        }
        if (_cursorAddressName != -1) {
            _model.addressName = _cursor.getString(_cursorAddressName);
        }
        if (_cursorAddress != -1) {
            _model.address = _cursor.getString(_cursorAddress);
        }
        if (_cursorLat != -1) {
            _model.lat = _cursor.getDouble(_cursorLat);
        }
        if (_cursorLng != -1) {
            _model.lng = _cursor.getDouble(_cursorLng);
        }
        if (_cursorLastQueryTimes != -1) {
            _model.lastQueryTimes = _cursor.getLong(_cursorLastQueryTimes);
        }
        return _model;
    }

    @Override
    public void deleteAll() {
        androidx.sqlite.db.SupportSQLiteStatement _stmt = this.deleteAllStatement.acquire();
        this.database.beginTransaction();
        try {
            // Empties the whole table, since the statement has no filter.
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteAllStatement.release(_stmt);
        }
    }

    @Override
    public void trimOld() {
        androidx.sqlite.db.SupportSQLiteStatement _stmt = this.trimStatement.acquire();
        this.database.beginTransaction();
        try {
            // The statement has no parameters, so it executes straight after acquire, and the
            // transaction commits only if it succeeds.
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.trimStatement.release(_stmt);
        }
    }
}
