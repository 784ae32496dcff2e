/*
 * Declares the Room database for collected lines and returns one shared instance, built on first
 * request under double-checked locking.
 */
package com.fenvolin.xixianbus.busline.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import androidx.room.Room;

import app.busline.dao.CollectedLineDao;
import com.fenvolin.xixianbus.busline.model.CollectedLine;

@Database(entities = {CollectedLine.class}, version = 3, exportSchema = false)
public abstract class CollectedLineDatabase extends RoomDatabase {

    public abstract CollectedLineDao getCollectedLineDao();

    public static volatile CollectedLineDatabase instance;

    public static CollectedLineDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (CollectedLineDatabase.class) {
                if (instance == null) {
                    RoomDatabase.Builder<CollectedLineDatabase> builder =
                            Room.databaseBuilder(context.getApplicationContext(), CollectedLineDatabase.class, "collected_line_table");
                    // Lets DAO calls run on the main thread, which Room otherwise rejects with an
                    // exception.
                    builder.allowMainThreadQueries();
                    // If the stored version differs from 3 and no migration is supplied, the table
                    // is dropped and rebuilt, losing all collected rows.
                    builder.fallbackToDestructiveMigration();
                    instance = builder.build();
                }
            }
        }
        return instance;
    }
}
