/*
 * One BackupData row. An id left at 0 gets a database-assigned value on insert; type tags the row,
 * data holds its text, and toString omits id.
 */
package com.bradania.android.sdk.Room;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "BackupData")
public class BackupData {

    @PrimaryKey(autoGenerate = true)
    public long id;
    public long timestamp;
    public String type;
    public String data;

    @Override
    public String toString() {
        return "BackupData{" +
            "timestamp=" + timestamp +
            ", type='" + type + '\'' +
            ", data='" + data + '\'' +
            '}';
    }
}
