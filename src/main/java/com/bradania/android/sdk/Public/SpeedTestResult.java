package com.bradania.android.sdk.Public;

import android.content.Context;

import com.bradania.android.sdk.Public.Model.SCellInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * The outcome of one internet speed test: ping and jitter (ms), download and upload speed
 * (Mbit/s), the server, where and over which connection it ran, and the samples taken on the way.
 * Built once by {@link Builder} when the test ends.
 */
public class SpeedTestResult {
    /** The client's address and provider as the server saw them. */
    public String UserIP;
    public String UserISP;
    /** Time of the location fix, when there was one. */
    public Long locationTime;

    private String testUUID = UUID.randomUUID().toString();
    private Date date;
    private Server server;
    private Integer indoorOutdoorStatus;
    private int ping;
    private int jitter;
    private float downloadSpeed;
    private float uploadSpeed;
    private long length;
    private float locationLatitude;
    private float locationLongitude;
    private float locationAccuracy;
    private float locationSpeed;
    private double locationAltitude;
    private double downloadTransferredMb;
    private double uploadTransferredMb;
    private ArrayList<Long> downloadSamples = new ArrayList<>();
    private ArrayList<Long> uploadSamples = new ArrayList<>();
    private ArrayList<Double> pingToRouterSamples = new ArrayList<>();
    private ArrayList<Double> linkSpeedSamples = new ArrayList<>();
    private ArrayList<Integer> rssiSamples = new ArrayList<>();
    private ArrayList<Float> preTestPingSamples = new ArrayList<>();
    private ArrayList<Integer> downloadUsedThreadSamples = new ArrayList<>();
    private ArrayList<Integer> uploadUsedThreadSamples = new ArrayList<>();
    private Float downloadCrossTrafficSpeed;
    private Float uploadCrossTrafficSpeed;
    private Float downloadCrossTrafficTransferredMb;
    private Float uploadCrossTrafficTransferredMb;
    private String crossTrafficStatsErrors;
    private int downloadThreadsUsed;
    private int uploadThreadsUsed;
    private SpeedTestOptions testOptions;
    private String deviceInfo;
    private int connectionType;
    private String connectionTypeHuman;
    private String cityName;
    private ArrayList<SCellInfo> cellInfoList = new ArrayList<>();
    private Double packetLoss;
    private Double packetLossUL;
    private Double packetLossDL;

    private SpeedTestResult() {
    }

    /** Both transfers moved data: the result counts as a completed test. */
    public boolean isValid() {
        return downloadSpeed > 0 && uploadSpeed > 0;
    }

    /** The server's place for display ("City, Country"), else its domain. */
    public String getServerInfo() {
        if (server == null) return null;
        if (server.Location != null && server.Location.City != null) {
            return server.Location.Country != null ? server.Location.City + ", " + server.Location.Country : server.Location.City;
        }
        return server.Domain;
    }

    public String getTestUUID() { return testUUID; }
    public Date getDate() { return date; }
    public Server getServer() { return server; }
    public Integer getIndoorOutdoorStatus() { return indoorOutdoorStatus; }
    public int getPing() { return ping; }
    public int getJitter() { return jitter; }
    public float getDownloadSpeed() { return downloadSpeed; }
    public float getUploadSpeed() { return uploadSpeed; }
    /** Test length in ms, from the ping stage to the end of the upload. */
    public long getLength() { return length; }
    public float getLocationLatitude() { return locationLatitude; }
    public void setLocationLatitude(float v) { locationLatitude = v; }
    public float getLocationLongitude() { return locationLongitude; }
    public void setLocationLongitude(float v) { locationLongitude = v; }
    public float getLocationAccuracy() { return locationAccuracy; }
    public void setLocationAccuracy(float v) { locationAccuracy = v; }
    public float getLocationSpeed() { return locationSpeed; }
    public void setLocationSpeed(float v) { locationSpeed = v; }
    public double getLocationAltitude() { return locationAltitude; }
    public void setLocationAltitude(double v) { locationAltitude = v; }
    public double getDownloadTransferredMb() { return downloadTransferredMb; }
    public double getUploadTransferredMb() { return uploadTransferredMb; }
    public ArrayList<Long> getDownloadSamples() { return downloadSamples; }
    public ArrayList<Long> getUploadSamples() { return uploadSamples; }
    public ArrayList<Double> getPingToRouterSamples() { return pingToRouterSamples; }
    public ArrayList<Double> getLinkSpeedSamples() { return linkSpeedSamples; }
    public ArrayList<Integer> getRSSISamples() { return rssiSamples; }
    public ArrayList<Float> getPreTestPingSamples() { return preTestPingSamples; }
    public ArrayList<Integer> getDownloadUsedThreadSamples() { return downloadUsedThreadSamples; }
    public ArrayList<Integer> getUploadUsedThreadSamples() { return uploadUsedThreadSamples; }
    public Float getDownloadCrossTrafficSpeed() { return downloadCrossTrafficSpeed; }
    public Float getUploadCrossTrafficSpeed() { return uploadCrossTrafficSpeed; }
    public Float getDownloadCrossTrafficTransferredMb() { return downloadCrossTrafficTransferredMb; }
    public Float getUploadCrossTrafficTransferredMb() { return uploadCrossTrafficTransferredMb; }
    public String getCrossTrafficStatsErrors() { return crossTrafficStatsErrors; }
    public int getDownloadThreadsUsed() { return downloadThreadsUsed; }
    public int getUploadThreadsUsed() { return uploadThreadsUsed; }
    public SpeedTestOptions getTestOptions() { return testOptions; }
    public String getDeviceInfo() { return deviceInfo; }
    /** Network type of the data connection; -1 on Wi-Fi. */
    public int getConnectionType() { return connectionType; }
    public String getConnectionTypeHuman() { return connectionTypeHuman; }
    public String getCityName() { return cityName; }
    public ArrayList<SCellInfo> getCellInfoList() { return cellInfoList; }
    public Double getPacketLoss() { return packetLoss; }
    public Double getPacketLossUL() { return packetLossUL; }
    public Double getPacketLossDL() { return packetLossDL; }

