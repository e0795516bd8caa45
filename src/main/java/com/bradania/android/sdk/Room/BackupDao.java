/*
 * Declares the queries run on the BackupData table, where each row is tagged by a type string.
 * Reads by type come back oldest first, passive logs are read after a given time, and only the
 * newest debugCounters row is fetched. Old rows are purged by timestamp or by type, and insert
 * overwrites any row with the same id.
 */
package com.bradania.android.sdk.Room;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface BackupDao {

    @Query("SELECT * FROM backupdata")
    List<BackupData> getAll();

    @Query("SELECT * FROM backupdata WHERE type='logPassive' AND timestamp>:timestamp ORDER BY timestamp ASC")
    List<BackupData> getLogPassiveSince(Long timestamp);

    @Query("SELECT * FROM backupdata WHERE type=:type ORDER BY timestamp ASC")
    List<BackupData> getAllByType(String type);

    @Query("DELETE FROM backupdata WHERE timestamp<:timestamp")
    void deleteOlderThan(long timestamp);

    @Query("DELETE FROM backupdata WHERE type='debugCounters'")
    void deleteDebugCounters();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(BackupData... data);

    @Query("DELETE FROM backupdata WHERE type=:type")
    void deleteByType(String type);

    @Delete
    void delete(BackupData... data);

    @Query("SELECT * FROM backupdata WHERE type='debugCounters' ORDER BY timestamp DESC LIMIT 1")
    BackupData getLatestDebugCounters();
}
