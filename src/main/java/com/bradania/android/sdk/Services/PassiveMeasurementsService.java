/*
 * Runs passive network measurement as a bound Android service until a deadline passes, then tears
 * itself down and kills its own process. onCreate starts an init thread that checks the flavor,
 * Wi-Fi, preference and permission gates and loads deadlines and limits from the config. It then
 * registers the broadcast receivers, starts the observer thread, waits for the shared
 * MeasurementThread to be ready and starts periodic location updates. Locations from updates, the
 * cache, one-time requests, broadcasts and clients all go into one listener that feeds the
 * measurement thread. The observer loop checks the deadline every minute, retries location and
 * pushes a counter to clients registered through the Messenger.
 */
package com.bradania.android.sdk.Services;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import androidx.core.content.ContextCompat;
import androidx.core.os.BundleKt;

import com.bradania.android.sdk.Public.EDebug;
import com.bradania.android.sdk.config.CommonUtils;
import com.bradania.android.sdk.config.ConfigUtils;
import com.bradania.android.sdk.config.DebugLogger;
import com.bradania.android.sdk.config.LocationUtils;
import com.bradania.android.sdk.config.PreferenceStore;
import com.bradania.android.sdk.measurement.MeasurementThread;
import com.bradania.android.sdk.measurement.PMMode;
import com.bradania.android.sdk.measurement.PMModeHelper;
import com.bradania.android.sdk.model.SimpleLocation;
import com.bradania.android.sdk.model.config.Config;
import com.bradania.android.sdk.network.CrashHandler;
import com.bradania.android.sdk.network.IndoorOutdoorDetector;
import com.bradania.android.sdk.network.TimerHelper;
import com.bradania.android.sdk.location.LocationHelper;
import com.bradania.android.sdk.location.LocationHelperFactory;
import com.bradania.android.sdk.location.LocationListener2;
import com.bradania.android.sdk.speedtest.AppFlavor;

import com.google.gson.Gson;

import java.util.ArrayList;

import kotlin.TuplesKt;

/**
 * Public static fields are process-wide, so they outlive this instance and are seen by every
 * instance in the process; instance fields hold the threads, receivers and listeners this instance
 * starts and stops.
 */
public class PassiveMeasurementsService extends Service {
    /**
     * Set in initPassiveService only when the config's passiveEnabled is non-null, and then true
     * only on API levels above Android N (24); it gates the indoor/outdoor detector in
     * startStateTracking.
     */
    public static boolean isPassiveEnabled;
    /**
     * isUploadAllowed, configKey, batchSize and dataInterval are overwritten from the
     * passive-measurement config during init; dataInterval is stored there as the config value
     * times 1000, so a config value of 60 becomes 60000, and the defaults of 60 and 10 remain only
     * if no config was read.
     */
    public static boolean isUploadAllowed;
    public static String configKey;
    public static Long dataInterval = 60L;
    public static Integer batchSize = 10;
    /**
     * Volatile so that writes from the broadcast receivers on the main thread are visible to
     * readers on other threads; activeTestRunning follows the ACTIVE_TEST actions and
     * speedTestRunning the WST_STARTED and WST_FINISHED states.
     */
    public static volatile boolean activeTestRunning = false;
    public static volatile boolean speedTestRunning = false;
    /**
     * Absolute epoch-millisecond deadlines compared with System.currentTimeMillis():
     * collectionDeadline applies while charging and serviceDeadline otherwise; init fills each
     * only while it is null, so a value set earlier through message 6 or by an earlier instance in
     * the same process is kept.
     */
    private static Long serviceDeadline = null;
    private static Long collectionDeadline = null;
    /**
     * Cleared by a LOCATION_REQUIRED broadcast whose isLocation extra is false; while it is false,
     * a null location no longer sends event 1 to the measurement thread.
     */
    public static boolean isLocationEnabled = true;
    /**
     * Client messengers shared by the handler thread and the observer loop. The list is plain
     * ArrayList, and changes and iteration synchronise on the list itself.
     */
    static ArrayList<Messenger> clients = new ArrayList<>();
    /**
     * Wall-clock time of onCreate; message 6 measures the new deadlines from this moment, not from
     * when the message arrives.
     */
    long startTime;
    /**
     * Delay before waitForLocation reads the cache; 10 s until init replaces it with the config's
     * location wait time, which is given in seconds and multiplied by 1000.
     */
    private long locationWaitMillis = 10000L;
    /**
     * Filled in onCreate, locationTimeoutMillis from the preference store's max age and
     * locationMaxAge from its min accuracy; both serve only as the limits of the MLS freshness
     * check in logLocationStatus.
     */
    private long locationTimeoutMillis;
    private int locationMaxAge;
    /**
     * Created during construction, which Android performs on the main thread, so both
     * IncomingHandler and handler use the main looper and client messages are handled there.
     */
    Messenger messenger = new Messenger(new IncomingHandler());
    private Handler handler = new Handler();
    /**
     * stopThreads interrupts and nulls these fields; wifiLocationThread holds the current
     * cached-location waiter, and checkLocation2 does nothing while it is alive.
     */
    Thread observerThread = null;
    Thread wifiLocationThread = null;
    Thread timerThread = null;
    /**
     * Process-wide MeasurementThread singleton set in startMeasurement; the location listener
     * calls it directly, so it has to be assigned before any location reaches the listener.
     */
    MeasurementThread measurementThread = null;

