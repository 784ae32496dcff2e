/*
 * Declares the operations on history rows in transfer_history_table, with no app-key filter in any
 * query: a replacing insert, a read, a full delete and a trim. Both the read and the trim order
 * rows by lastQueryTimes.
 */
package app.busline.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.fenvolin.xixianbus.busline.model.TransferHistoryEntity;

import io.reactivex.Single;

import java.util.List;

@Dao
public interface TransferHistoryDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(TransferHistoryEntity history);

    /**
     * At most 10 rows, newest lastQueryTimes first. An empty table gives an empty list.
     */
    @Query("select * from  transfer_history_table order by lastQueryTimes desc limit 0,10")
    Single<List<TransferHistoryEntity>> getHistory();

    @Query("delete from transfer_history_table")
    void deleteAll();

    /**
     * With 12 rows, the subquery lists the 10 newest ids, and the 2 oldest rows are deleted. With
     * 10 rows or fewer, the table is left as it is.
     */
    @Query("delete from transfer_history_table where id not in (select id from  transfer_history_table order by lastQueryTimes desc limit 0,10)")
    void trimOld();
}
