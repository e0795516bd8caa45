/*
 * Wraps a NetworkStatsManager to total the received bytes over the summary buckets of one network
 * type and time window.
 */
package app.jobs;

import android.app.usage.NetworkStats;
import android.app.usage.NetworkStatsManager;
import android.os.RemoteException;

public final class DataUsageSource {
    public final NetworkStatsManager statsManager;

    public DataUsageSource(NetworkStatsManager statsManager) {
        this.statsManager = statsManager;
    }

    // Sums the received bytes of all buckets in the given interval.
    public final long getTotalRxBytes(int i, long j, long j2) {
        long j3 = 0;
        try {
            // i is the network type, and j to j2 is the time window in epoch milliseconds, as
            // querySummary expects.
            NetworkStats querySummary = this.statsManager.querySummary(i, null, j, j2);
            // One Bucket is reused, and each getNextBucket call overwrites it.
            NetworkStats.Bucket bucket = new NetworkStats.Bucket();
            while (querySummary.hasNextBucket()) {
                querySummary.getNextBucket(bucket);
                j3 += bucket.getRxBytes();
            }
            querySummary.close();
            return j3;
        } catch (RemoteException | RuntimeException e) {
            // Without a NetworkStatsManager (Robolectric publishes no netstats service) or without
            // usage access (SecurityException) the bytes counted so far, 0, are returned.
            e.printStackTrace();
            return j3;
        }
    }
}
