/*
 * Room DAO for history_line_table: it saves viewed lines, replacing clashing rows, and reads the
 * latest ten for an appKey.
 */
package app.busline.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.fenvolin.xixianbus.busline.model.HistoryLine;

import io.reactivex.Single;

import java.util.List;

@Dao
public interface HistoryLineDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertHistory(HistoryLine history);

    /**
     * With 13 rows for the key, limit 13 offset 10 picks the 3 oldest lineIds by viewTime, and
     * rows with those lineIds are deleted. With 10 rows or fewer, the count test deletes nothing.
     */
    @Query("delete from history_line_table where (select count(lineId) from history_line_table where appKey = :appKey)> 10 and lineId in (select lineId from history_line_table where appKey = :appKey order by viewTime desc limit (select count(lineId) " +
            "from history_line_table where appKey = :appKey) offset 10 )")
    void deleteOldHistory(String appKey);

    @Query("select * from history_line_table where appKey = :appKey order by viewTime desc limit 0,10")
    Single<List<HistoryLine>> getRecentHistory(String appKey);
}
