/*
 * Declares the Room database for the history of viewed lines and returns one shared instance,
 * created on first request under double-checked locking.
 */
package com.fenvolin.xixianbus.busline.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import androidx.room.Room;

import app.busline.dao.HistoryLineDao;
import com.fenvolin.xixianbus.busline.model.HistoryLine;

@Database(entities = {HistoryLine.class}, version = 1, exportSchema = false)
public abstract class HistoryLineDatabase extends RoomDatabase {

    public abstract HistoryLineDao getHistoryLineDao();

    public static volatile HistoryLineDatabase instance;

    public static HistoryLineDatabase getInstance(Context context) {

        if (instance == null) {
            synchronized (HistoryLineDatabase.class) {
                if (instance == null) {
                    // No destructive fallback or main-thread permission is set, so a version
                    // change without a migration fails on open and DAO calls must run off the main
                    // thread.
                    instance =
                            Room.databaseBuilder(context.getApplicationContext(), HistoryLineDatabase.class, "history_line_table")
                                    .build();
                }
            }
        }
        return instance;
    }
}
