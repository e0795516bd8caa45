package com.bradania.android.sdk.Public;

import java.util.ArrayList;

/**
 * The outcome of one Wi-Fi (LAN) speed test: latency to the router (ms), the Wi-Fi's frequency
 * (MHz), signal (dBm) and link speed (Mbit/s, -1 unknown), the measured speed (Mbit/s) and the
 * megabytes sent, with the samples taken on the way (speeds in kbit/s).
 */
public class WifiSpeedTestResult {
    private final int routerLatency;
    private final int frequency;
    private final int signalStrength;
    private final double speed;
    private final int linkSpeed;
    private final double transferredMb;
    private final ArrayList<Long> wifiSamples;
    private final ArrayList<Long> procWifiSamples;
    private final ArrayList<Double> linkSpeedSamples;
    private final ArrayList<Double> pingToRouterSamples;
    private final ArrayList<Integer> rssiSamples;
    private final ArrayList<Integer> signalLevelSamples;

    public WifiSpeedTestResult(int routerLatency, int frequency, int signalStrength, double speed, int linkSpeed,
                               double transferredMb, ArrayList<Long> wifiSamples, ArrayList<Long> procWifiSamples,
                               ArrayList<Double> linkSpeedSamples, ArrayList<Double> pingToRouterSamples,
                               ArrayList<Integer> rssiSamples, ArrayList<Integer> signalLevelSamples) {
        this.routerLatency = routerLatency;
        this.frequency = frequency;
        this.signalStrength = signalStrength;
        this.speed = speed;
        this.linkSpeed = linkSpeed;
        this.transferredMb = transferredMb;
        this.wifiSamples = wifiSamples;
        this.procWifiSamples = procWifiSamples;
        this.linkSpeedSamples = linkSpeedSamples;
        this.pingToRouterSamples = pingToRouterSamples;
        this.rssiSamples = rssiSamples;
        this.signalLevelSamples = signalLevelSamples;
    }

    public int getRouterLatency() { return routerLatency; }
    public int getFrequency() { return frequency; }
    public int getSignalStrength() { return signalStrength; }
    public double getSpeed() { return speed; }
    public int getLinkSpeed() { return linkSpeed; }
    public double getTransferredMb() { return transferredMb; }
    /** Speed of each 100 ms step, kbit/s. */
    public ArrayList<Long> getWifiSamples() { return wifiSamples; }
    /** Speeds from the system's interface counters, kbit/s (empty when they were not used). */
    public ArrayList<Long> getProcWifiSamples() { return procWifiSamples; }
    public ArrayList<Double> getLinkSpeedSamples() { return linkSpeedSamples; }
    public ArrayList<Double> getPingToRouterSamples() { return pingToRouterSamples; }
    public ArrayList<Integer> getRSSISamples() { return rssiSamples; }
    /** Signal levels 0-10. */
    public ArrayList<Integer> getSignalLevelSamples() { return signalLevelSamples; }

    @Override
    public String toString() {
        return "WifiSpeedTestResult{routerLatency=" + routerLatency + ", frequency=" + frequency
                + ", signalStrength=" + signalStrength + ", speed=" + speed + ", linkSpeed=" + linkSpeed
                + ", transferredMb=" + transferredMb + ", samples=" + wifiSamples.size() + "}";
    }
}
