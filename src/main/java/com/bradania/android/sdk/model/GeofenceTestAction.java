package com.bradania.android.sdk.model;

import com.google.gson.annotations.SerializedName;

/**
 * This class represents the action tests performed inside the geofence.
 */
public class GeofenceTestAction {

    /**
     * Identifies the job.
     */
    @SerializedName("idJ")
    private String idJob;

    /**
     * Identifies the grid index.
     */
    @SerializedName("gInd")
    private String gridIndex;

    /**
     * Identifies the type of command/test action.
     */
    @SerializedName("idC")
    private String idCommand;

    /**
     * Identifies the timestamp when test has been performed.
     */
    @SerializedName("t")
    private long timestamp;

    /**
     * Constructs empty instance.
     */
    public GeofenceTestAction() {}

    /**
     * Constructs instance and sets specified values.
     *
     * @param idJob identifier of the job.
     * @param gridIndex grid index.
     * @param idCommand type of command/test action.
     * @param timestamp timestamp when test has been performed.
     */
    public GeofenceTestAction(String idJob, String gridIndex, String idCommand, long timestamp) {
        // Values are stored as given. Null strings are kept.
        this.idJob = idJob;
        this.gridIndex = gridIndex;
        this.idCommand = idCommand;
        this.timestamp = timestamp;
    }

    /**
     * Gets the identifier of the job.
     *
     * @return The string of job identifier.
     */
    public String getIdJob() {
        return idJob;
    }

    /**
     * Gets the grid index.
     *
     * @return The string of grid index.
     */
    public String getGridIndex() {
        return gridIndex;
    }

    /**
     * Gets the timestamp when test has been performed.
     *
     * @return The timestamp.
     */
    public long getTimestamp() {
        return timestamp;
    }

    /**
     * Gets the type of command/test action.
     *
     * @return The string of command/test action.
     */
    public String getIdCommand() {
        return idCommand;
    }

    @Override
    public String toString() {
        // String fields print as 'null' when unset.
        return "GeofenceTestAction{" +
                "idJob='" + idJob + '\'' +
                ", gridIndex='" + gridIndex + '\'' +
                ", idCommand='" + idCommand + '\'' +
                ", timestamp=" + timestamp +
                '}';
    }
}
