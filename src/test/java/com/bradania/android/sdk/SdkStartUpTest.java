package com.bradania.android.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.work.Configuration;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.NetworkType;
import androidx.work.WorkInfo;
import androidx.work.testing.TestListenableWorkerBuilder;

import com.bradania.android.sdk.BroadcastReceivers.GeofenceBroadcastReceiver;
import com.bradania.android.sdk.Room.AppDatabase;
import com.bradania.android.sdk.Room.BackupData;
import com.bradania.android.sdk.Services.PassiveMeasurementsService;
import com.bradania.android.sdk.Workers.AlarmReceiver;
import com.bradania.android.sdk.Workers.BackupWorker;
import com.bradania.android.sdk.Workers.ConfigWorker;
import com.bradania.android.sdk.Workers.PassiveWorker;
import com.bradania.android.sdk.config.CommonUtils;
import com.bradania.android.sdk.location.LocationHelper;
import com.bradania.android.sdk.location.LocationHelperFactory;
import com.bradania.android.sdk.location.LocationListener2;
import com.bradania.android.sdk.config.ConfigUtils;
import com.bradania.android.sdk.config.PreferenceStore;
import com.bradania.android.sdk.speedtest.AppFlavor;
import com.google.android.gms.location.Geofence;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import standin.speedtest.LocalSpeedTestServer;

