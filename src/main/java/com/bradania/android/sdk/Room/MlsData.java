/*
 * One MLSData row: a loc string stored under a unique, non-null key.
 */
package com.bradania.android.sdk.Room;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "MLSData")
public class MlsData {

    @PrimaryKey
    @NonNull
    public String key;
    public String loc;
}
