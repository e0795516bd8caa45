package com.bradania.android.sdk.model;

/**
 * Outcome of a UDP packet-loss test in percent: loss towards the client (download), towards the
 * server (upload) and their mean; plus the gap count and the shortest and longest unbroken runs
 * of echoed packets. The percentages are null when no echo came back.
 */
public class PacketLossResult {
    public Double downloadLoss;
    public Double uploadLoss;
    public Double averageLoss;
    public int lostCount;
    public int maxRun;
    public int minRun;
    public double lossPercent;

    @Override
    public String toString() {
        return "PacketLossResult{dl=" + downloadLoss + ", ul=" + uploadLoss + ", avg=" + averageLoss
                + ", lost=" + lostCount + ", runs=" + minRun + ".." + maxRun + ", loss%=" + lossPercent + "}";
    }
}
