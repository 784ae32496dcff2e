/*
 * Carries out the SearchHistoryDao operations on one RoomDatabase: inserting, reading by app key,
 * deleting all rows of a key, and trimming a key's rows to the newest 10. Each write runs inside a
 * transaction that is marked successful only after its statement executes, so an exception rolls
 * it back. getHistory returns a Single whose query runs on subscription, with each row mapped by
 * readHistoryFromCursor. deleteByAppKey and trimByAppKey follow the same acquire, bind, execute
 * and release order, each on its own pooled statement.
 */
package app.busline.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.fenvolin.xixianbus.busline.model.SearchHistory;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class SearchHistoryDaoImpl implements SearchHistoryDao {
    /**
     * Every statement, transaction and query in this class runs against this database.
     */
    public final RoomDatabase database;

    /**
     * Writes one SearchHistory per call with INSERT OR REPLACE.
     */
    public final androidx.room.EntityInsertionAdapter<SearchHistory> insertionAdapter;

    /**
     * Pooled statement for deleteByAppKey; each acquire is paired with a release in that method.
     */
    public final SharedSQLiteStatement deleteStatement;

    /**
     * Pooled statement for trimByAppKey, paired with acquire and release the same way.
     */
    public final SharedSQLiteStatement trimStatement;

    public SearchHistoryDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new androidx.room.EntityInsertionAdapter<SearchHistory>(database) {
            @Override
            public String createQuery() {
                // The column order fixes the placeholder indexes: id is 1, searchTime is 7 and
                // latitude is 9. Backticks keep desc a column name, since DESC is an SQL keyword.
                return "INSERT OR REPLACE INTO `search_history_table`(`id`,`appKey`,`type`,`keyWord`,`title`,`desc`,`searchTime`,`longitude`,`latitude`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, SearchHistory searchHistory) {
                // id is a String field and may be null, in which case it is stored as SQL NULL.
                if (searchHistory.id == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, searchHistory.id);
                }
                if (searchHistory.appKey == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, searchHistory.appKey);
                }
                // type, searchTime, longitude and latitude are primitives, so they are bound
                // directly with no null branch.
                statement.bindLong(3, searchHistory.type);
                if (searchHistory.keyWord == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, searchHistory.keyWord);
                }
                if (searchHistory.title == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, searchHistory.title);
                }
                if (searchHistory.desc == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, searchHistory.desc);
                }
                statement.bindLong(7, searchHistory.searchTime);
                statement.bindDouble(8, searchHistory.longitude);
                statement.bindDouble(9, searchHistory.latitude);
            }
        };
        // Removes every search of one app key. Because the statement is pooled, repeated calls
        // reuse one compiled statement.
        this.deleteStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "delete from search_history_table where appKey = ?";
            }
        };
        // Keeps only the 10 most recent searches of an app key
        this.trimStatement = new SharedSQLiteStatement(database) {
            // count(keyWord) skips rows whose keyWord is NULL. The above-10 test therefore counts
            // only rows that have a keyword, while the id subquery orders every row of the key.
            @Override
            public String createQuery() {
                // The three placeholders are all the appKey. For 12 rows, limit 12 offset 10
                // selects the 2 oldest rows; 10 rows or fewer leaves the table untouched.
                return "delete from search_history_table where (select count(keyWord) from search_history_table where appKey = ?)> 10 and id in (select id from search_history_table where appKey = ? order by searchTime desc limit (select count(keyWord) from search_history_table where appKey = ?) offset 10 )";
            }
        };
    }

    @Override
    public void insert(SearchHistory history) {
        this.database.beginTransaction();
        try {
            // Only one row is added here; capping the count is left to a separate trimByAppKey
            // call.
            this.insertionAdapter.insert(history);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public Single<List<SearchHistory>> getHistory(String appKey) {
        // The key is bound now, and the query runs on subscription. It returns at most the 10
        // newest rows by searchTime.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from search_history_table where appKey = ? order by searchTime desc limit 0,10", 1);
        if (appKey == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, appKey);
        }
        return Single.fromCallable(new Callable<List<SearchHistory>>() {
            @Override
            public List<SearchHistory> call() throws Exception {
                Cursor _cursor = SearchHistoryDaoImpl.this.database.query(query);
                try {
                    // getCount sizes the list to the row count.
                    List<SearchHistory> _result = new ArrayList<SearchHistory>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        _result.add(readHistoryFromCursor(_cursor));
                    }
                    return _result;
                } finally {
                    // The cursor is closed even when reading a row throws.
                    _cursor.close();
                }
            }
            @Override
            public void finalize() {
                // The pooled query goes back only when the callable is garbage-collected, so
                // repeated subscriptions share the bound query.
                query.release();
            }
        });
    }

    /**
     * Maps the current row to a new SearchHistory by column name. A column absent from the result
     * (index -1) leaves its field at the default. type is read as an int, and the coordinates are
     * read as doubles.
     */
    public final SearchHistory readHistoryFromCursor(Cursor _cursor) {
        SearchHistory _model = new SearchHistory();
        int _cursorId = _cursor.getColumnIndex("id");
        int _cursorAppKey = _cursor.getColumnIndex("appKey");
        int _cursorType = _cursor.getColumnIndex("type");
        int _cursorKeyWord = _cursor.getColumnIndex("keyWord");
        int _cursorTitle = _cursor.getColumnIndex("title");
        int _cursorDesc = _cursor.getColumnIndex("desc");
        int _cursorSearchTime = _cursor.getColumnIndex("searchTime");
        int _cursorLongitude = _cursor.getColumnIndex("longitude");
        int _cursorLatitude = _cursor.getColumnIndex("latitude");
        if (_cursorId != -1) {
            _model.id = _cursor.getString(_cursorId);
        }
        if (_cursorAppKey != -1) {
            _model.appKey = _cursor.getString(_cursorAppKey);
        }
        if (_cursorType != -1) {
            _model.type = _cursor.getInt(_cursorType);
        }
        if (_cursorKeyWord != -1) {
            _model.keyWord = _cursor.getString(_cursorKeyWord);
        }
        if (_cursorTitle != -1) {
            _model.title = _cursor.getString(_cursorTitle);
        }
        if (_cursorDesc != -1) {
            _model.desc = _cursor.getString(_cursorDesc);
        }
        if (_cursorSearchTime != -1) {
            _model.searchTime = _cursor.getLong(_cursorSearchTime);
        }
        if (_cursorLongitude != -1) {
            _model.longitude = _cursor.getDouble(_cursorLongitude);
        }
        if (_cursorLatitude != -1) {
            _model.latitude = _cursor.getDouble(_cursorLatitude);
        }
        return _model;
    }

    @Override
    public void deleteByAppKey(String appKey) {
        // The statement is acquired before the transaction and released in finally after it ends,
        // so it returns to the pool on failure too.
        androidx.sqlite.db.SupportSQLiteStatement _stmt = this.deleteStatement.acquire();
        this.database.beginTransaction();
        try {
            // A null key binds NULL, which matches no row, so nothing is deleted.
            if (appKey == null) {
                _stmt.bindNull(1);
            } else {
                _stmt.bindString(1, appKey);
            }
            _stmt.executeUpdateDelete();
            // Without this mark, endTransaction rolls the deletion back.
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteStatement.release(_stmt);
        }
    }

    @Override
    public void trimByAppKey(String appKey) {
        androidx.sqlite.db.SupportSQLiteStatement _stmt = this.trimStatement.acquire();
        this.database.beginTransaction();
        try {
            // The same key fills all three placeholders of the trim query. A null key makes the
            // count zero, and nothing is deleted.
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
            // Without this mark, endTransaction undoes the trim.
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.trimStatement.release(_stmt);
        }
    }
}
