package com.milalio.barcelona.domain.entities.database;

import android.content.Context;

import androidx.room.m0_2;
import androidx.room.p0_2;

public abstract class AppDatabase extends p0_2 {
    private static AppDatabase INSTANCE;

    public abstract UserListDao userListDao();
    public abstract PlaceDao placeDao();

    /**
     * Later calls return the first instance and ignore their context. The database file is named
     * "milalio".
     */
    public static AppDatabase getAppDatabase(Context context) {
        if (INSTANCE == null) {
            INSTANCE = m0_2.a(context, AppDatabase.class, "milalio").a();
        }
        return INSTANCE;
    }
}
