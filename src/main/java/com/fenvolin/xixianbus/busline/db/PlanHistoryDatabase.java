/*
 * Declares the Room database, at version 2, that holds POI search history and transfer history as
 * two tables, and returns one shared instance created lazily under a class lock.
 */
package com.fenvolin.xixianbus.busline.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import androidx.room.Room;

import com.fenvolin.xixianbus.busline.model.SearchPoiHistoryEntity;
import com.fenvolin.xixianbus.busline.model.TransferHistoryEntity;

import app.busline.dao.SearchPoiHistoryDao;
import app.busline.dao.TransferHistoryDao;

@Database(entities = {SearchPoiHistoryEntity.class, TransferHistoryEntity.class}, version = 2, exportSchema = false)
public abstract class PlanHistoryDatabase extends RoomDatabase {

    // Both DAOs are taken from the same database, so their tables share one file and its
    // transactions.
    public abstract SearchPoiHistoryDao getSearchPoiHistoryDao();

    public abstract TransferHistoryDao getTransferHistoryDao();

    public static volatile PlanHistoryDatabase instance;

    public static PlanHistoryDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (PlanHistoryDatabase.class) {
                if (instance == null) {
                    RoomDatabase.Builder<PlanHistoryDatabase> builder =
                            Room.databaseBuilder(context.getApplicationContext(), PlanHistoryDatabase.class, "PlanHistoryDatabase.db");
                    // A version change without a migration wipes both history tables; main-thread
                    // queries stay disallowed.
                    builder.fallbackToDestructiveMigration();
                    instance = builder.build();
                }
            }
        }
        return instance;
    }
}
