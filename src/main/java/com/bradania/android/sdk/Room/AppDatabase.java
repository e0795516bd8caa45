package com.bradania.android.sdk.Room;

import android.content.Context;
import android.content.Intent;

import androidx.room.MultiInstanceInvalidationService;
import androidx.room.RoomDatabase;
import androidx.room.b0_2;

import dbbuilder.BuilderFactory;

public abstract class AppDatabase extends RoomDatabase {

    private static volatile AppDatabase instance = null;

    public abstract BackupDao backupDao();
    public abstract MlsDataDao mlsDataDao();

    /**
     * Lazily builds one shared database per process; the volatile field plus the second null check
     * inside the lock keep two threads from both building it.
     */
    public static AppDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (AppDatabase.class) {
                if (instance == null) {
                    instance = buildDatabase(context);
                }
            }
        }
        return instance;
    }

    private static AppDatabase buildDatabase(Context context) {
        b0_2 builder = BuilderFactory.databaseBuilder(context, AppDatabase.class, "BradaNiaSDK_DB");
        // Builder fields with one- or two-letter names are set directly here; their meaning is not
        // shown in this file.
        builder.q = false;
        builder.r = true;
        // The invalidation service intent is only created when builder.c is non-null; otherwise k
        // stays null.
        builder.k = builder.c != null ? new Intent(builder.b, MultiInstanceInvalidationService.class) : null;
        builder.i = true;
        return (AppDatabase) builder.b();
    }
}
