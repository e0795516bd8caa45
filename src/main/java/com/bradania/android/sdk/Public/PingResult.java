package com.bradania.android.sdk.Public;

import java.util.ArrayList;

/**
 * Round-trip times of one ping run in milliseconds: every reply's time, the summary figures and
 * the packet counts. min stays -1 when no reply arrived.
 */
public class PingResult {
    public ArrayList<Float> array = new ArrayList<>();
    public float min = -1;
    public float avg = -1;
    public float max = -1;
    public float mdev = -1;
    public int packetsTransmitted;
    public int packetsReceived;
    public int packetsOutOfOrder;

    @Override
    public String toString() {
        return "PingResult{array=" + array + ", min=" + min + ", avg=" + avg + ", max=" + max
                + ", mdev=" + mdev + ", transmitted=" + packetsTransmitted + ", received="
                + packetsReceived + ", outOfOrder=" + packetsOutOfOrder + "}";
    }
}
