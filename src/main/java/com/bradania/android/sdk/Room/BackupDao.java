package com.bradania.android.sdk.Room;

import java.util.List;

public interface BackupDao {

    List<BackupData> getAll();

    /**
     * Returns only logPassive rows strictly newer than the timestamp, oldest first.
     */
    List<BackupData> getLogPassiveSince(Long timestamp);

    List<BackupData> getAllByType(String type);

    /**
     * Deletes rows whose timestamp is strictly less than the argument.
     */
    void deleteOlderThan(long timestamp);

    void deleteDebugCounters();

    void insert(BackupData... data);

    void deleteByType(String type);

    void delete(BackupData... data);

    /**
     * Returns null when no debugCounters row exists.
     */
    BackupData getLatestDebugCounters();
}
