package com.bradania.android.sdk.network;

import android.content.Context;
import android.location.Location;

import com.bradania.android.sdk.Public.EDebug;
import com.bradania.android.sdk.config.CommonUtils;
import com.bradania.android.sdk.config.ConfigUtils;
import com.bradania.android.sdk.config.PreferenceStore;
import com.bradania.android.sdk.model.config.Command;
import com.bradania.android.sdk.model.config.Config;
import com.bradania.android.sdk.model.config.IgnoreArea;
import com.bradania.android.sdk.model.config.Job;
import com.bradania.android.sdk.model.config.TestArea;
import com.bradania.android.sdk.probe.NetworkTestCallback;
import com.bradania.android.sdk.probe.ProbeCommandsManager;

import java.util.List;

/**
 * The config worker's job: loads the config for the device's location (from the server when the
 * stored one is missing or old) and runs the commands of the jobs that apply to this app and this
 * place, each at most once per its area interval. Also the flat-earth offsets the geofence grid
 * is built with.
 */
public class GeoMath {
    private static final double EARTH_RADIUS_M = 6378137.0;

    public interface Listener {
        void onFinished();
    }

    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** North and east offsets in metres from the first point to the second. */
    public static long[] metersOffset(double lat1, double lon1, double lat2, double lon2) {
        double north = Math.toRadians(lat2 - lat1) * EARTH_RADIUS_M;
        double east = Math.toRadians(lon2 - lon1) * EARTH_RADIUS_M * Math.cos(Math.toRadians(lat1));
        return new long[]{Math.round(north), Math.round(east)};
    }

    /** The point {@code northMeters} north and {@code eastMeters} east of (lat, lon). */
    public static double[] offsetPoint(double lat, double lon, double northMeters, double eastMeters) {
        double newLat = lat + Math.toDegrees(northMeters / EARTH_RADIUS_M);
        double newLon = lon + Math.toDegrees(eastMeters / (EARTH_RADIUS_M * Math.cos(Math.toRadians(lat))));
        return new double[]{newLat, newLon};
    }

    /** Runs the job on the calling thread; the listener hears when it is done, whatever happened. */
    public void start(Context context, Location location) {
        try {
            Config config = ConfigUtils.getConfig2(context, location);
            if (config == null) {
                EDebug.l("GeoMath::start(): no config");
            } else if (config.getJobs() != null) {
                for (Job job : config.getJobs()) {
                    if (appliesTo(context, job, location)) {
                        runCommands(context, job);
                    }
                }
            }
        } catch (Exception e) {
            EDebug.l(e);
        }
        if (listener != null) {
            listener.onFinished();
        }
    }

    /** A job applies when it lists this app (or no app) and the place lies in a test area of it. */
    private static boolean appliesTo(Context context, Job job, Location location) {
        List<String> appIds = job.getAppIds();
        if (appIds != null && !appIds.isEmpty() && !appIds.contains(context.getPackageName())) {
            return false;
        }
        if (job.getTestAreas() == null || job.getTestAreas().isEmpty()) {
            return true;
        }
        if (location == null) {
            return false;
        }
        if (job.getIgnoreAreas() != null) {
            for (IgnoreArea area : job.getIgnoreAreas()) {
                if (distance(location, area.getLatitude(), area.getLongitude()) <= area.getRadius()) {
                    return false;
                }
            }
        }
        for (TestArea area : job.getTestAreas()) {
            if (distance(location, area.getLatitude(), area.getLongitude()) <= area.getRadius()) {
                return true;
            }
        }
        return false;
    }

    private static float distance(Location location, double lat, double lon) {
        float[] results = new float[1];
        Location.distanceBetween(location.getLatitude(), location.getLongitude(), lat, lon, results);
        return results[0];
    }

    private static void runCommands(Context context, Job job) {
        if (job.getCommands() == null) {
            return;
        }
        PreferenceStore store = PreferenceStore.getInstance(context);
        for (Command command : job.getCommands()) {
            if (command.getCommand() == null || command.getCommand().isEmpty() || !command.shouldRun()) {
                continue;
            }
            if (!command.isRunInRoaming() && CommonUtils.isRoaming(context, null)) {
                continue;
            }
            String runKey = job.getId() + "/" + command.getId();
            if (System.currentTimeMillis() - store.getCommandRunTime(runKey) < command.getAreaInterval() * 1000L) {
                continue;
            }
            store.setCommandRunTime(runKey, System.currentTimeMillis());

            NetworkTestCallback request = new NetworkTestCallback();
            request.sdkVersion = "SProbeSDK-4.2.242";
            request.timestamp = "" + System.currentTimeMillis();
            request.message = "PROBE|id=" + command.getId() + "<CMD>" + command.getCommand();
            request.target = "logc";
            request.attempt = 0;
            request.timeoutSeconds = 60;
            request.enabled = true;
            ProbeCommandsManager.runCommand(context, request);
        }
    }
}
