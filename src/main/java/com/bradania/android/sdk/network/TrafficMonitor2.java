/*
 * Measures the device's total network throughput once per start call. A background thread reads
 * the system-wide received and sent byte counters, sleeps for measureIntervalMs, reads them again
 * and turns the differences into Mbit/s. The listener gets exactly one TrafficStatus, flagged when
 * either direction exceeds thresholdMbps.
 */
package com.bradania.android.sdk.network;

import android.net.TrafficStats;

import com.bradania.android.sdk.Public.EDebug;
import com.bradania.android.sdk.config.CommonUtils;

/**
 * Traffic monitoring class, measures speed over 5 seconds and sends information about user using traffic based on rx/tx threshold.
 */
public class TrafficMonitor2 {

    /**
     * Threshold in Mbit/s. Over the 5000 ms window it equals 320,000 bytes in either direction.
     */
    double thresholdMbps = 0.512;
    int measureIntervalMs = 5000;

    public int getMeasureIntervalMs() {
        return measureIntervalMs;
    }

    public class TrafficStatus {
        boolean userUsingTraffic;
        double rxSpeed;
        double txSpeed;

        public TrafficStatus(boolean userUsingTraffic, double rxSpeed, double txSpeed) {
            this.userUsingTraffic = userUsingTraffic;
            this.rxSpeed = rxSpeed;
            this.txSpeed = txSpeed;
        }

        public boolean isUserUsingTraffic() {
            return userUsingTraffic;
        }

        public double getRxSpeed() {
            return rxSpeed;
        }

        public double getTxSpeed() {
            return txSpeed;
        }

        @Override
        public String toString() {
            return "Status{" +
                    "isUserUseTraffic=" + userUsingTraffic +
                    ", rxSpeed=" + rxSpeed +
                    ", txSpeed=" + txSpeed +
                    '}';
        }
    }

    public interface TrafficListener {
        void onStatus(TrafficStatus status);
    }

    /**
     * Starts to measure traffic speed.
     *
     * @param listener Callback with {@link TrafficStatus}
     */
    public void start(TrafficListener listener) {
        EDebug.l("UserTrafficActivity::start()");
        if (listener == null) {
            return;
        }
        // measure speed
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    long beforeRx = TrafficStats.getTotalRxBytes();
                    long beforeTx = TrafficStats.getTotalTxBytes();

                    CommonUtils.sleepQuietly(measureIntervalMs);

                    long rxDiffBytes = TrafficStats.getTotalRxBytes() - beforeRx;
                    long txDiffBytes = TrafficStats.getTotalTxBytes() - beforeTx;
                    // Converts bytes to bits, divides by seconds and scales to megabits. For
                    // example, 625,000 bytes in 5000 ms give 5,000,000 / 5.0 / 1,000,000 = 1.0
                    // Mbit/s.
                    double rxSpeed = ((rxDiffBytes * 8) / ((measureIntervalMs / 1000.0))) / 1000000.0;// in Mbit/s
                    double txSpeed = ((txDiffBytes * 8) / ((measureIntervalMs / 1000.0))) / 1000000.0;// in Mbit/s
                    EDebug.l("UserTrafficActivity::start(): rxDiffBytes -> " + rxDiffBytes + " | txDiffBytes -> " + txDiffBytes + " | speed: " + rxSpeed + " # " + txSpeed);

                    // True when either the receive or the transmit speed exceeds thresholdMbps.
                    // The comparison uses the unrounded speeds; rounding to two places happens
                    // only for the reported values.
                    boolean rxTrafficDetected = rxSpeed > thresholdMbps || txSpeed > thresholdMbps;
                    listener.onStatus(new TrafficStatus(rxTrafficDetected, CommonUtils.roundDouble(rxSpeed, 2), CommonUtils.roundDouble(txSpeed, 2)));
                } catch (Exception e) {
                    EDebug.l(e);
                    // On any failure the listener still gets a status, reported as traffic in use
                    // with both speeds set to -1.
                    listener.onStatus(new TrafficStatus(true, -1, -1));
                }
            }
        });
        thread.start();
    }
}
