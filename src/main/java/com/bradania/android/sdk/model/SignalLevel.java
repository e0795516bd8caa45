package com.bradania.android.sdk.model;

import com.bradania.android.sdk.config.CommonUtils;

/**
 * This class describes signal level of network.
 */
public class SignalLevel {

    /**
     * Stores signal level of connection.
     */
    private int level;

    /**
     * Constructs instance and sets a level.
     *
     * @param networkType network type.
     */
    public SignalLevel(int networkType) {
        // A type matching none of the checks gives -1. The checks run from 2G upward, so the first
        // match wins.
        if (CommonUtils.is2GType(networkType))
            level = 0;
        else if (CommonUtils.is3GType(networkType))
            level = 1;
        else if (CommonUtils.is4GType(networkType))
            level = 2;
        else if (CommonUtils.is5GType(networkType))
            level = 3;
        else
            level = -1;
    }

    /**
     * Returns level of connection.
     *
     * @return level of connection(-1 for Unknown, 0 for 2G, 1 for 3G, 2 for 4G, 3 for 5G).
     */
    public int getLevel() {
        return level;
    }

    /**
     * Returns is this level same as another level.
     *
     * @param another object for compare.
     * @return true if equal, otherwise false.
     */
    public boolean isSameLevel(SignalLevel another) {
        // A null argument compares as different. Two unknown levels (-1) compare as equal.
        return another != null && level == another.getLevel();
    }
}
