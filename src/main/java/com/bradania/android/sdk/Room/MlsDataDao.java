package com.bradania.android.sdk.Room;

public interface MlsDataDao {

    /**
     * Returns null when no row matches the key.
     */
    MlsData getByKey(String key);

    void insert(MlsData... data);
}
