/*
 * Looks up an MlsData row by key, giving at most one row, and inserts rows, replacing any row with
 * the same key.
 */
package com.bradania.android.sdk.Room;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

@Dao
public interface MlsDataDao {

    @Query("SELECT * FROM mlsdata WHERE `key`=:key")
    MlsData getByKey(String key);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(MlsData... data);
}
