package com.bradania.android.sdk.Room;

/**
 * One row of BackupData; id 0 means a new row, because insert maps 0 to NULL.
 */
public class BackupData {

    public long id;
    public long timestamp;
    public String type;
    public String data;

    @Override
    public String toString() {
        // Leaves out id, so two rows that differ only by id print the same.
        return "BackupData{" +
            "timestamp=" + timestamp +
            ", type='" + type + '\'' +
            ", data='" + data + '\'' +
            '}';
    }
}