    LocationHelper locationUpdates = null;
    LocationListener2 locationListener = null;
    /**
     * Set once periodic updates are requested; the observer loop calls startLocationUpdates only
     * while this is still false.
     */
    boolean isLocationUpdatesStarted = false;
    BroadcastReceiver activeTestReceiver = null;
    BroadcastReceiver stateReceiver = null;
    Location lastLocation = null;
    Gson gson = new Gson();
    /**
     * Counts observer-loop passes and is sent to each client as arg1 of message 3.
     */
    int counter = 0;

    /**
     * Dispatches client requests by msg.what: 1 registers, 2 unregisters, 4 answers a status
     * query, 5 forces a data save and 6 changes the living time; any other code goes to the base
     * Handler.
     */
    public class IncomingHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: { // register client
                    try {
                        // Registration expects a Bundle in msg.obj; a missing or non-Bundle obj
                        // throws inside this try, which skips the IDs and location but still adds
                        // replyTo in the next block.
                        String customerTag = ((Bundle) msg.obj).getString("customerTag");
                        String customerID = ((Bundle) msg.obj).getString("customerID");
                        String uniqueID = ((Bundle) msg.obj).getString("uniqueID");
                        String locationStr = ((Bundle) msg.obj).getString("locationStr");
                        EDebug.l("IncomingHandler::MSG_REGISTER_CLIENT: customerTag -> " + customerTag);
                        EDebug.l("IncomingHandler::MSG_REGISTER_CLIENT: customerID -> " + customerID);
                        EDebug.l("IncomingHandler::MSG_REGISTER_CLIENT: uniqueID -> " + uniqueID);
                        EDebug.l("IncomingHandler::MSG_REGISTER_CLIENT: locationStr -> " + locationStr);
                        // The IDs reach the measurement thread only if init has already created
                        // it; a client registering earlier has only its replyTo kept.
                        if (measurementThread != null) {
                            measurementThread.setUniqueId(uniqueID);
                            measurementThread.setCustomerTag(customerTag);
                            measurementThread.setCustomerId(customerID);
                        }
                        // locationStr is SimpleLocation JSON; a parse failure is logged and the
                        // location is skipped, while a parsed one goes through the same listener
                        // as live updates and so feeds the measurement thread and restarts the
                        // waiter.
                        if (locationStr != null && !locationStr.isEmpty()) {
                            Location realmLocation = null;
                            try {
                                Gson json = new Gson();
                                SimpleLocation simpleLocation = json.fromJson(locationStr, SimpleLocation.class);
                                realmLocation = simpleLocation.toLocation();
                            } catch (Exception ex) {
                                EDebug.l(ex);
                            }
                            if (realmLocation != null) {
                                if (locationListener != null) {
                                    locationListener.onNewLocation(realmLocation);
                                    EDebug.l("IncomingHandler::MSG_REGISTER_CLIENT: Valid locationListener");
                                } else {
                                    EDebug.l("@ IncomingHandler::MSG_REGISTER_CLIENT: INVALID locationListener!!!");
                                }
                            }
                        }
                    } catch (Exception e) {
                        EDebug.l(e);
                    }
                    try {
                        synchronized (clients) {
                            // A null replyTo is not added, and a Messenger registered twice
                            // appears twice, so it receives each counter twice.
                            if (msg.replyTo != null) {
                                clients.add(msg.replyTo);
                            }
                            for (Messenger m : clients) {
                                EDebug.l(m.toString());
                            }
                        }
                    } catch (Exception e) {
                        EDebug.l(e);
                    }
                    break;
                }

