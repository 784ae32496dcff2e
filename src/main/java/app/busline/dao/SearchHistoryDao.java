/*
 * Declares the operations on the search-keyword history in search_history_table, and each
 * operation is filtered by one app key. SearchHistoryDaoImpl carries them out. An insert replaces
 * the stored row on conflict, and a read returns at most the 10 newest rows by searchTime. The two
 * delete queries either clear all rows of a key or cut them down.
 */
package app.busline.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.fenvolin.xixianbus.busline.model.SearchHistory;

import io.reactivex.Single;

import java.util.List;

@Dao
public interface SearchHistoryDao {
    /**
     * A row that clashes on a unique or primary key replaces the stored row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(SearchHistory history);

    /**
     * A null appKey matches no row, because appKey = NULL is never true in SQL, so the list comes
     * back empty.
     */
    @Query("select * from search_history_table where appKey = :appKey order by searchTime desc limit 0,10")
    Single<List<SearchHistory>> getHistory(String appKey);

    @Query("delete from search_history_table where appKey = :appKey")
    void deleteByAppKey(String appKey);

    /**
     * Deletes everything past the 10 newest searchTime rows of appKey, row by row (by id).
     */
    @Query("delete from search_history_table where (select count(keyWord) from search_history_table where appKey = :appKey)> 10 and id in (select id from search_history_table where appKey = :appKey order by searchTime desc limit (select count(keyWord) from search_history_table where appKey = :appKey) offset 10 )")
    void trimByAppKey(String appKey);
}
