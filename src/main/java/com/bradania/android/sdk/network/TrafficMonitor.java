/*
 * Samples the device's total byte counters every 200 ms on two background threads and turns each
 * difference into a speed in megabits per second. One thread smooths the readings into rxSpeed and
 * txSpeed, publishing them only after they settle, and can also record raw speeds for the drain
 * methods. The other thread records rounded speeds while passive sampling is on. start stores the
 * context and location and launches whichever thread is missing or finished; stop interrupts both
 * and resets the speeds to -1. The sample lists are shared with callers under the instance lock.
 * snapshotTraffic and getTrafficDelta measure the bytes moved between two points in time.
 */
package com.bradania.android.sdk.network;

import android.content.Context;
import android.location.Location;
import android.net.TrafficStats;
import android.telephony.TelephonyManager;

import com.bradania.android.sdk.Public.EDebug;
import com.bradania.android.sdk.Services.PassiveMeasurementsService;
import com.bradania.android.sdk.config.CommonUtils;
import com.bradania.android.sdk.config.ConfigUtils;
import com.bradania.android.sdk.measurement.SubscriptionHelper;
import com.bradania.android.sdk.model.config.Config;

import java.util.ArrayList;
import java.util.List;

/*
 * Helps to monitor current reading and writing speed by using traffic stats.
 * Also helps to maintain snapshots of the traffic for further usage.
 */
public class TrafficMonitor {

    private static volatile TrafficMonitor instance;

    private Thread measureThread = null;
    private Thread trafficThread = null;

    /**
     * Configuration loaded by the measuring thread, which reads its deviation limits from it.
     */
    private Config listener = null;
    private Context context = null;
    private Location location = null;

    /**
     * -1 means no settled speed is available; the measuring thread sets a real value only once
     * five stable averages exist.
     */
    private volatile double rxSpeed = -1;
    private volatile double txSpeed = -1;
    private volatile List<Double> rxSamples = new ArrayList<>();
    private volatile List<Double> txSamples = new ArrayList<>();
    private volatile boolean sampling = false;
    private volatile List<Double> passiveRxSamples = new ArrayList<>();
    private volatile List<Double> passiveTxSamples = new ArrayList<>();
    private volatile boolean passiveSampling = false;

    /**
     * Byte counter baselines set by snapshotTraffic; until then they are 0, so getTrafficDelta
     * returns the raw counters.
     */
    private long totalRxBase = 0;
    private long totalTxBase = 0;
    private long mobileRxBase = 0;
    private long mobileTxBase = 0;

    private TrafficMonitor() {
    }

    public static TrafficMonitor getInstance() {
        // Thread-safe singleton implementation to use only one instance of the traffic monitor.
        if (instance == null) {
            synchronized (TrafficMonitor.class) {
                if (instance == null) {
                    instance = new TrafficMonitor();
                }
            }
        }

        return instance;
    }

    public void start(Context context, Location l) {
        this.context = context;
        this.location = l;
        // A thread is started only when none exists or the previous one has ended, so repeated
        // calls do not run duplicate loops; the context and location are still replaced on every
        // call.
        if (measureThread == null || measureThread.getState() == Thread.State.TERMINATED) {
            startPassiveThread();
        }
        if (trafficThread == null || trafficThread.getState() == Thread.State.TERMINATED) {
            startTrafficThread();
        }
    }

    private double average(List<Double> list) {

        if (list == null || list.isEmpty()) {
            return 0;
        }
        double sum = 0;
        for (double val : list) {
            sum += val;
        }
        double ans = sum / list.size();
        // A negative mean is clamped to 0, the same value returned above for a null or empty list.
        return ans >= 0 ? ans : 0;
    }

    private double readTotalRxMegabytes() {
        // Bytes divided by 1,000,000 gives megabytes; callers multiply a difference by 8 to get
        // megabits.
        return TrafficStats.getTotalRxBytes() / 1000000.0;
    }

