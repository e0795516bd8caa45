/*
 * Describes one command of a configured job, read by Gson, with its run count, intervals, roaming
 * flag and two kinds of exclusion window. shouldRun checks the date windows first and only then
 * hands the hour windows to CommonUtils.isAllowedAtCurrentTime, whose answer it returns.
 */
package com.bradania.android.sdk.model.config;

import com.google.gson.annotations.SerializedName;
import com.bradania.android.sdk.Public.EDebug;
import com.bradania.android.sdk.config.CommonUtils;

import java.util.ArrayList;

public class Command {
    @SerializedName("id")
    private String id;
    @SerializedName("command")
    private String command;
    @SerializedName("connectionType")
    private String connectionType;
    @SerializedName("count")
    private long count;
    @SerializedName("areaInterval")
    private long areaInterval;
    @SerializedName("gridInterval")
    private long gridInterval;
    @SerializedName("runInRoaming")
    private boolean runInRoaming;

    @SerializedName("excludeDateRanges")
    private ArrayList<ExcludeDateRange> excludeDateRanges;

    @SerializedName("excludedHourRangesHHmm")
    public ArrayList<ExcludedHourRange> excludedHourRanges;

    /**
     * Returns false when now lies strictly inside any date range, with both ends excluded;
     * otherwise the hour-range check decides. Example: with a range from 1000 to 2000, a clock of
     * 1500 skips the command, while 2000 falls through to the hour check.
     */
    public Boolean shouldRun() {
        // Ranges are compared with this value, so from and to are read as epoch milliseconds.
        long currentTime = System.currentTimeMillis();
        if (excludeDateRanges != null && !excludeDateRanges.isEmpty()) {
            for (ExcludeDateRange data : excludeDateRanges) {
                if (currentTime > data.from && currentTime < data.to) {
                    EDebug.l("@ ConfigJobHelper::prepareGridTest()::Command skipped by date range");
                    return false;
                }
            }
        }
        return CommonUtils.isAllowedAtCurrentTime(excludedHourRanges);
    }

    public String getId() {
        return id;
    }

    public String getCommand() {
        return command;
    }

    public String getConnectionType() {
        return connectionType;
    }

    public long getCount() {
        return count;
    }

    public long getAreaInterval() {
        return areaInterval;
    }

    public long getGridInterval() {
        return gridInterval;
    }

    public boolean isRunInRoaming() {
        return runInRoaming;
    }

    /**
     * Leaves out both exclusion lists.
     */
    @Override
    public String toString() {
        return "Command{" +
                "id='" + id + '\'' +
                ", command='" + command + '\'' +
                ", connectionType='" + connectionType + '\'' +
                ", count=" + count +
                ", areaInterval=" + areaInterval +
                ", gridInterval=" + gridInterval +
                ", runInRoaming=" + runInRoaming +
                '}';
    }

    static public class ExcludedHourRange {
        @SerializedName("from")
        public String from;
        @SerializedName("to")
        public String to;

        public ExcludedHourRange() {
        }
    }

    static public class ExcludeDateRange {
        @SerializedName("from")
        public Long from;
        @SerializedName("to")
        public Long to;

        public ExcludeDateRange() {
        }
    }
}