/**
 * The speed-test SDK's own start-up (BradaniaSDK.init) in the app: the workers it schedules per
 * licence on the app's own WorkManager configuration, the workers as WorkManager runs them against
 * the stand-in server, the passive-measurement service they bind, and the receivers.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkStartUpTest {
    private static final String LICENCE_KEY = "local-licence";

    private LocalSpeedTestServer server;
    private Context context;
    private Thread.UncaughtExceptionHandler previousHandler;
    private String previousEndpoint;
    private Set<Thread> threadsBefore;

    @Before
    public void setUp() throws Exception {
        previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        threadsBefore = SdkTestSupport.liveThreads();
        server = LocalSpeedTestServer.start(0);
        previousEndpoint = System.getProperty(AppFlavor.ENDPOINT_PROPERTY);
        System.setProperty(AppFlavor.ENDPOINT_PROPERTY, server.url());
        context = RuntimeEnvironment.getApplication();
        SdkTestSupport.freshSdk(context, ((Configuration.Provider) context).getWorkManagerConfiguration());
    }

    @After
    public void tearDown() {
        // the SDK's threads of this test end before the next test starts
        SdkTestSupport.awaitThreadsSince(threadsBefore, 10_000, previousHandler);
        Thread.setDefaultUncaughtExceptionHandler(previousHandler);
        AppFlavor.apiKey = null;
        if (previousEndpoint != null) {
            System.setProperty(AppFlavor.ENDPOINT_PROPERTY, previousEndpoint);
        } else {
            System.clearProperty(AppFlavor.ENDPOINT_PROPERTY);
        }
        server.stop();
    }

    @Test
    public void initWithLicenceSchedulesTheWorkersAndListensForWifi() throws Exception {
        BradaniaSDK.init(context, LICENCE_KEY);
        assertTrue(SdkTestSupport.idleUntil(() -> scheduled("BackupWorker") && listensForConnectivity(), 10_000, previousHandler));

        WorkInfo config = SdkTestSupport.uniqueWork(context, "CONFIG_COMMAND_WORKER").get(0);
        assertEquals(NetworkType.CONNECTED, config.getConstraints().getRequiredNetworkType());
        assertEquals(TimeUnit.MINUTES.toMillis(15), config.getPeriodicityInfo().getRepeatIntervalMillis());
        WorkInfo passive = SdkTestSupport.uniqueWork(context, "PASSIVE_WORKER").get(0);
        assertEquals(TimeUnit.MINUTES.toMillis(15), passive.getPeriodicityInfo().getRepeatIntervalMillis());
        WorkInfo backup = SdkTestSupport.uniqueWork(context, "BackupWorker").get(0);
        assertEquals(NetworkType.UNMETERED, backup.getConstraints().getRequiredNetworkType());
        assertEquals(TimeUnit.MINUTES.toMillis(30), backup.getPeriodicityInfo().getRepeatIntervalMillis());
        // and a connection change brings the router probe back once Wi-Fi is up (seen above)
    }

    @Test
    public void freeVersionInitSchedulesOnlyTheBackupWorker() throws Exception {
        BradaniaSDK.init(context);
        assertTrue(SdkTestSupport.idleUntil(() -> scheduled("BackupWorker"), 10_000, previousHandler));

        assertTrue(SdkTestSupport.uniqueWork(context, "CONFIG_COMMAND_WORKER").isEmpty());
        assertTrue(SdkTestSupport.uniqueWork(context, "PASSIVE_WORKER").isEmpty());
    }

    @Test
    public void configWorkerFetchesAndStoresTheConfig() throws Exception {
        AppFlavor.apiKey = LICENCE_KEY;
        BradaniaSDK.setBackgroundNetworkTesting(context, true);

        ListenableWorker.Result result = runWorker(TestListenableWorkerBuilder.from(context, ConfigWorker.class).build());

        assertEquals(ListenableWorker.Result.success(), result);
        assertEquals(1, server.configRequests().size());
        assertTrue(server.configRequests().get(0).contains("pn=" + context.getPackageName()));
        com.bradania.android.sdk.model.config.Config stored = PreferenceStore.getInstance(context).getConfig();
        assertNotNull(stored);
        assertEquals(3600, stored.getCheckInterval());
        assertEquals(Integer.valueOf(10), stored.getSettings().getPassiveMeasurement().batchSize);
        // it also starts a passive measurement once
        assertTrue(SdkTestSupport.startedWorkers.get(PassiveWorker.class.getName()).getBoolean("IS_FORCE_KEY", false));
    }

    @Test
    public void configWorkerDoesNothingInTheFreeVersion() throws Exception {
        BradaniaSDK.setBackgroundNetworkTesting(context, true);

        ListenableWorker.Result result = runWorker(TestListenableWorkerBuilder.from(context, ConfigWorker.class).build());

        assertEquals(ListenableWorker.Result.success(), result);
        assertTrue(server.configRequests().isEmpty());
        assertTrue(SdkTestSupport.startedWorkers.isEmpty());
    }

    @Test
    public void passiveWorkerBindsTheServiceWhichStoresAndSendsMeasurements() throws Exception {
        AppFlavor.apiKey = LICENCE_KEY;
        BradaniaSDK.setBackgroundNetworkTesting(context, true);
        shadowOf((Application) context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // a short session; a measurement stored every second and sent at once
        server.setConfig(LocalSpeedTestServer.defaultConfig()
                .replace("\"maxWorkerSessionTime\":540", "\"maxWorkerSessionTime\":1")
                .replace("\"dataInterval\":60", "\"dataInterval\":1")
                .replace("\"batchSize\":10", "\"batchSize\":1"));
        // the config is in place before the worker and the service read it
        assertNotNull(CompletableFuture.supplyAsync(() -> ConfigUtils.fetchConfigFromServer(context, null)).get());
        ServiceController<PassiveMeasurementsService> service = Robolectric.buildService(PassiveMeasurementsService.class).create();
        SdkTestSupport.restoreHandler(previousHandler);
        IBinder binder = service.get().onBind(new Intent("com.bradania.android.sdk.passive.START_SERVICE"));
        // PassiveWorker binds it by its action, aimed at the component the manifest names for it
        ComponentName component = new ComponentName(context, PassiveMeasurementsService.class);
        shadowOf((Application) context).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.bradania.android.sdk.passive.START_SERVICE").setComponent(component), component, binder);
        try {
            Location fix = new Location("gps");
            fix.setLatitude(52.52);
            fix.setLongitude(13.40);
            fix.setAccuracy(10f);
            fix.setTime(System.currentTimeMillis());
            String fixJson = new com.google.gson.Gson().toJson(com.bradania.android.sdk.model.SimpleLocation.fromLocation(fix));
            PassiveWorker worker = TestListenableWorkerBuilder.from(context, PassiveWorker.class)
                    .setInputData(new Data.Builder().putBoolean("IS_FORCE_KEY", true).putString("LOCATION_KEY", fixJson).build())
                    .build();

            // the service has started its measurement and listens to the passive provider (a
            // client that registers before that loses its IDs, as the service says)
            LocationManager locationManager = context.getSystemService(LocationManager.class);
            assertTrue(SdkTestSupport.idleUntil(() -> !shadowOf(locationManager)
                    .getLocationRequests(LocationManager.PASSIVE_PROVIDER).isEmpty(), 10_000, previousHandler));
            CompletableFuture<ListenableWorker.Result> run = startWorker(worker);
            // the device gets a fix
            shadowOf(locationManager).simulateLocation(fix);
            assertTrue(SdkTestSupport.idleUntil(run::isDone, 60_000, previousHandler));
            ListenableWorker.Result result = run.get();

            assertEquals(ListenableWorker.Result.success(), result);
            assertTrue(SdkTestSupport.idleUntil(() -> !server.passiveLogs().isEmpty(), 10_000, previousHandler));
            JSONObject measurement = new JSONArray(server.passiveLogs().get(0)).getJSONObject(0);
            assertEquals(PreferenceStore.getInstance(context).getUniqueId(), measurement.getString("UniqueID"));
            assertEquals(52.52, measurement.getJSONObject("Location").getDouble("Latitude"), 1e-6);
            assertTrue(measurement.getJSONObject("Result").getInt("TotalCollectingTime") > 0);

            // the service answers a client's alive check
            AtomicReference<Message> reply = new AtomicReference<>();
            Message alive = Message.obtain(null, 4);
            alive.replyTo = new Messenger(new Handler(Looper.getMainLooper(), m -> {
                reply.set(Message.obtain(m));
                return true;
            }));
            new Messenger(binder).send(alive);
            assertTrue(SdkTestSupport.idleUntil(() -> reply.get() != null, 5_000, previousHandler));
            assertEquals(4, reply.get().what);
            assertEquals(1, reply.get().arg1);
        } finally {
            // the service ends its measurement, threads and receivers
            service.get().onTaskRemoved(null);
        }
    }

    @Test
    public void aNewSessionTimeEndsTheRunningPassiveWorker() throws Exception {
        AppFlavor.apiKey = LICENCE_KEY;
        BradaniaSDK.setBackgroundNetworkTesting(context, true);
        shadowOf((Application) context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // the worker's session (540 s in the config) runs without a service to bind
        shadowOf((Application) context).declareComponentUnbindable(new ComponentName(context, PassiveMeasurementsService.class));
        CompletableFuture<ListenableWorker.Result> run = startWorker(TestListenableWorkerBuilder.from(context, PassiveWorker.class)
                .setInputData(new Data.Builder().putBoolean("IS_FORCE_KEY", true).build()).build());
        assertTrue(SdkTestSupport.idleUntil(() -> shadowOf((Application) context).getRegisteredReceivers().stream()
                .anyMatch(r -> r.intentFilter.hasAction("com.bradania.android.sdk.STATE")), 10_000, previousHandler));

        // a new config brings one second, as ConfigWorker announces it
        Bundle state = new Bundle();
        state.putString("state", "PM_CLT");
        state.putLong("lt", 1_000L);
        CommonUtils.sendStateBroadcast(context, state);

        assertTrue(SdkTestSupport.idleUntil(run::isDone, 30_000, previousHandler));
        assertEquals(ListenableWorker.Result.success(), run.get());
    }

    @Test
    public void aPassiveLocationRequestStoppedAtOnceRegistersNothing() throws Exception {
        shadowOf((Application) context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationHelper helper = LocationHelperFactory.createByType(context, "SC_PASSIVE");

        helper.requestPeriodicLocation2(1_000, new LocationListener2() {
            @Override public void onNewLocation(Location location) { }
            @Override public void onFailed(String errorText) { }
        });
        helper.stopLocationUpdates2();
        Thread.sleep(1_000);

        LocationManager locationManager = context.getSystemService(LocationManager.class);
        assertTrue(shadowOf(locationManager).getLocationRequests(LocationManager.PASSIVE_PROVIDER).isEmpty());
    }

    @Test
    public void backupWorkerResendsStoredResultsAndMeasurements() throws Exception {
        AppFlavor.apiKey = LICENCE_KEY;
        server.setConfig(LocalSpeedTestServer.defaultConfig().replace("\"batchSize\":10", "\"batchSize\":1"));
        AppDatabase.getInstance(context).backupDao().insert(
                row("logS", "{\"TestID\":\"stored-test\",\"Backup\":1}"),
                row("logPassive", "{\"UniqueID\":\"stored-measurement\"}"));

        ListenableWorker.Result result = runWorker(TestListenableWorkerBuilder.from(context, BackupWorker.class).build());

        assertEquals(ListenableWorker.Result.success(), result);
        assertEquals(1, server.logs().size());
        assertTrue(server.logs().get(0).contains("stored-test"));
        assertEquals(1, server.passiveLogs().size());
        assertTrue(server.passiveLogs().get(0).contains("stored-measurement"));
        assertTrue(AppDatabase.getInstance(context).backupDao().getAllByType("logS").isEmpty());
        assertTrue(AppDatabase.getInstance(context).backupDao().getAllByType("logPassive").isEmpty());
    }

    @Test
    public void backupWorkerKeepsTheRowsWhenTheServerIsDown() throws Exception {
        AppDatabase.getInstance(context).backupDao().insert(row("logS", "{\"TestID\":\"stored-test\"}"));
        server.stop();

        ListenableWorker.Result result = runWorker(TestListenableWorkerBuilder.from(context, BackupWorker.class).build());

        assertEquals(ListenableWorker.Result.success(), result);
        assertEquals(1, AppDatabase.getInstance(context).backupDao().getAllByType("logS").size());
    }

    @Test
    public void leavingTheMainAreaStartsTheConfigWorker() throws Exception {
        shadowOf((Application) context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Location exit = new Location("gps");
        exit.setLatitude(48.137);
        exit.setLongitude(11.575);
        exit.setAccuracy(20f);
        exit.setTime(System.currentTimeMillis());
        Geofence mainArea = new Geofence.Builder().setRequestId("MainArea")
                .setCircularRegion(48.137, 11.575, 70f)
                .setExpirationDuration(Geofence.NEVER_EXPIRE)
                .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_EXIT)
                .build();
        Intent event = new Intent(context, GeofenceBroadcastReceiver.class)
                .putExtra("com.google.android.location.intent.extra.transition", Geofence.GEOFENCE_TRANSITION_EXIT)
                .putExtra("com.google.android.location.intent.extra.geofence_list", marshalled(mainArea))
                .putExtra("com.google.android.location.intent.extra.triggering_location", exit);

        context.sendBroadcast(event);
        assertTrue(SdkTestSupport.idleUntil(() -> SdkTestSupport.startedWorkers.containsKey(ConfigWorker.class.getName()),
                5_000, previousHandler));

        Data input = SdkTestSupport.startedWorkers.get(ConfigWorker.class.getName());
        assertTrue(input.getBoolean("IS_FORCE_KEY", false));
        assertTrue(input.getString("LOCATION_KEY").contains("48.137"));
        assertEquals(1, new JSONArray(PreferenceStore.getInstance(context).getTestPoints()).length());
    }

    @Test
    public void theConfigsWakeUpIntervalSetsTheAlarmWhichStartsTheWorkers() throws Exception {
        AppFlavor.apiKey = LICENCE_KEY;
        PreferenceStore.getInstance(context).saveConfig(new com.google.gson.Gson().fromJson(
                "{\"settings\":{\"general\":{\"alarmWakeupIntervalPerApp\":[{\"appId\":\""
                        + context.getPackageName() + "\",\"value\":600}]}}}",
                com.bradania.android.sdk.model.config.Config.class));

        AlarmReceiver.schedule(context);
        AlarmManager alarms = context.getSystemService(AlarmManager.class);
        assertEquals(600_000L, shadowOf(alarms).getNextScheduledAlarm().getIntervalMs());

        context.sendBroadcast(new Intent(context, AlarmReceiver.class));
        assertTrue(SdkTestSupport.idleUntil(() -> SdkTestSupport.startedWorkers.size() == 3, 5_000, previousHandler));
        assertTrue(SdkTestSupport.startedWorkers.containsKey(PassiveWorker.class.getName()));
        assertTrue(SdkTestSupport.startedWorkers.containsKey(ConfigWorker.class.getName()));
        assertTrue(SdkTestSupport.startedWorkers.containsKey(BackupWorker.class.getName()));
    }

    @Test
    public void appUpdateReinitialisesTheSdk() throws Exception {
        context.sendBroadcast(new Intent(Intent.ACTION_MY_PACKAGE_REPLACED).setPackage(context.getPackageName()));

        assertTrue(SdkTestSupport.idleUntil(() -> scheduled("BackupWorker"), 10_000, previousHandler));
    }

    private boolean listensForConnectivity() {
        return shadowOf((Application) context).getRegisteredReceivers().stream()
                .anyMatch(r -> r.intentFilter.hasAction(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private boolean scheduled(String name) {
        try {
            return !SdkTestSupport.uniqueWork(context, name).isEmpty();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the worker as WorkManager does (startWork, which calls doWork on its executor). */
    private ListenableWorker.Result runWorker(ListenableWorker worker) throws Exception {
        CompletableFuture<ListenableWorker.Result> result = startWorker(worker);
        assertTrue(SdkTestSupport.idleUntil(result::isDone, 60_000, previousHandler));
        return result.get();
    }

    /** Starts the worker on a thread of its own, so that the test thread can run the main looper. */
    private static CompletableFuture<ListenableWorker.Result> startWorker(ListenableWorker worker) {
        return CompletableFuture.supplyAsync(() -> {
            try {
                return worker.startWork().get();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }

    private static BackupData row(String type, String data) {
        BackupData row = new BackupData();
        row.timestamp = System.currentTimeMillis();
        row.type = type;
        row.data = data;
        return row;
    }

    private static ArrayList<byte[]> marshalled(Geofence geofence) {
        Parcel parcel = Parcel.obtain();
        ((Parcelable) geofence).writeToParcel(parcel, 0);
        ArrayList<byte[]> list = new ArrayList<>();
        list.add(parcel.marshall());
        parcel.recycle();
        return list;
    }
}