                case 2: { // unregister client
                    // ArrayList.remove drops only the first matching entry, so a Messenger
                    // registered twice stays in the list once.
                    synchronized (clients) { clients.remove(msg.replyTo); }
                    break;
                }

                case 5: { // force save data
                    EDebug.l("IncomingHandler::MSG_FORCE_SAVE_DATA");
                    // Force save is ignored until init has created the measurement thread.
                    if (measurementThread != null) {
                        measurementThread.forceSaveData();
                    }
                    break;
                }

                case 4: { // service status
                    try {
                        // The reply is message 4 with arg1 and arg2 both 1; without a replyTo the
                        // send throws and is only logged.
                        msg.replyTo.send(Message.obtain(null, 4, 1, 1));
                    } catch (Exception e) {
                        EDebug.l(e);
                    }
                    break;
                }

                case 6: { // change service living time
                    EDebug.l("IncomingHandler::MSG_CHANGE_SERVICE_LIVING_TIME");
                    // The value is in milliseconds and is added to startTime: with startTime
                    // 1,000,000 and 300,000 both deadlines become 1,300,000, so the service ends
                    // then whether or not it is charging. Zero, negative or missing values
                    // (getLong returns 0) leave the deadlines unchanged.
                    long newServiceLivingTime = ((Bundle) msg.obj).getLong("serviceLivingTime");
                    EDebug.l("IncomingHandler::MSG_CHANGE_SERVICE_LIVING_TIME: newServiceLivingTime -> " + newServiceLivingTime);
                    if (newServiceLivingTime > 0) {
                        EDebug.l("IncomingHandler::MSG_CHANGE_SERVICE_LIVING_TIME: time BEFORE -> "
                                + getServiceDeadline() + " | " + getCollectionDeadline());
                        setServiceDeadline(startTime + newServiceLivingTime);
                        setCollectionDeadline(startTime + newServiceLivingTime);
                        EDebug.l("IncomingHandler::MSG_CHANGE_SERVICE_LIVING_TIME: time AFTER -> "
                                + getServiceDeadline() + " | " + getCollectionDeadline());
                    }
                    break;
                }

                default:
                    super.handleMessage(msg);
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Clients reach the service only through messages handled by IncomingHandler.
        return messenger.getBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        startTime = System.currentTimeMillis();

        // CrashHandler becomes the default handler for every thread in the process that has no
        // handler of its own.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(getApplicationContext()));

