package app.busline.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import c.w.h_2;
import c.w.i_2;

import com.fenvolin.xixianbus.busline.model.SearchPoiHistoryEntity;

import f.a.u;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room-style implementation of SearchPoiHistoryDao; each write is wrapped in a transaction.
 */
public final class SearchPoiHistoryDaoImpl implements SearchPoiHistoryDao {
    public final RoomDatabase database;

    public final c.w.c_2<SearchPoiHistoryEntity> insertionAdapter;

    public final i_2 deleteAllStatement;

    public final i_2 trimStatement;

    public SearchPoiHistoryDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new c.w.c_2<SearchPoiHistoryEntity>(database) {
            @Override
            public String d() {
                // nullif(?, 0) turns an id of 0 into NULL, so a new entity gets an auto-assigned
                // id while a non-zero id replaces that row.
                return "INSERT OR REPLACE INTO `search_poi_history_table`(`id`,`addressName`,`address`,`lat`,`lng`,`lastQueryTimes`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            @Override
            public void g(c.y.a.f_2 statement, SearchPoiHistoryEntity searchPoiHistoryEntity) {
                // An unset id is the int default 0, which the SQL turns into a new row.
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
                statement.bindLong(6, searchPoiHistoryEntity.lastQueryTimes);
            }
        };
        this.deleteAllStatement = new i_2(database) {
            @Override
            public String d() {
                return "delete from search_poi_history_table";
            }
        };
        // Keeps only the 10 most recently queried places
        this.trimStatement = new i_2(database) {
            @Override
            public String d() {
                // Deletes every row outside the 10 newest by lastQueryTimes; if several rows share
                // a lastQueryTimes value at the cut, which one survives is not fixed.
                return "delete from search_poi_history_table where id not in (select id from search_poi_history_table order by lastQueryTimes desc limit 0,10)";
            }
        };
    }

    @Override
    public void insert(SearchPoiHistoryEntity entity) {
        this.database.b();
        try {
            this.insertionAdapter.i(entity);
            this.database.q();
        } finally {
            this.database.f();
        }
    }

    @Override
    public u<List<SearchPoiHistoryEntity>> getHistory() {
        // Takes no arguments, hence 0 bind slots. The limit of 30 is higher than the trim limit of
        // 10, so more than 10 rows come back only when trimOld has not run.
        final h_2 query = h_2.e("select * from search_poi_history_table order by lastQueryTimes desc limit 0,30", 0);
        return u.g(new Callable<List<SearchPoiHistoryEntity>>() {
            @Override
            public List<SearchPoiHistoryEntity> call() throws Exception {
                Cursor _cursor = SearchPoiHistoryDaoImpl.this.database.o(query);
                try {
                    List<SearchPoiHistoryEntity> _result = new ArrayList<SearchPoiHistoryEntity>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        _result.add(readEntityFromCursor(_cursor));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
            @Override
            public void finalize() {
                query.i();
            }
        });
    }

    public final SearchPoiHistoryEntity readEntityFromCursor(Cursor _cursor) {
        SearchPoiHistoryEntity _model = new SearchPoiHistoryEntity();
        int _cursorId = _cursor.getColumnIndex("id");
        int _cursorAddressName = _cursor.getColumnIndex("addressName");
        int _cursorAddress = _cursor.getColumnIndex("address");
        int _cursorLat = _cursor.getColumnIndex("lat");
        int _cursorLng = _cursor.getColumnIndex("lng");
        int _cursorLastQueryTimes = _cursor.getColumnIndex("lastQueryTimes");
        if (_cursorId != -1) {
            // id is read with getInt, while the insert binds it as a long.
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
        c.y.a.f_2 _stmt = this.deleteAllStatement.a();
        this.database.b();
        try {
            _stmt.executeUpdateDelete();
            this.database.q();
        } finally {
            this.database.f();
            this.deleteAllStatement.f(_stmt);
        }
    }

    @Override
    public void trimOld() {
        c.y.a.f_2 _stmt = this.trimStatement.a();
        this.database.b();
        try {
            _stmt.executeUpdateDelete();
            this.database.q();
        } finally {
            this.database.f();
            this.trimStatement.f(_stmt);
        }
    }
}
