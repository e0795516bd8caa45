/*
 * Holds the two flags that PMModeHelper derives from the daily collection counter; toString prints
 * both for logging.
 */
package com.bradania.android.sdk.measurement;

public class PMMode
{
    public boolean isAggressiveLocationRequest = false;

    public boolean reachMaxCollectionTime = false;

    @Override
    public String toString() {
        return "PMMode{" +
                "isAggressiveLocationRequest=" + isAggressiveLocationRequest +
                ", reachMaxCollectionTime=" + reachMaxCollectionTime +
                '}';
    }
}
