package com.velronex.calvovia.run;

import android.app.Activity;
import android.content.Context;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.room.MultiInstanceInvalidationService;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkQuery;

import com.bradania.android.sdk.speedtest.AppFlavor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.Collections;
import java.util.List;
import java.util.Set;

import standin.speedtest.LocalSpeedTestServer;

/**
 * Not a test of its own (its name doesn't match surefire's patterns): RunApp runs it to start
 * the app's launcher activity under Robolectric and print what the screen shows, following each
 * activity that a screen starts. With -Dapp.click=ID[,ID...] (view id names) it clicks those views
 * in turn and prints the screen after each; -Dapp.wait=SECONDS lets background work run that long
 * after the last click. It plays the host's part that Robolectric lacks: the permissions that
 * -Dapp.grant=PERMISSION[,...] names are granted, a bound service gets its binder, the network is
 * up, the data subscription has its TelephonyManager; and it starts the stand-in speed-test server
 * (TCP port 80, so as root) that the speed-test SDK's endpoint setting points at. At the end it
 * prints the background work that WorkManager holds.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherScreen {
    @Test
    public void show() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("external");
        playHost((android.app.Application) context);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        List<ResolveInfo> found = context.getPackageManager().queryIntentActivities(launcher, 0);
        if (found.isEmpty()) {
            throw new IllegalStateException("no launcher activity in the manifest");
        }
        String name = found.get(0).activityInfo.name;
        Activity activity = follow(Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class)).setup().get());
        screenshot(activity, "before");
        String clicks = System.getProperty("app.click");
        if (clicks == null || clicks.isEmpty()) {
            printWork(context);
            return;
        }
        int n = 0;
        for (String click : clicks.split(",")) {
            int id = activity.getResources().getIdentifier(click, "id", context.getPackageName());
            View view = activity.findViewById(id);
            if (view == null) {
                throw new IllegalStateException("no view #" + click + " on " + activity.getClass().getName());
            }
            view.performClick();
            System.out.println("== after clicking " + click);
            if (n == clicks.split(",").length - 1) {
                runFor(Integer.getInteger("app.wait", 0) * 1000L);
            }
            activity = follow(activity);
            screenshot(activity, "after" + (++n));
        }
        printWork(context);
    }

    /** What Robolectric lacks of the device and its host; see the class comment. */
    static void playHost(android.app.Application app) throws Exception {
        String grant = System.getProperty("app.grant", "");
        if (!grant.isEmpty()) {
            Shadows.shadowOf(app).grantPermissions(grant.split(","));
        }
        // Room's invalidation service (declared in the manifest), which the SDK's database binds
        Shadows.shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, MultiInstanceInvalidationService.class),
                Robolectric.setupService(MultiInstanceInvalidationService.class).onBind(new Intent()));
        TelephonyManager telephony = app.getSystemService(TelephonyManager.class);
        Shadows.shadowOf(telephony).setTelephonyManagerForSubscriptionId(
                SubscriptionManager.getDefaultDataSubscriptionId(), telephony);
        LocalSpeedTestServer server = LocalSpeedTestServer.start(80);
        System.setProperty(AppFlavor.ENDPOINT_PROPERTY, server.url());
    }

    /** Runs the main looper for the given time while the app's background threads work. */
    static void runFor(long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** The work that WorkManager holds: its tags (the worker's class), state and network constraint. */
    static void printWork(Context context) throws Exception {
        for (WorkInfo work : WorkManager.getInstance(context).getWorkInfos(WorkQuery.fromStates(WorkInfo.State.values())).get()) {
            System.out.println("== background work " + work.getTags() + " " + work.getState()
                    + " network " + work.getConstraints().getRequiredNetworkType());
        }
    }

    /** The callbacks that the network already came up on. */
    static final Set<ConnectivityManager.NetworkCallback> told = Collections.newSetFromMap(new java.util.IdentityHashMap<>());

    /** Lets the main looper settle, prints the screen, and moves on to each activity it starts. */
    static Activity follow(Activity activity) throws Exception {
        while (true) {
            for (int i = 0; i < 100; i++) { // let coroutines and LiveData settle
                Shadows.shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            // the network is up: each callback registered since is told so, as the system does
            ConnectivityManager connectivity = activity.getSystemService(ConnectivityManager.class);
            for (ConnectivityManager.NetworkCallback callback : Shadows.shadowOf(connectivity).getNetworkCallbacks()) {
                if (told.add(callback)) {
                    callback.onAvailable(connectivity.getActiveNetwork());
                }
            }
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
            while (next != null && next.getComponent() == null) { // a system screen, such as a permission request
                next = Shadows.shadowOf(activity).getNextStartedActivity();
            }
            if (next == null) {
                System.out.println("== " + activity.getClass().getName() + " (" + activity.getTitle() + ")");
                print(activity.getWindow().getDecorView(), 0);
                return activity;
            }
            System.out.println("== " + activity.getClass().getName() + " started " + next.getComponent().getClassName());
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(type, next).setup().get();
        }
    }

    /** With -Dapp.png=DIR (and -Drobolectric.graphicsMode=NATIVE), writes DIR/before.png, after.png. */
    static void screenshot(Activity activity, String name) throws Exception {
        String dir = System.getProperty("app.png");
        if (dir == null || dir.isEmpty()) {
            return;
        }
        View root = activity.getWindow().getDecorView();
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(
                Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), android.graphics.Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        java.io.File file = new java.io.File(dir, name + ".png");
        file.getParentFile().mkdirs();
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot " + file + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
    }

    static void print(View v, int depth) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder("  ".repeat(depth)).append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            try {
                line.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (RuntimeException ignored) {
                // an id without a name
            }
        }
        if (v instanceof TextView) {
            line.append(" \"").append(((TextView) v).getText()).append('"');
        }
        boolean interesting = v instanceof TextView || v.getId() != View.NO_ID;
        if (interesting) {
            System.out.println(line);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                print(g.getChildAt(i), interesting ? depth + 1 : depth);
            }
        }
    }
}
