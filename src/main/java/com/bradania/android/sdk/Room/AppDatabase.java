package com.bradania.android.sdk.Room;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

@Database(entities = {BackupData.class, MlsData.class}, version = 4, exportSchema = false)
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
        // A schema change drops the old tables instead of migrating them; other processes of the
        // app see each other's writes; queries may run on the main thread.
        return Room.databaseBuilder(context, AppDatabase.class, "BradaNiaSDK_DB")
                .fallbackToDestructiveMigration()
                .enableMultiInstanceInvalidation()
                .allowMainThreadQueries()
                .build();
    }
}