    @Override
    public String toString() {
        return "SpeedTestResult{server=" + getServerInfo() + ", ping=" + ping + ", jitter=" + jitter
                + ", download=" + downloadSpeed + ", upload=" + uploadSpeed + ", length=" + length
                + ", connection=" + connectionTypeHuman + "}";
    }

    public static class Builder {
        private final SpeedTestResult r = new SpeedTestResult();

        /** The context of the test; the result keeps nothing of it. */
        public Builder(Context context) {
        }

        public Builder date(Date v) { r.date = v; return this; }
        public Builder targetServer(Server v) { r.server = v; return this; }
        public Builder locationTime(long v) { r.locationTime = v != 0 ? v : null; return this; }
        public Builder indoorOutdoorStatus(Integer v) { r.indoorOutdoorStatus = v; return this; }
        public Builder setUserIP(String v) { r.UserIP = v; return this; }
        public Builder setUserISP(String v) { r.UserISP = v; return this; }
        public Builder ping(int v) { r.ping = v; return this; }
        public Builder jitter(int v) { r.jitter = v; return this; }
        public Builder downloadSpeed(float v) { r.downloadSpeed = v; return this; }
        public Builder uploadSpeed(float v) { r.uploadSpeed = v; return this; }
        public Builder length(long v) { r.length = v; return this; }
        public Builder latitude(double v) { r.locationLatitude = (float) v; return this; }
        public Builder longitude(double v) { r.locationLongitude = (float) v; return this; }
        public Builder accuracy(double v) { r.locationAccuracy = (float) v; return this; }
        public Builder speed(float v) { r.locationSpeed = v; return this; }
        public Builder altitude(double v) { r.locationAltitude = v; return this; }
        public Builder downloadTransferredMb(double v) { r.downloadTransferredMb = v; return this; }
        public Builder uploadTransferredMb(double v) { r.uploadTransferredMb = v; return this; }
        public Builder downloadSamples(List<Long> v) { r.downloadSamples = new ArrayList<>(v); return this; }
        public Builder uploadSamples(List<Long> v) { r.uploadSamples = new ArrayList<>(v); return this; }
        public Builder pingToRouterSamples(List<Double> v) { r.pingToRouterSamples = new ArrayList<>(v); return this; }
        public Builder linkSpeedSamples(List<Double> v) { r.linkSpeedSamples = new ArrayList<>(v); return this; }
        public Builder RSSISamples(List<Integer> v) { r.rssiSamples = new ArrayList<>(v); return this; }
        public Builder preTestPingSamples(List<Float> v) { r.preTestPingSamples = v != null ? new ArrayList<>(v) : new ArrayList<>(); return this; }
        public Builder downloadUsedThreadSamples(List<Integer> v) { r.downloadUsedThreadSamples = new ArrayList<>(v); return this; }
        public Builder uploadUsedThreadSamples(List<Integer> v) { r.uploadUsedThreadSamples = new ArrayList<>(v); return this; }
        public Builder downloadCrossTrafficSpeed(Float v) { r.downloadCrossTrafficSpeed = v; return this; }
        public Builder uploadCrossTrafficSpeed(Float v) { r.uploadCrossTrafficSpeed = v; return this; }
        public Builder downloadCrossTrafficTransferredMb(Float v) { r.downloadCrossTrafficTransferredMb = v; return this; }
        public Builder uploadCrossTrafficTransferredMb(Float v) { r.uploadCrossTrafficTransferredMb = v; return this; }
        public Builder crossTrafficStatsErrors(String v) { r.crossTrafficStatsErrors = v; return this; }
        public Builder downloadThreadsUsed(int v) { r.downloadThreadsUsed = v; return this; }
        public Builder uploadThreadsUsed(int v) { r.uploadThreadsUsed = v; return this; }
        public Builder testOptions(SpeedTestOptions v) { r.testOptions = v; return this; }
        public Builder deviceInfo(String v) { r.deviceInfo = v; return this; }
        public Builder connectionType(int v) { r.connectionType = v; return this; }
        public Builder connectionTypeHuman(String v) { r.connectionTypeHuman = v; return this; }
        public Builder cityName(String v) { r.cityName = v; return this; }
        public Builder cellInfoList(List<SCellInfo> v) { r.cellInfoList = new ArrayList<>(v); return this; }
        public Builder packetLoss(Double v) { r.packetLoss = v; return this; }
        public Builder packetLossUL(Double v) { r.packetLossUL = v; return this; }
        public Builder packetLossDL(Double v) { r.packetLossDL = v; return this; }

        public SpeedTestResult build() {
            return r;
        }
    }
}
