/*
 * Holds the quality figures measured for one RTP stream, with field names fixed for Gson
 * serialization. The constructor derives the received-packet count from the jitter map's size and
 * caps both sequential figures by it. Loss percentage is computed on demand from that count and
 * numPackets. toRtpResult copies a subset into the public result type, leaving out skew, maxDelta
 * and the jitter map.
 */
package com.bradania.android.sdk.VoIP.Rtp;

import com.google.gson.annotations.SerializedName;
import com.bradania.android.sdk.Public.RtpResult;
import com.bradania.android.sdk.config.CommonUtils;

import java.util.Map;

public class RtpQoSResult {

    @SerializedName("receivedPackets")
    final int receivedPackets;

    @SerializedName("numPackets")
    final int numPackets;

    @SerializedName("jitterMap")
    final Map<Integer, Float> jitterMap;

    @SerializedName("maxJitter")
    final long maxJitter;

    @SerializedName("meanJitter")
    final long meanJitter;

    @SerializedName("skew")
    final long skew;

    @SerializedName("maxDelta")
    final long maxDelta;

    @SerializedName("outOfOrder")
    final int outOfOrder;

    @SerializedName("minSequential")
    final int minSequential;

    @SerializedName("maxSequential")
    final int maxSequential;

    @SerializedName("numberOfStalls")
    final int numberOfStalls;

    @SerializedName("avgStallTime")
    final long avgStallTime;

    @SerializedName("MOS")
    final Float mos;

    public RtpQoSResult(long maxJitter, long meanJitter, long skew, long maxDelta, int outOfOrder, int minSequential,
                        int maxSequential, int numberOfStalls, long avgStallTime, Map<Integer, Float> jitterMap, int numPackets,
                        Float mos) {

        // jitterMap must be non-null because its size is read just below; each entry counts as one
        // received packet.
        this.jitterMap = jitterMap;
        this.maxJitter = maxJitter;
        this.meanJitter = meanJitter;
        this.skew = skew;
        this.maxDelta = maxDelta;
        this.outOfOrder = outOfOrder;
        this.receivedPackets = jitterMap.size();
        // Capped by the received count, e.g. maxSequential 50 with 40 map entries is stored as 40.
        this.minSequential = Math.min(minSequential, this.receivedPackets);
        this.maxSequential = Math.min(maxSequential, this.receivedPackets);
        this.numberOfStalls = numberOfStalls;
        this.avgStallTime = avgStallTime;
        this.numPackets = numPackets;
        this.mos = mos;
    }

    /**
     * Example: 90 received of 100 gives (1 - 0.9) * 100 = 10. A zero numPackets returns 0 to avoid
     * dividing by zero; more map entries than numPackets give a negative value.
     */
    public float getPacketLossPercentage() {
        if (numPackets == 0) {
            return 0f;
        }

        return ((1 - ((float) receivedPackets) / ((float) numPackets)) * 100);
    }

    /**
     * mos must be non-null, since unboxing it with floatValue throws otherwise; it is rounded to
     * two decimals.
     */
    public RtpResult toRtpResult() {
        return new RtpResult(
                receivedPackets,
                maxJitter,
                meanJitter,
                outOfOrder,
                minSequential,
                maxSequential,
                numberOfStalls,
                avgStallTime,
                numPackets,
                CommonUtils.roundFloat(mos.floatValue(), 2)
        );
    }

    @Override
    public String toString() {
        return "RtpQoSResult{" +
                "receivedPackets=" + receivedPackets +
                ", numPackets=" + numPackets +
                ", packetLossPercentage=" + getPacketLossPercentage() + "%" +
                ", maxJitter=" + maxJitter +
                ", meanJitter=" + meanJitter +
                ", skew=" + skew +
                ", maxDelta=" + maxDelta +
                ", outOfOrder=" + outOfOrder +
                ", minSequential=" + minSequential +
                ", maxSequential=" + maxSequential +
                ", numberOfStalls=" + numberOfStalls +
                ", avgStallTime=" + avgStallTime +
                ", MOS=" + mos +
                '}';
    }
}
