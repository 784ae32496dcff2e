/*
 * Declares the Room database for SearchHistory rows at schema version 1, and gives the process one
 * shared instance built lazily from the application context.
 */
package com.fenvolin.xixianbus.busline.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.busline.dao.SearchHistoryDao;

import com.fenvolin.xixianbus.busline.model.SearchHistory;

@Database(entities = {SearchHistory.class}, version = 1, exportSchema = false)
public abstract class SearchHistoryDatabase extends RoomDatabase {
    public static volatile SearchHistoryDatabase INSTANCE;

    public abstract SearchHistoryDao getSearchHistoryDao();

    // Double-checked locking on the class: the first caller builds the database under the lock,
    // and later callers read the volatile field without locking. Passing the application context
    // keeps the singleton from holding an Activity.
    public static SearchHistoryDatabase getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (SearchHistoryDatabase.class) {
                if (INSTANCE == null) {
                    INSTANCE = Room.databaseBuilder(context.getApplicationContext(),
                            SearchHistoryDatabase.class, "search_history_table")
                            .build();
                }
            }
        }
        return INSTANCE;
    }
}