    private double readTotalTxMegabytes() {
        return TrafficStats.getTotalTxBytes() / 1000000.0;
    }

    /*
     * Publishes a smoothed speed only once at least five consecutive averages stay
     * within the configured deviation percentage of each other.
     */
    private void startPassiveThread() {
        // The loop keeps rx and tx as windows of the last five raw readings, and rx2 and tx2 as
        // runs of window averages that stayed within the allowed deviation of each other.
        measureThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    double currentRX = 0;
                    double currentTX = 0;
                    double currentRXMB = 0;
                    double currentTXMB = 0;
                    long elapsedMillis = 0;
                    // Remembers whether an active test was running on the previous pass, so that a
                    // change between passes can be detected.
                    boolean initialActivity = PassiveMeasurementsService.activeTestRunning;
                    // A 30 percent deviation is used unless the configuration supplies limits.
                    double percentageRX = 30;
                    double percentageTX = 30;
                    try {
                        listener = ConfigUtils.getConfig2(context, location);
                        if (listener != null && listener.getSettings() != null &&
                                listener.getSettings().getPassiveMeasurement() != null) {
                            // percentageRX takes the limit for active tests and percentageTX the
                            // limit for non-active tests; further down, one of the two is chosen
                            // by test state and applied to both directions.
                            percentageRX = listener.getSettings().getPassiveMeasurement().getThroughputPercentLimitForActiveTests(context);
                            percentageTX = listener.getSettings().getPassiveMeasurement().getThroughputPercentLimitForNonActiveTests(context);
                        }
                    } catch (Exception e) {
                        EDebug.l(e);
                    }

                    TelephonyManager telephonyManager =
                            SubscriptionHelper.getInstance().getTelephonyManagerForSubscription(context);

                    List<Double> rx, tx, rx2, tx2;
                    rx = new ArrayList<>();
                    tx = new ArrayList<>();
                    rx2 = new ArrayList<>();
                    tx2 = new ArrayList<>();

                    telephonyManager = SubscriptionHelper.getInstance().getTelephonyManagerForSubscription(context);

                    while (!Thread.interrupted()) {
                        String connectionType = CommonUtils.getConnectionType(context, telephonyManager);
                        elapsedMillis = System.currentTimeMillis();
                        currentRXMB = readTotalRxMegabytes();
                        currentTXMB = readTotalTxMegabytes();
                        Thread.sleep(200);
                        elapsedMillis = System.currentTimeMillis() - elapsedMillis;
                        currentRXMB = (readTotalRxMegabytes() - currentRXMB) * 8;
                        currentTXMB = (readTotalTxMegabytes() - currentTXMB) * 8;
                        // Example: 250,000 bytes received over 200 ms is 0.25 MB × 8 = 2 megabits,
                        // and 2 divided by 0.2 s gives 10 Mbit/s.
                        currentRX = currentRXMB / (elapsedMillis / 1000.0);
                        currentTX = currentTXMB / (elapsedMillis / 1000.0);

                        // Raw per-interval speeds go to the sample lists only while sampling is
                        // enabled, under the same lock that the drain methods use.
                        synchronized (TrafficMonitor.this) {
                            if (sampling) {
                                rxSamples.add(currentRX);
                                txSamples.add(currentTX);
                            }
                        }

                        double percentage =
                                (PassiveMeasurementsService.activeTestRunning ? percentageRX : percentageTX) / 100.0;

                        // Changed activity. Ignore the preceding speeds
                        if (initialActivity != PassiveMeasurementsService.activeTestRunning) {
                            rx2.clear();
                            tx2.clear();
                        }

                        rx.add(currentRX);

                        // Keeps only the five latest readings, so currentRX becomes a moving
                        // average over about one second.
                        if (rx.size() > 5) {
                            rx.remove(0);
                        }

                        currentRX = average(rx);

                        if (!rx2.isEmpty()) {
                            double diff = average(rx2);
                            // rx2 only takes averages that isSlowTechnology lets through, which
                            // are at least 0.384, so diff is positive here. Example with a limit
                            // of 0.3: an rx2 average of 10 and a currentRX of 12 give 0.2, so the
                            // run continues; a currentRX of 14 gives 0.4, so the run is cleared.
                            double per = Math.abs(currentRX - diff) / diff;
                            if (per > percentage) {
                                rx2.clear();
                            }

                            if (rx2.size() >= 5) {
                                rxSpeed = average(rx2);
                            }

                            // With fewer than five stable averages, including right after a clear,
                            // no speed is published and rxSpeed falls back to -1.
                            if (rx2.size() < 5) {
                                rxSpeed = -1;
                            }
                        }

                        // The current average joins the run only after the check, so the value
                        // published on this pass never includes it; slow averages are left out
                        // entirely.
                        if (!isSlowTechnology(currentRX, connectionType)) {
                            rx2.add(currentRX);
                        }

                        tx.add(currentTX);

                        if (tx.size() > 5) {
                            tx.remove(0);
                        }

                        currentTX = average(tx);

                        // Applies the same settling rule as the receive side to the upload
                        // windows.
                        if (!tx2.isEmpty()) {
                            double diff = average(tx2);
                            double per = Math.abs(currentTX - diff) / diff;
                            if (per > percentage) {
                                tx2.clear();
                            }
                            if (tx2.size() >= 5) {
                                txSpeed = average(tx2);
                            }

                            if (tx2.size() < 5) {
                                txSpeed = -1;
                            }
                        }

                        if (!isSlowTechnology(currentTX, connectionType)) {
                            tx2.add(currentTX);
                        }

                        initialActivity = PassiveMeasurementsService.activeTestRunning;
                    }

                } catch (InterruptedException ignored) {
                    // Interrupted by stop()
                } catch (Exception e) {
                    EDebug.l(e);
                }
                // Reached when the loop ends through an interrupt or an error, so no old speed
                // stays published.
                rxSpeed = -1;
                txSpeed = -1;
            }
        });

        measureThread.start();
    }

    private void startTrafficThread() {
        trafficThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (!Thread.interrupted()) {
                        long time = System.currentTimeMillis();

                        double rx0 = readTotalRxMegabytes();
                        double tx0 = readTotalTxMegabytes();

                        Thread.sleep(200);
                        time = System.currentTimeMillis() - time;

                        double rx = (readTotalRxMegabytes() - rx0) * 8;
                        double tx = (readTotalTxMegabytes() - tx0) * 8;

                        // Uses the same Mbit/s conversion as the measuring thread, but without
                        // smoothing.
                        double rxS = rx / (time / 1000.0);
                        double txS = tx / (time / 1000.0);

                        synchronized (TrafficMonitor.this) {
                            if (passiveSampling) {
                                // Negative speeds are dropped; the rest are rounded to two
                                // decimals before they are stored.
                                if (rxS >= 0) {
                                    passiveRxSamples.add(CommonUtils.roundDouble(rxS, 2));
                                }

                                if (txS >= 0) {
                                    passiveTxSamples.add(CommonUtils.roundDouble(txS, 2));
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // An interrupt from stop throws out of sleep and is caught here, which ends
                    // the loop.
                    EDebug.l(e);
                }
            }
        });

        trafficThread.start();
    }

    // Speeds are in Mbit/s; readings below the limit for the network type count as too slow.
    public boolean isSlowTechnology(double speed, String connectionType) {
        if (speed < 0.064 && ("GPRS".contentEquals(connectionType) ||
                "EDGE".contentEquals(connectionType) ||
                "CDMA".contentEquals(connectionType) ||
                "1xRTT".contentEquals(connectionType) ||
                "IDEN".contentEquals(connectionType) ||
                "GSM".contentEquals(connectionType))) {
            return true;
        }

        if (speed < 0.128 && ("UMTS".contentEquals(connectionType) ||
                "EVDO_0".contentEquals(connectionType) ||
                "EVDO_A".contentEquals(connectionType) ||
                "HSUPA".contentEquals(connectionType) ||
                "HSDPA".contentEquals(connectionType) ||
                "EVDO_B".contentEquals(connectionType) ||
                "EHRPD".contentEquals(connectionType) ||
                "HSPAP".contentEquals(connectionType) ||
                "HSPA".contentEquals(connectionType) ||
                "TD_SCDMA".contentEquals(connectionType))) {
            return true;
        }

        // This check applies to every connection type, so any speed under 0.384 is slow: for
        // example, 0.2 on LTE returns true and 0.5 on GPRS returns false.
        if (speed < 0.384) {
            return true;
        }

        return false;
    }

    /*
     * Interrupts both measuring threads and resets the current speeds.
     * */
    public void stop() {
        // Interrupting ends each loop at its next check or sleep; setting the fields to null lets
        // a later start create fresh threads.
        if (measureThread != null) {
            measureThread.interrupt();
            measureThread = null;
        }

        if (trafficThread != null) {
            trafficThread.interrupt();
            trafficThread = null;
        }

        // Reset right away, since the measuring thread clears these itself only once it actually
        // exits.
        rxSpeed = -1;
        txSpeed = -1;
    }

    // Getters
    public synchronized double getRxSpeed() {
        return rxSpeed;
    }

    public synchronized double getTxSpeed() {
        return txSpeed;
    }

    public synchronized void enableSampling() {
        sampling = true;
    }

    public synchronized void disableSampling() {
        sampling = false;
        // Samples not yet drained are discarded when sampling is turned off.
        rxSamples.clear();
        txSamples.clear();
    }

    public synchronized List<Double> drainRxSamples() {
        // A copy is returned and the shared list cleared under the lock, so no sample is returned
        // by two drain calls.
        List<Double> result = new ArrayList<Double>(rxSamples);
        rxSamples.clear();
        return result;
    }

    public synchronized List<Double> drainTxSamples() {
        List<Double> result = new ArrayList<Double>(txSamples);
        txSamples.clear();
        return result;
    }

    // Passive collection of data speed

    public synchronized void enablePassiveSampling() {
        passiveSampling = true;
    }

    public synchronized void disablePassiveSampling() {
        passiveSampling = false;
        // Passive samples not yet drained are discarded as well.
        passiveRxSamples.clear();
        passiveTxSamples.clear();
    }

    public synchronized List<Double> drainPassiveRxSamples() {
        // Uses the same copy-and-clear as drainRxSamples, for the passive list filled by the
        // traffic thread.
        List<Double> result = new ArrayList<Double>(passiveRxSamples);
        passiveRxSamples.clear();
        return result;
    }

    public synchronized List<Double> drainPassiveTxSamples() {
        List<Double> result = new ArrayList<Double>(passiveTxSamples);
        passiveTxSamples.clear();
        return result;
    }

    /*
     * Fetch the current state of the traffic registried by the system.
     * */
    public void snapshotTraffic() {
        try {
            // Records the current byte counters as the baseline that getTrafficDelta subtracts.
            totalRxBase = TrafficStats.getTotalRxBytes();
            totalTxBase = TrafficStats.getTotalTxBytes();
            mobileRxBase = TrafficStats.getMobileRxBytes();
            mobileTxBase = TrafficStats.getMobileTxBytes();
        } catch (Exception e) {
            EDebug.l(e);
        }
    }

    /*
     * Get the current state of the traffic registried by the system and return the delta between the initialization step.
     * */
    public Long[] getTrafficDelta() {
        // The order is total received, total sent, mobile received, mobile sent, each in bytes
        // since the last snapshotTraffic.
        return new Long[]{
                TrafficStats.getTotalRxBytes() - totalRxBase,
                TrafficStats.getTotalTxBytes() - totalTxBase,
                TrafficStats.getMobileRxBytes() - mobileRxBase,
                TrafficStats.getMobileTxBytes() - mobileTxBase
        };
    }
}
