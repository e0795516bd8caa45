/*
 * Runs telephony listening on its own looper thread, holding the collections and last-seen values
 * that ServiceStateListener updates. run() must execute on a dedicated thread: it blocks in
 * Looper.loop, and callbacks are delivered on that thread. The collections belong to the caller
 * and are filled only from that thread while the loop runs.
 */
package com.bradania.android.sdk.probe;

import android.content.Context;
import android.os.Looper;
import android.telephony.PhoneStateListener;

import com.bradania.android.sdk.measurement.SubscriptionHelper;
import com.bradania.android.sdk.model.SignalStrengthCollector;

import java.util.ArrayList;
import java.util.HashMap;

class SignalMonitorTask implements Runnable {
    final ArrayList stateChanges;
    final HashMap serviceStateLog;
    final HashMap signalStrengthLog;
    final Context context;
    final SignalStrengthCollector signalCollector;

    private String networkName;
    private String lastStateHash;
    private String lastSignalHash;

    public SignalMonitorTask(Context context, ArrayList stateChanges, HashMap serviceStateLog,
                             SignalStrengthCollector signalCollector, HashMap signalStrengthLog) {
        this.context = context;
        this.stateChanges = stateChanges;
        this.serviceStateLog = serviceStateLog;
        this.signalCollector = signalCollector;
        this.signalStrengthLog = signalStrengthLog;
        // Empty strings never equal an MD5 hex digest, so the first service state and signal
        // reading are always logged.
        this.lastStateHash = "";
        this.lastSignalHash = "";
        // Null until the first service-state callback, so no transition is recorded before a
        // previous type exists.
        this.networkName = null;
    }

    @Override
    public void run() {
        // PhoneStateListener's no-argument constructor takes the current thread's Looper, so
        // prepare must come before the listener is built.
        Looper.prepare();
        // The listener is stored in CacheStatusLog so other code can reach the same instance.
        CacheStatusLog.setPhoneStateListener(new ServiceStateListener(this));
        SubscriptionHelper.getInstance().getTelephonyManagerForSubscription(context).listen(CacheStatusLog.getPhoneStateListener(),
                PhoneStateListener.LISTEN_SERVICE_STATE | PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
        // Blocks this thread to deliver the callbacks until its looper is told to quit.
        Looper.loop();
    }

    public String getNetworkName() {
        return networkName;
    }

    public String setNetworkName(String networkName) {
        this.networkName = networkName;
        return networkName;
    }

    public String getLastStateHash() {
        return lastStateHash;
    }

    public String setLastStateHash(String lastStateHash) {
        this.lastStateHash = lastStateHash;
        return lastStateHash;
    }

    public String getLastSignalHash() {
        return lastSignalHash;
    }

    public String setLastSignalHash(String lastSignalHash) {
        this.lastSignalHash = lastSignalHash;
        return lastSignalHash;
    }
}
