/*
 * Declares the operations on searched places in search_poi_history_table, and none of its queries
 * filters by app key. It covers a replacing insert, a read of the 30 most recently queried places,
 * removal of all rows, and a trim. SearchPoiHistoryDaoImpl carries them out.
 */
package app.busline.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.fenvolin.xixianbus.busline.model.SearchPoiHistoryEntity;

import io.reactivex.Single;

import java.util.List;

@Dao
public interface SearchPoiHistoryDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(SearchPoiHistoryEntity entity);

    /**
     * At most 30 rows, newest lastQueryTimes first.
     */
    @Query("select * from search_poi_history_table order by lastQueryTimes desc limit 0,30")
    Single<List<SearchPoiHistoryEntity>> getHistory();

    @Query("delete from search_poi_history_table")
    void deleteAll();

    /**
     * Keeps the 10 rows with the newest lastQueryTimes, fewer than the 30 that getHistory can
     * return.
     */
    @Query("delete from search_poi_history_table where id not in (select id from search_poi_history_table order by lastQueryTimes desc limit 0,10)")
    void trimOld();
}
