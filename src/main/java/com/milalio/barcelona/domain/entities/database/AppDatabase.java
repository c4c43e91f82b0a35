package com.milalio.barcelona.domain.entities.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

public abstract class AppDatabase extends RoomDatabase {
    private static AppDatabase INSTANCE;

    public abstract UserListDao userListDao();
    public abstract PlaceDao placeDao();

    /**
     * Later calls return the first instance and ignore their context. The database file is named
     * "milalio".
     */
    public static AppDatabase getAppDatabase(Context context) {
        if (INSTANCE == null) {
            INSTANCE = Room.databaseBuilder(context, AppDatabase.class, "milalio").build();
        }
        return INSTANCE;
    }
}
