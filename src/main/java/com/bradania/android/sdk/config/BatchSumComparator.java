package com.bradania.android.sdk.config;

import java.util.ArrayList;
import java.util.Comparator;

/** Orders sample batches by the sum of their samples, smallest first. */
public class BatchSumComparator implements Comparator<ArrayList<Long>> {
    @Override
    public int compare(ArrayList<Long> a, ArrayList<Long> b) {
        return CommonUtils.SampleBatcher.compareBatches(a, b);
    }
}
