package com.bradania.android.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.room.MultiInstanceInvalidationService;
import androidx.work.Configuration;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.bradania.android.sdk.Room.AppDatabase;
import com.bradania.android.sdk.config.ConfigUtils;
import com.bradania.android.sdk.config.DebugLogger;
import com.bradania.android.sdk.config.PreferenceStore;
import com.bradania.android.sdk.measurement.PMModeHelper;
import com.bradania.android.sdk.network.CrashHandler;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

/**
 * What the SDK's start-up tests share: a fresh SDK for each test (its singletons hold the
 * previous test's application, and its one-minute config throttle lives in memory), the test
 * WorkManager with a factory that records what WorkManager starts, Room's invalidation service,
 * and a watch that keeps the SDK's CrashHandler (which calls System.exit) from staying the JVM's
 * default handler.
 */
final class SdkTestSupport {

    /** The workers WorkManager started (class name to input data); none of them runs. */
    static final Map<String, Data> startedWorkers = new ConcurrentHashMap<>();

    private SdkTestSupport() {
    }

    /** A fresh SDK on {@code context}, as in a new process, with WorkManager's default configuration. */
    static void freshSdk(Context context) throws Exception {
        freshSdk(context, new Configuration.Builder().build());
    }

    /**
     * A fresh SDK on {@code context}, as in a new process, with WorkManager on {@code configuration}
     * run as the host's test WorkManager (a synchronous executor, and the recording factory).
     */
    static void freshSdk(Context context, Configuration configuration) throws Exception {
        // Room's invalidation service, which an Android build's merged manifest declares, answers
        // the SDK database's bind request.
        shadowOf((Application) context).setComponentNameAndServiceForBindService(
                new ComponentName(context, MultiInstanceInvalidationService.class),
                Robolectric.setupService(MultiInstanceInvalidationService.class).onBind(new Intent()));

        staticField(AppDatabase.class, "instance").set(null, null);
        staticField(PreferenceStore.class, "instance").set(null, null);
        staticField(DebugLogger.class, "instance").set(null, null);
        staticField(PMModeHelper.class, "instance").set(null, null);
        staticField(ConfigUtils.class, "lastConfigLoadTime").set(null, 0L);
        com.bradania.android.sdk.speedtest.runner.SpeedTestRunner.upnpProbe = null;
        com.bradania.android.sdk.speedtest.runner.SpeedTestRunner.lastResult = null;
        // a device's battery state (a sticky broadcast the SDK reads)
        context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80)
                .putExtra(BatteryManager.EXTRA_SCALE, 100));

        // this test's database and preferences, before anything else asks for them
        AppDatabase.getInstance(context).backupDao().getAll();
        PreferenceStore.getInstance(context);

        startedWorkers.clear();
        WorkManagerTestInitHelper.initializeTestWorkManager(context, new Configuration.Builder(configuration)
                .setMinimumLoggingLevel(Log.INFO)
                .setExecutor(new SynchronousExecutor())
                .setWorkerFactory(new RecordingWorkerFactory())
                .build());
    }

    /**
     * Puts the device on Wi-Fi (Robolectric's network is mobile data): the active network is a
     * connected Wi-Fi one, with Wi-Fi transport.
     */
    static void onWifi(Context context) {
        ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
    }

    /** Sets the system properties (the SDK's settings) and gives back a task that restores them. */
    static Runnable setProperties(String... namesAndValues) {
        Map<String, String> previous = new java.util.HashMap<>();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            previous.put(namesAndValues[i], System.getProperty(namesAndValues[i]));
            System.setProperty(namesAndValues[i], namesAndValues[i + 1]);
        }
        return () -> previous.forEach((name, value) -> {
            if (value != null) {
                System.setProperty(name, value);
            } else {
                System.clearProperty(name);
            }
        });
    }

    static List<WorkInfo> uniqueWork(Context context, String name) throws Exception {
        return WorkManager.getInstance(context).getWorkInfosForUniqueWork(name).get();
    }

    /**
     * Runs the main looper (where the SDK's service, messengers and callbacks live) until the
     * condition holds, moving Robolectric's clock on with the real one so that the SDK's delayed
     * tasks come due; meanwhile it puts the previous default handler back whenever the SDK has
     * installed its CrashHandler.
     */
    static boolean idleUntil(BooleanSupplier condition, long timeoutMs, Thread.UncaughtExceptionHandler previous) {
        long deadline = System.currentTimeMillis() + timeoutMs;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            restoreHandler(previous);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        restoreHandler(previous);
        shadowOf(Looper.getMainLooper()).idle();
        return condition.getAsBoolean();
    }

    static Set<Thread> liveThreads() {
        return new HashSet<>(Thread.getAllStackTraces().keySet());
    }

    /**
     * Waits (running the main looper) until the SDK's plain threads ("Thread-N") started since
     * {@code before} have ended, at most {@code timeoutMs}.
     */
    static void awaitThreadsSince(Set<Thread> before, long timeoutMs, Thread.UncaughtExceptionHandler previous) {
        idleUntil(() -> {
            for (Thread t : Thread.getAllStackTraces().keySet()) {
                if (!before.contains(t) && t.isAlive() && t.getName().matches("Thread-\\d+")) {
                    return false;
                }
            }
            return true;
        }, timeoutMs, previous);
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(t) && t.isAlive() && t.getName().matches("Thread-\\d+")) {
                System.out.println("SDK thread still running after the test: " + t.getName() + " " + t.getStackTrace()[0]);
            }
        }
    }

    static void restoreHandler(Thread.UncaughtExceptionHandler previous) {
        if (Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler) {
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
    }

    private static Field staticField(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /** Records each worker WorkManager starts and runs a worker that only succeeds instead. */
    private static final class RecordingWorkerFactory extends WorkerFactory {
        @Override
        public ListenableWorker createWorker(@NonNull Context appContext, @NonNull String workerClassName,
                                             @NonNull WorkerParameters workerParameters) {
            startedWorkers.put(workerClassName, workerParameters.getInputData());
            return new Worker(appContext, workerParameters) {
                @NonNull
                @Override
                public Result doWork() {
                    return Result.success();
                }
            };
        }
    }
}
