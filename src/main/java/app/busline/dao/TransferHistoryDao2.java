/*
 * Stores and reads transfer-history rows in the Room table transfer_history_table by implementing
 * TransferHistoryDao directly. The constructor prepares three reusable statements on the given
 * RoomDatabase: an insert-or-replace, a delete of every row, and a delete that keeps only the ten
 * rows with the largest lastQueryTimes. insert, deleteAll and trimOld each run synchronously
 * inside their own transaction. getHistory returns a Single that runs its query only when
 * subscribed and turns each cursor row into an entity through readEntity.
 */
package app.busline.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.fenvolin.xixianbus.busline.model.TransferHistoryEntity;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class TransferHistoryDao2 implements TransferHistoryDao {
   public final RoomDatabase database;
   /**
    * Builds and binds the insert statement for a TransferHistoryEntity, and the same instance
    * serves every insert call.
    */
   public final EntityInsertionAdapter<TransferHistoryEntity> insertionAdapter;
   public final SharedSQLiteStatement deleteAllAdapter;
   public final SharedSQLiteStatement deleteOldAdapter;

   public TransferHistoryDao2(RoomDatabase database) {
      this.database = database;
      this.insertionAdapter = new EntityInsertionAdapter<TransferHistoryEntity>(database) {
         @Override
         public String createQuery() {
            // nullif turns an id of 0 into NULL, so an entity with no assigned id is inserted
            // without one. Under OR REPLACE, a row that clashes with an existing row on a unique
            // key replaces that row.
            return "INSERT OR REPLACE INTO `transfer_history_table`(`id`,`startPosition`,`startLat`,`startLng`,`startType`,`endPosition`,`endLat`,`endLng`,`endType`,`lastQueryTimes`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
         }

         @Override
         public void bind(SupportSQLiteStatement stmt, TransferHistoryEntity value) {
            // Bind indexes 1 to 10 follow the column order in createQuery, so adding or moving a
            // column means changing both places together.
            stmt.bindLong(1, value.id);
            // Null strings go through bindNull because bindString throws when given a null value.
            if (value.startPosition == null) {
               stmt.bindNull(2);
            } else {
               stmt.bindString(2, value.startPosition);
            }

            stmt.bindDouble(3, value.startLat);
            stmt.bindDouble(4, value.startLng);
            stmt.bindLong(5, value.startType);
            if (value.endPosition == null) {
               stmt.bindNull(6);
            } else {
               stmt.bindString(6, value.endPosition);
            }

            stmt.bindDouble(7, value.endLat);
            stmt.bindDouble(8, value.endLng);
            stmt.bindLong(9, value.endType);
            stmt.bindLong(10, value.lastQueryTimes);
         }
      };
      this.deleteAllAdapter = new SharedSQLiteStatement(database) {
         @Override
         public String createQuery() {
            String query = "delete from transfer_history_table";
            return query;
         }
      };
      this.deleteOldAdapter = new SharedSQLiteStatement(database) {
         @Override
         public String createQuery() {
            // limit 0,10 means offset 0 and count 10, so the ten most recently queried rows
            // survive. With 13 rows, the 3 with the smallest lastQueryTimes are deleted, and with
            // 10 or fewer rows nothing is deleted. When rows tie at tenth place, the query does
            // not fix which of them is kept.
            String query = "delete from transfer_history_table where id not in (select id from  transfer_history_table order by lastQueryTimes desc limit 0,10)";
            return query;
         }
      };
   }

   /**
    * getDatabase and readRow are static accessors that let the anonymous Callable in getHistory
    * reach the database and row reader of the enclosing DAO.
    */
   public static RoomDatabase getDatabase(TransferHistoryDao2 dao) {
      return dao.database;
   }

   public static TransferHistoryEntity readRow(TransferHistoryDao2 dao, Cursor cursor) {
      return dao.readEntity(cursor);
   }

   @Override
   public void insert(TransferHistoryEntity articleEntity) {
      // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
      // transaction back.
      this.database.beginTransaction();

      try {
         this.insertionAdapter.insert(articleEntity);
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
      }

   }

   @Override
   public void deleteAll() {
      // The shared statement is acquired before the transaction and released in finally, after
      // endTransaction, so it is returned for reuse whether or not the delete succeeds.
      SupportSQLiteStatement stmt = this.deleteAllAdapter.acquire();
      this.database.beginTransaction();

      try {
         stmt.executeUpdateDelete();
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
         this.deleteAllAdapter.release(stmt);
      }

   }

   @Override
   public Single<List<TransferHistoryEntity>> getHistory() {
      // The query object is acquired when getHistory is called, not when the Single is subscribed.
      // It has no bind arguments and reads the same ten newest rows that trimOld keeps.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from  transfer_history_table order by lastQueryTimes desc limit 0,10", 0);
      return Single.fromCallable(new Callable<List<TransferHistoryEntity>>() {
         @Override
         public List<TransferHistoryEntity> call() throws Exception {
            // This runs on whatever scheduler the Single is subscribed on, and each subscription
            // runs the query again.
            Cursor _cursor = getDatabase(TransferHistoryDao2.this).query(_statement);

            List _result;
            try {
               // The list is sized to the row count up front. An empty table yields an empty list
               // rather than an error.
               _result = new ArrayList(_cursor.getCount());

               while(_cursor.moveToNext()) {
                  TransferHistoryEntity _item = readRow(TransferHistoryDao2.this,_cursor);
                  _result.add(_item);
               }

               return _result;
            } finally {
               // The cursor is closed even when reading a row throws.
               _cursor.close();
            }
         }

         @Override
         public void finalize() {
            // The query object is handed back only when the garbage collector finalizes this
            // Callable, not after each call.
            _statement.release();
         }
      });
   }

   @Override
   public void trimOld() {
      // Follows the same acquire, transaction and release order as deleteAll.
      SupportSQLiteStatement stmt = this.deleteOldAdapter.acquire();
      this.database.beginTransaction();

      try {
         stmt.executeUpdateDelete();
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
         this.deleteOldAdapter.release(stmt);
      }

   }

   /**
    * Maps the cursor's current row to a new entity by column name, so it works with select *
    * whatever the column order. getColumnIndex returns -1 for a column missing from the result,
    * and that field then keeps the entity's default value.
    */
   public final TransferHistoryEntity readEntity(Cursor _cursor) {
      int _cursorIndexOfId = _cursor.getColumnIndex("id");
      int _cursorIndexOfStartPosition = _cursor.getColumnIndex("startPosition");
      int _cursorIndexOfStartLat = _cursor.getColumnIndex("startLat");
      int _cursorIndexOfStartLng = _cursor.getColumnIndex("startLng");
      int _cursorIndexOfStartType = _cursor.getColumnIndex("startType");
      int _cursorIndexOfEndPosition = _cursor.getColumnIndex("endPosition");
      int _cursorIndexOfEndLat = _cursor.getColumnIndex("endLat");
      int _cursorIndexOfEndLng = _cursor.getColumnIndex("endLng");
      int _cursorIndexOfEndType = _cursor.getColumnIndex("endType");
      int _cursorIndexOfLastQueryTimes = _cursor.getColumnIndex("lastQueryTimes");

      TransferHistoryEntity _entity = new TransferHistoryEntity();
      if (_cursorIndexOfId != -1) {
         _entity.id = _cursor.getInt(_cursorIndexOfId);
      }
      if (_cursorIndexOfStartPosition != -1) {
         _entity.startPosition = _cursor.getString(_cursorIndexOfStartPosition);
      }
      if (_cursorIndexOfStartLat != -1) {
         _entity.startLat = _cursor.getDouble(_cursorIndexOfStartLat);
      }
      if (_cursorIndexOfStartLng != -1) {
         _entity.startLng = _cursor.getDouble(_cursorIndexOfStartLng);
      }
      if (_cursorIndexOfStartType != -1) {
         _entity.startType = _cursor.getInt(_cursorIndexOfStartType);
      }
      if (_cursorIndexOfEndPosition != -1) {
         _entity.endPosition = _cursor.getString(_cursorIndexOfEndPosition);
      }
      if (_cursorIndexOfEndLat != -1) {
         _entity.endLat = _cursor.getDouble(_cursorIndexOfEndLat);
      }
      if (_cursorIndexOfEndLng != -1) {
         _entity.endLng = _cursor.getDouble(_cursorIndexOfEndLng);
      }
      if (_cursorIndexOfEndType != -1) {
         _entity.endType = _cursor.getInt(_cursorIndexOfEndType);
      }
      if (_cursorIndexOfLastQueryTimes != -1) {
         // lastQueryTimes is read as a long to match its bindLong in the insert, while id and the
         // two type columns are read as int.
         _entity.lastQueryTimes = _cursor.getLong(_cursorIndexOfLastQueryTimes);
      }
      return _entity;
   }
}
