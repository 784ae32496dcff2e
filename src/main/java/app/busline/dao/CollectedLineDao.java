/*
 * Room data-access interface for collected_line_table. Every query and update filters on appKey.
 * Single rows are addressed by the pair lineId and collectionStationId, and remind = 1 marks the
 * lines that have a reminder. Methods returning Single run their SQL only when subscribed; the
 * List and void methods run at once on the calling thread.
 */
package app.busline.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.fenvolin.xixianbus.busline.model.CollectedLine;

import io.reactivex.Single;

import java.util.List;

@Dao
public interface CollectedLineDao {
    /**
     * REPLACE makes an inserted row that clashes with an existing row on a unique key overwrite
     * that row instead of failing, so saving a line again updates it.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertLines(List<CollectedLine> lines);

    @Query("delete from collected_line_table where lineId = :lineId and " +
            "collectionStationId = :collectionStationId and appKey = :appKey ")
    void deleteLine(String lineId, String collectionStationId, String appKey);

    /**
     * limit 0,10 means offset 0 and count 10, so at most the ten rows with the greatest updateTime
     * come back, newest first.
     */
    @Query("select * from collected_line_table where appKey = :appKey order by updateTime desc limit 0,10")
    Single<List<CollectedLine>> getRecentLines(String appKey);

    @Query("select * from collected_line_table where remind = 1 and appKey = :appKey")
    Single<List<CollectedLine>> getRemindLines(String appKey);

    @Query("select * from collected_line_table where lineId = :lineId and collectionStationId " +
            "= :collectionStationId and remind = 1 and appKey = :appKey")
    List<CollectedLine> getRemindLinesForStation(String lineId, String collectionStationId, String appKey);

    @Query("select count(lineId) from collected_line_table where remind = 1 and appKey = :appKey")
    Single<Integer> countRemindLines(String appKey);

    @Query("update collected_line_table set remind = :remind where lineId = :lineId and " +
            "collectionStationId = :collectionStationId and appKey = :appKey")
    void updateRemind(String lineId, String collectionStationId, int remind, String appKey);

    @Query("select * from collected_line_table where lineId = :lineId and collectionStationId = :collectionStationId and appKey = :appKey")
    Single<List<CollectedLine>> observeLinesForStation(String lineId, String collectionStationId, String appKey);

    @Query("select * from collected_line_table where lineId = :lineId and collectionStationId " +
            "= :collectionStationId and remind = 1 and appKey = :appKey")
    Single<List<CollectedLine>> observeRemindLinesForStation(String lineId, String collectionStationId, String appKey);

    @Query("select * from collected_line_table where lineId = :lineId and collectionStationId = :collectionStationId and appKey = :appKey")
    List<CollectedLine> getLinesForStation(String lineId, String collectionStationId, String appKey);
}