        EDebug.initWritableLogs(getApplicationContext());
        EDebug.l("PassiveMeasurementsService::onCreate()");
        // Starts the total-active-time lap that onDestroy saves.
        TimerHelper.getInstance().startLap("F_PM_TOTAL_ACTIVE_TIME");
        locationMaxAge = PreferenceStore.getInstance(getApplicationContext()).getMinAccuracy();
        locationTimeoutMillis = PreferenceStore.getInstance(getApplicationContext()).getMaxAge();
        // All setup runs in initPassiveService on a separate thread, and onCreate returns without
        // waiting for it.
        startInitThread();
    }

    private void startInitThread() {
        Thread init = new Thread(new ServiceTaskRunnable(this, ServiceTaskRunnable.INIT_PASSIVE_SERVICE));
        init.start();
    }

    private void startObserverThread() {
        observerThread = new Thread(new ServiceTaskRunnable(this, ServiceTaskRunnable.START_OBSERVE_THREAD));
        observerThread.start();
    }

    private void startStateTracking() {
        // The detector runs only when passive is enabled, and only for 10 s, because the stop is
        // posted to the main-thread handler.
        if (isPassiveEnabled) {
            IndoorOutdoorDetector.getInstance(getApplicationContext()).start();
            handler.postDelayed(new ServiceTaskRunnable(this, ServiceTaskRunnable.STOP_STATE_TRACKING), 10000L);
        }
    }

    private void stopStateTracking() {
        IndoorOutdoorDetector.getInstance(getApplicationContext()).stop();
    }

    private void registerActiveTestReceiver() {
        activeTestReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                EDebug.l("! listenActiveTestsChanges()");

                // LOCATION_REQUIRED with isLocation true sends null to the listener, which then
                // sends event 1; false sends a bare Location with provider DEBUG, which the
                // listener handles like a real fix. Without extras the action has no effect.
                if (intent != null && intent.getAction() != null) {
                    Bundle extras = intent.getExtras();
                    EDebug.l("! listenActiveTestsChanges(): action -> " + intent.getAction());
                    if (intent.getAction().contentEquals("com.bradania.android.sdk.ACTIVE_TEST_IS_WORKING_ACTION")) {
                        activeTestRunning = true;
                    } else if (intent.getAction().contentEquals("com.bradania.android.sdk.ACTIVE_TEST_FINISHED_ACTION")) {
                        activeTestRunning = false;
                    } else if (intent.getAction().contentEquals("com.bradania.android.sdk.LOCATION_REQUIRED_ACTION")) {
                        if (extras != null) {
                            isLocationEnabled = extras.getBoolean("isLocation", true);
                            LocationListener2 listener = locationListener;
                            if (isLocationEnabled) {
                                // locationListener is assigned in startLocationUpdates, which
                                // init runs after registering this receiver, so it may be null.
                                if (listener != null) listener.onNewLocation(null);
                            } else {
                                EDebug.l("*DEBUG -> DUMMY LOCATION: onCreate");
                                Location loc = new Location("DEBUG");
                                if (listener != null) listener.onNewLocation(loc);
                            }
                        }
                    }
                }
            }
        };

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.bradania.android.sdk.ACTIVE_TEST_IS_WORKING_ACTION");
        filter.addAction("com.bradania.android.sdk.ACTIVE_TEST_FINISHED_ACTION");
        filter.addAction("com.bradania.android.sdk.LOCATION_REQUIRED_ACTION");

        // From Android O on, registration goes through ContextCompat with the exported flag (other
        // apps' SDKs announce their tests too). Earlier versions use the plain registerReceiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ContextCompat.registerReceiver(this,
                    activeTestReceiver,
                    filter, ContextCompat.RECEIVER_EXPORTED);
        } else {
            registerReceiver(activeTestReceiver, filter);
        }
    }

    private void registerStateReceiver() {
        // The SDK's own state broadcasts (a Wi-Fi speed test starting or finishing) from this app.
        stateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    // Only intents whose extras carry a state string are read; any other state
                    // value leaves speedTestRunning unchanged.
                    if (intent != null && intent.getExtras() != null && intent.getExtras().getString("state", null) != null) {
                        String state = intent.getExtras().getString("state", "");
                        if (state.contentEquals("WST_STARTED")) {
                            speedTestRunning = true;
                        } else if (state.contentEquals("WST_FINISHED")) {
                            speedTestRunning = false;
                        }
                    }
                } catch (Exception ex) {
                    EDebug.l(ex);
                }
            }
        };
        ContextCompat.registerReceiver(this, stateReceiver,
                new IntentFilter("com.bradania.android.sdk.STATE"), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Only logs which location sources are available and stores nothing; the MLS and cache lookups
     * happen only when the permission is missing or the provider is off, so with both in place
     * none of the source lines is logged.
     */
    private void logLocationStatus() {
        // try to get mls or db locations if we have 'no-permission' or 'gps-off'
        boolean isLocationPermission = LocationUtils.hasLocationPermission(getApplicationContext());
        boolean isLocationProviderEnabled = LocationUtils.isLocationProviderEnabled(getApplicationContext());
        boolean isMLS = false;
        boolean isDB = false;

        if (isLocationPermission && isLocationProviderEnabled) {
            // nothing to do here
        } else {
            // check mls in db
            Location location = LocationUtils.getMLSLocation(getApplicationContext(),
                    false);
            // A stored MLS location counts only if it passes the freshness check against the
            // accuracy and age limits from preferences.
            isMLS = LocationUtils.isLocationFresh(location, locationMaxAge, locationTimeoutMillis);

            // check cached location in db
            location = LocationUtils.getCachedLocation(getApplicationContext());
            if(location != null)
                isDB = true;
        }

        if (!isLocationPermission) {
            EDebug.l("@ PassiveMeasurementsService: PMServ_disallowed_location_perm");
        }

        if (!isLocationProviderEnabled) {
            EDebug.l("@ PassiveMeasurementsService: PMServ_location_not_enabled");
        }

        if (isMLS) {
            EDebug.l("@ PassiveMeasurementsService: PMServ_mls_location");
        }

        if (isDB) {
            EDebug.l("@ PassiveMeasurementsService: PMServ_db_location");
        }

        // The none line is logged when the normal path is unavailable and neither fallback exists.
        if((!isLocationPermission || !isLocationProviderEnabled)
                && !isMLS
                && !isDB) {
            EDebug.l("@ PassiveMeasurementsService: PMServ_none_location");
        }
    }

    /**
     * Called from startLocationUpdates and on every observer pass. A live waiter means a fix
     * arrived within the last wait period, so nothing is done; otherwise a worker thread feeds the
     * cached location to the listener or, with no cache and an aggressive PMMode, asks for a
     * one-time fix. The worker is not stored in a field, so stopThreads never interrupts it.
     */
    private void checkLocation2() {
        final PMMode pmMode = PMModeHelper.getInstance().refreshPMMode(getApplicationContext());
        if (wifiLocationThread != null && wifiLocationThread.getState() != Thread.State.TERMINATED) {
            EDebug.l("PassiveMeasurementsService::checkLocation() -> something happens. No need Wifi location");
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Location location = LocationUtils.getCachedLocation(getApplicationContext());
                    if(location != null) {
                        EDebug.l("PassiveMeasurementsService::checkLocation() -> USE WIFI LOCATION FROM DB");
                        EDebug.l("@ PassiveMeasurementsService: PMServ_db_location_3");
                        LocationListener2 locationListener = PassiveMeasurementsService.this.locationListener;
                        if(locationListener != null) {
                            locationListener.onNewLocation(location);
                        }
                    } else if (pmMode.isAggressiveLocationRequest) {
                        DebugLogger.getInstance()
                                .snapshot(
                                        getApplicationContext(),
                                        DebugLogger.DebugEvent.PASSIVE_SERVICE_FORCE_REQUEST_LOCATION);

                        EDebug.l("PassiveMeasurementsService::checkLocation(): active location START");
                        runRequestLocation(PassiveMeasurementsService.this);
                    }
                }
            }).start();
        }
    }

    /**
     * The one-time result is passed to locationListener; a failure is only logged, and the next
     * observer pass may ask again if there is still no waiter and no cache.
     */
    private void requestLocation2() {
        EDebug.l("PassiveMeasurementsService::requestLocation()");
        LocationUtils.requestAsyncOneTimeLocation2(
                getApplicationContext(),
                new LocationListener2() {
                    @Override
                    public void onNewLocation(Location location) {
                        locationListener.onNewLocation(location);
                    }

                    @Override
                    public void onFailed(String error) {
                        EDebug.l("PassiveMeasurementsService::requestLocation():onFailed: " + error);
                    }
                });
    }

    /**
     * Builds the single listener that every location source feeds, asks the SC_PASSIVE helper for
     * updates every 10,000 ms, then tries the cache or a one-time fix at once through
     * checkLocation2.
     */
    private void startLocationUpdates() {
        locationUpdates = LocationHelperFactory.createByType(getApplicationContext(),
                "SC_PASSIVE");
        locationListener = new LocationListener2() {
            @Override
            public void onNewLocation(Location location) {
                // A real fix is stored, announced with state PMS_NL, handed to the measurement
                // thread as event 2 followed by processTasks, and restarts the waiter; null means
                // no location and sends event 1 unless a broadcast switched location off.
                if (location != null) {
                    lastLocation = location;
                    Bundle st = BundleKt.bundleOf(TuplesKt.to("state", "PMS_NL"));
                    CommonUtils.sendStateBroadcast(getApplicationContext(), st);
                    measurementThread.setLocation(location);
                    measurementThread.sendEvent(2);
                    measurementThread.processTasks();

                    runStartWifiLocation(PassiveMeasurementsService.this);
                } else {
                    if (isLocationEnabled) {
                        measurementThread.sendEvent(1);
                    }
                }
            }

            @Override
            public void onFailed(String error) {
                EDebug.l("@ PassiveMeasurementsService::startPassiveLocationUpdates():onFailed: " + error);
            }
        };
        locationUpdates.requestPeriodicLocation2(10_000L, locationListener);
        isLocationUpdatesStarted = true;
        checkLocation2();
    }

    /**
     * Replaces any pending waiter; the interrupt makes the old waiter's sleep throw, so it returns
     * without reading the cache. Each fix starts a waiter, and a cached location found after the
     * wait is fed back to the listener, which starts the next one, so while the cache stays filled
     * the listener fires every locationWaitMillis.
     */
    private void startWifiLocation() {
        if (wifiLocationThread != null) {
            wifiLocationThread.interrupt();
        }
        wifiLocationThread = new Thread(new ServiceTaskRunnable(this, ServiceTaskRunnable.START_WIFI_LOCATION));
        try {
            wifiLocationThread.start();
        } catch (Exception e) {
            EDebug.l(e);
            if (wifiLocationThread != null) {
                wifiLocationThread.interrupt();
                wifiLocationThread = null;
            }
        }
    }

    /**
     * After the wait, a cached location goes to the listener; if there is no cache or no listener
     * yet, event 1 is sent instead while location is enabled.
     */
    private void waitForLocation() {
        try {
            Thread.sleep(locationWaitMillis);
            Location location = LocationUtils.getCachedLocation(getApplicationContext());
            if(location != null) {
                LocationListener2 locationListener = PassiveMeasurementsService.this.locationListener;
                if (locationListener != null) {
                    locationListener.onNewLocation(location);
                    return;
                }
            }

            if (isLocationEnabled) {
                measurementThread.sendEvent(1);
            }
        } catch (InterruptedException ignore) {
        } catch (Exception ex) {
            EDebug.l(ex);
        }
    }

    private void startMeasurement() {
        // Polls every 10 ms until the singleton reports ready, which blocks the init thread, so
        // the startLocationUpdates call that follows runs only once the thread is ready or the
        // start has thrown; an exception ends the wait early and is only logged.
        measurementThread = MeasurementThread.getInstance();
        measurementThread.init(getApplicationContext());

        try {
            measurementThread.start();
            while (!measurementThread.isReady()) {
                Thread.sleep(10);
            }
        } catch (Exception ex) {
            EDebug.l(ex);
        }
    }

    /**
     * While isCharging is true, collectionDeadline applies; otherwise, including a null (unknown)
     * charging state, serviceDeadline does. The comparison is strict, so with a deadline of
     * 1,300,000 a time of 1,300,001 ends collection and 1,300,000 does not. A PMMode with
     * reachMaxCollectionTime ends collection regardless. An exception, such as unboxing a deadline
     * that is still null, is logged, counts as not reached and skips the PMMode check.
     */
    private boolean isCollectionTimeReached() {
        boolean isCollectionReachedTime = false;

        try {
            Boolean isCharging = CommonUtils.isCharging(getApplicationContext());
            if (isCharging != null && isCharging) {
                isCollectionReachedTime = System.currentTimeMillis() > collectionDeadline;
            } else {
                isCollectionReachedTime = System.currentTimeMillis() > serviceDeadline;
            }

            // check a new PMMode
            final PMMode pmMode = PMModeHelper.getInstance().refreshPMMode(getApplicationContext());
            if (pmMode.reachMaxCollectionTime) {
                EDebug.l("!!! PassiveMeasurementsService::startCounterThread: reachMaxCollectionTime == true");
                DebugLogger.getInstance().snapshot(getApplicationContext(),
                        DebugLogger.DebugEvent.PASSIVE_SERVICE_REACH_MAX_COLLECTION_TIME);
                isCollectionReachedTime = true;
            }
        } catch (Exception ex) {
            EDebug.l(ex);
        }

        return isCollectionReachedTime;
    }

    /**
     * Runs on the observer thread: it asks for a save, waits 3 s, then tears down through
     * finishService2, whose stopThreads interrupts this same thread.
     */
    private void killServiceOnTimeout() {
        EDebug.l("!!! PassiveService timeout. KILL SERVICE!");
        try {
            if (measurementThread != null) {
                measurementThread.forceSaveData();
                Thread.sleep(3000);
            }
        } catch (Exception ex) {
            EDebug.l(ex);
        }

        finishService2();
    }

    private void quitMeasurementThread() {
        if (measurementThread != null) {
            measurementThread.quit();
        }
    }

    /**
     * Stops location updates a second time after finishService2's own call, then interrupts and
     * nulls each stored thread; the init thread and the checkLocation2 workers are not stored, so
     * they keep running until the process is killed.
     */
    private void stopThreads() {
        // stop location updates
        if (locationUpdates != null) {
            locationUpdates.stopLocationUpdates2();
        }

        if (timerThread != null) {
            timerThread.interrupt();
            timerThread = null;
        }

        if (observerThread != null) {
            observerThread.interrupt();
            observerThread = null;
        }

        if (wifiLocationThread != null) {
            wifiLocationThread.interrupt();
            wifiLocationThread = null;
        }
    }

    /**
     * Each pass checks the deadline, sleeps one minute, checks again, retries location and sends
     * the counter. An interrupt ends the loop either at the loop test or through the sleep's
     * InterruptedException, which the generic catch turns into a break. A deadline is therefore
     * noticed up to about a minute late.
     */
    private void runObserverLoop() {
        while (!Thread.interrupted()) {
            counter++;
            EDebug.l("#### ObserverThread: "+"PassiveMeasurementsService:: size: " + clients.size() + " counter: " + counter);
            // check time
            if (isCollectionTimeReached()) {
                killServiceOnTimeout();
                break;
            }

            // check every minute
            try {
                Thread.sleep(60_000);
            } catch (Exception ex) {
                EDebug.l(ex);
                break;
            }

            try {
                // The check is repeated after the sleep, so a deadline that passed during the
                // minute stops the service before any more location work.
                if (isCollectionTimeReached()) {
                    killServiceOnTimeout();
                    break;
                }

                // Retries the cache or a one-time fix each minute, and starts periodic updates if
                // they are not running yet.
                checkLocation2();
                if (!isLocationUpdatesStarted) {
                    startLocationUpdates();
                }
            } catch (Exception ex) {
                EDebug.l(ex);
            }

            // send counter to clients
            synchronized (clients) {
                for (int i = clients.size() - 1; i >= 0; i--) {
                    Messenger messenger = null;
                    try {
                        messenger = clients.get(i);
                        messenger.send(Message.obtain(null, 3, counter, 0));
                    } catch (RemoteException ignore) {
                        // The client is dead.  Remove it from the list;
                        // we are going through the list from back to front
                        // so this is safe to do inside the loop.
                        clients.remove(i);
                    } catch (Exception ex) {
                        EDebug.l(ex);
                    }
                }
            }
        }
    }

    /**
     * Shared teardown for the init gates, the timeout, low memory and task removal. Each
     * unregister has its own catch, so one failure does not skip the other or the clearing of
     * clients.
     */
    private void finishService2() {
        try {
            EDebug.l("@@@ PassiveMeasurementsService::finishService()");
            if (locationUpdates != null) locationUpdates.stopLocationUpdates2();
            quitMeasurementThread();
            stopThreads();
            try {
                if (activeTestReceiver != null) {
                    unregisterReceiver(activeTestReceiver);
                }
            } catch (Exception ex) {
                EDebug.l(ex);
            }

            try {
                if (stateReceiver != null) {
                    unregisterReceiver(stateReceiver);
                }
            } catch (Exception ex) {
                EDebug.l(ex);
            }

            synchronized (clients) { clients.clear(); }
        } catch (Exception ex) {
            EDebug.l(ex);
        }

        try {
            stopSelf();
            // Calling onDestroy directly kills the process straight after stopSelf instead of
            // waiting for the system's own onDestroy call.
            onDestroy();
        } catch (Exception ex) {
            EDebug.l(ex);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onDestroy() {
        // Saves the lap started in onCreate; killProcess then ends every thread of this process,
        // including the measurement thread.
        TimerHelper.getInstance().saveLap(getApplicationContext(), "F_PM_TOTAL_ACTIVE_TIME");

        try {
            DebugLogger.getInstance()
                    .snapshot(getApplicationContext(), DebugLogger.DebugEvent.PASSIVE_SERVICE_ON_DESTROY);
            EDebug.l("@@@ PassiveMeasurementsService::onDestroy(): KILL PROCESS");
            android.os.Process.killProcess(android.os.Process.myPid());
        } catch (Exception ex) {
            EDebug.l(ex);
        }

        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();

        EDebug.l("@@@ PassiveMeasurementsService::onLowMemory()");
        // Low memory ends collection and the process, not just caches.
        finishService2();
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        // Removing the app's task also ends collection and the process.
        finishService2();
    }

    // Entry points used by ServiceTaskRunnable and the location callbacks
    public static void runRequestLocation(PassiveMeasurementsService service) {
        service.requestLocation2();
    }

    public static Long getServiceDeadline() {
        return serviceDeadline;
    }

    /**
     * Both setters return the value they stored.
     */
    public static Long setServiceDeadline(Long updatedServiceDeadline) {
        serviceDeadline = updatedServiceDeadline;
        return updatedServiceDeadline;
    }

    public static Long getCollectionDeadline() {
        return collectionDeadline;
    }

    public static Long setCollectionDeadline(Long updatedCollectionDeadline) {
        collectionDeadline = updatedCollectionDeadline;
        return updatedCollectionDeadline;
    }

    public static void runStartWifiLocation(PassiveMeasurementsService service) {
        service.startWifiLocation();
    }

    public static void runObserverLoop(PassiveMeasurementsService service) {
        service.runObserverLoop();
    }

    public static void runInitPms(PassiveMeasurementsService service) {
        service.initPassiveService();
    }

    public static void runStopStateTracking(PassiveMeasurementsService service) {
        service.stopStateTracking();
    }

    public static void runWaitForLocation(PassiveMeasurementsService service) {
        service.waitForLocation();
    }

    /**
     * Runs on the init thread. The four gates are checked in order, and a failure tears down
     * through finishService2 before anything is registered. Reading the config is optional: any
     * exception is logged and the 9-minute defaults below apply.
     */
    private void initPassiveService() {
        try {
            if (!AppFlavor.getInstance(getApplicationContext()).isPassiveAllowed()) {
                EDebug.l("PassiveMeasurementsService::initPMS: PassiveWorker - permission denied");
                finishService2();
                return;
            } else if (AppFlavor.getInstance(getApplicationContext()).isWifiOnlyTesting()) {
                // With Wi-Fi-only testing the service starts only if Wi-Fi is connected at this
                // moment; later disconnects are not checked here.
                if (!CommonUtils.isWifiConnected(getApplicationContext())) {
                    EDebug.l("PassiveMeasurementsService::initPMS: - TestsWithWifiConnectionOnly");
                    finishService2();
                    return;
                }
            }

            if (!PreferenceStore.getInstance(getApplicationContext()).isBackgroundNetworkTesting()) {
                EDebug.l("PassiveMeasurementsService::initPMS: getSettingsBackgroundNetworkTesting == false");
                finishService2();
                return;
            }

            if (!LocationUtils.hasLocationPermission(getApplicationContext())) {
                EDebug.l("@ PassiveMeasurementsService::initPMS() LocationPermission not allowed");
                finishService2();
                return;
            }

            Config config = ConfigUtils.getConfig2(getApplicationContext(), null);
            if (config != null && config.getSettings() != null && config.getSettings().getPassiveMeasurement() != null) {
                if (serviceDeadline == null) {
                    long current = System.currentTimeMillis();
                    // Config times are in seconds, so a max session time of 540 gives a deadline
                    // of now plus 540,000 ms.
                    serviceDeadline = current + 1000L * config.getSettings().getPassiveMeasurement().getMaxWorkerSessionTime(getApplicationContext());
                }
                if (collectionDeadline == null) {
                    long current = System.currentTimeMillis();
                    collectionDeadline = current + 1000L * config.getSettings().getPassiveMeasurement().getMaxWorkerSessionTimeInCharging(getApplicationContext());
                }

                locationWaitMillis = 1000L * config.getSettings().getPassiveMeasurement().getLocationWaitTime(getApplicationContext());
                // A null passiveEnabled keeps the previous static value (false unless set earlier
                // in the process).
                if (config.getSettings().getPassiveMeasurement().passiveEnabled != null)
                    isPassiveEnabled = config.getSettings().getPassiveMeasurement().passiveEnabled
                            && (Build.VERSION.SDK_INT > Build.VERSION_CODES.N);
                isUploadAllowed = config.getSettings().getPassiveMeasurement().uploadAllowed;
                batchSize = config.getSettings().getPassiveMeasurement().batchSize;
                configKey = config.getSettings().getPassiveMeasurement().configKey;
                dataInterval = 1000L * config.getSettings().getPassiveMeasurement().dataInterval;
            }
        } catch (Exception ex) {
            EDebug.l(ex);
        }

        // Fallback when the config is missing or unreadable: 9 minutes, which is 540,000 ms from
        // now, for each deadline still null.
        if (serviceDeadline == null) {
            serviceDeadline = System.currentTimeMillis() + 9 * 60_000; // 9 minutes
        }

        if (collectionDeadline == null) {
            collectionDeadline = System.currentTimeMillis() + 9 * 60_000; // 9 minutes
        }

        // send state
        Bundle st = BundleKt.bundleOf(TuplesKt.to("state", "PMS_STARTED"));
        CommonUtils.sendStateBroadcast(getApplicationContext(), st);

        // starts
        DebugLogger.getInstance()
                .snapshot(getApplicationContext(), DebugLogger.DebugEvent.PASSIVE_SERVICE_START);
        // Receivers and state tracking come first. The observer thread starts before
        // startMeasurement blocks, so deadline checks run during that wait, and location updates
        // start last so that their listener finds a ready measurement thread.
        registerActiveTestReceiver();
        registerStateReceiver();
        startStateTracking();
        logLocationStatus();
        startObserverThread();
        startMeasurement();
        startLocationUpdates();
    }
}
