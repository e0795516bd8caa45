/*
 * Holds nine long counters in three groups, db log, sent log and db clear log, each with Pm, C and
 * S variants, behind plain getters and setters. Each key method joins one group into a
 * dash-separated string in S, C, Pm order. CounterType has one constant for each counter.
 */
package com.bradania.android.sdk.model;

public class DebugCounters {
    long dbLogPm;
    long dbLogC;
    long dbLogS;
    long sentLogPm;
    long sentLogC;
    long sentLogS;
    long dbClearLogPm;
    long dbClearLogC;
    long dbClearLogS;

    public void setDbLogPm(long dbLogPm) {
        this.dbLogPm = dbLogPm;
    }

    public void setDbLogC(long dbLogC) {
        this.dbLogC = dbLogC;
    }

    public void setDbLogS(long dbLogS) {
        this.dbLogS = dbLogS;
    }

    public void setSentLogPm(long sentLogPm) {
        this.sentLogPm = sentLogPm;
    }

    public void setSentLogC(long sentLogC) {
        this.sentLogC = sentLogC;
    }

    public void setSentLogS(long sentLogS) {
        this.sentLogS = sentLogS;
    }

    public void setDbClearLogPm(long dbClearLogPm) {
        this.dbClearLogPm = dbClearLogPm;
    }

    public void setDbClearLogC(long dbClearLogC) {
        this.dbClearLogC = dbClearLogC;
    }

    public void setDbClearLogS(long dbClearLogS) {
        this.dbClearLogS = dbClearLogS;
    }

    public long getDbLogPm() {
        return dbLogPm;
    }

    public long getDbLogC() {
        return dbLogC;
    }

    public long getDbLogS() {
        return dbLogS;
    }

    public long getSentLogPm() {
        return sentLogPm;
    }

    public long getSentLogC() {
        return sentLogC;
    }

    public long getSentLogS() {
        return sentLogS;
    }

    public long getDbClearLogPm() {
        return dbClearLogPm;
    }

    public long getDbClearLogC() {
        return dbClearLogC;
    }

    public long getDbClearLogS() {
        return dbClearLogS;
    }

    /**
     * Order is S, C, Pm, not field order; for example sentLogS=3, sentLogC=2, sentLogPm=7 gives
     * "3-2-7".
     */
    public String getSentLogKey() {
        return sentLogS + "-" + sentLogC + "-" + sentLogPm;
    }

    /**
     * Same S-C-Pm format for the db log group.
     */
    public String getDbLogKey() {
        return dbLogS + "-" + dbLogC + "-" + dbLogPm;
    }

    /**
     * Same S-C-Pm format for the db clear log group.
     */
    public String getDbClearLogKey() {
        return dbClearLogS + "-" + dbClearLogC + "-" + dbClearLogPm;
    }

    @Override
    public String toString() {
        // Labels write "PM" in upper case, unlike the field names.
        return "DebugCounters{" +
                "dbLogPM=" + dbLogPm +
                ", dbLogC=" + dbLogC +
                ", dbLogS=" + dbLogS +
                ", sentLogPM=" + sentLogPm +
                ", sentLogC=" + sentLogC +
                ", sentLogS=" + sentLogS +
                ", dbClearLogPM=" + dbClearLogPm +
                ", dbClearLogC=" + dbClearLogC +
                ", dbClearLogS=" + dbClearLogS +
                '}';
    }

    /**
     * One constant per counter field, listed by group: clear, db, then sent.
     */
    public enum CounterType {
        DB_CLEAR_LOG_PM,
        DB_CLEAR_LOG_C,
        DB_CLEAR_LOG_S,
        DB_LOG_PM,
        DB_LOG_C,
        DB_LOG_S,
        SENT_LOG_PM,
        SENT_LOG_C,
        SENT_LOG_S
    }

}
