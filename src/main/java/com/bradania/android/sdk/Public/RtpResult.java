package com.bradania.android.sdk.Public;

/**
 * The quality of one direction of a VoIP call's voice stream: packets received of those sent,
 * jitter (ms), packets out of order, the shortest and longest runs of packets in sequence, stalls
 * (gaps over 100 ms) with their average length (ms) and the estimated MOS (1 to 4.5).
 */
public class RtpResult {
    private final int receivedPackets;
    private final long maxJitter;
    private final long meanJitter;
    private final int outOfOrder;
    private final int minSequential;
    private final int maxSequential;
    private final int numberOfStalls;
    private final long avgStallTime;
    private final int numPackets;
    private final float mos;

    public RtpResult(int receivedPackets, long maxJitter, long meanJitter, int outOfOrder, int minSequential,
                     int maxSequential, int numberOfStalls, long avgStallTime, int numPackets, float mos) {
        this.receivedPackets = receivedPackets;
        this.maxJitter = maxJitter;
        this.meanJitter = meanJitter;
        this.outOfOrder = outOfOrder;
        this.minSequential = minSequential;
        this.maxSequential = maxSequential;
        this.numberOfStalls = numberOfStalls;
        this.avgStallTime = avgStallTime;
        this.numPackets = numPackets;
        this.mos = mos;
    }

    public int getReceivedPackets() { return receivedPackets; }
    public long getMaxJitter() { return maxJitter; }
    public long getMeanJitter() { return meanJitter; }
    public int getOutOfOrder() { return outOfOrder; }
    public int getMinSequential() { return minSequential; }
    public int getMaxSequential() { return maxSequential; }
    public int getNumberOfStalls() { return numberOfStalls; }
    public long getAvgStallTime() { return avgStallTime; }
    public int getNumPackets() { return numPackets; }
    public float getMos() { return mos; }

    @Override
    public String toString() {
        return "RtpResult{received=" + receivedPackets + "/" + numPackets + ", maxJitter=" + maxJitter
                + ", meanJitter=" + meanJitter + ", outOfOrder=" + outOfOrder + ", stalls=" + numberOfStalls
                + ", MOS=" + mos + "}";
    }
}
