/*
 * Receives telephony callbacks for a SignalMonitorTask and writes into the collections and
 * last-seen values the task holds. A service-state change records each switch of connection type
 * as "old|new" and logs the state text by time; a signal change goes to the collector and is
 * logged the same way. Each log entry is written only when its MD5 differs from the previous one,
 * so repeats are dropped.
 */
package com.bradania.android.sdk.probe;

import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.SignalStrength;

import com.bradania.android.sdk.Public.EDebug;
import com.bradania.android.sdk.config.CommonUtils;
import com.bradania.android.sdk.measurement.SubscriptionHelper;

class ServiceStateListener extends PhoneStateListener {

    final SignalMonitorTask task;

    public ServiceStateListener(SignalMonitorTask task) {
        super();
        this.task = task;
    }

    @Override
    public void onServiceStateChanged(ServiceState serviceState) {
        super.onServiceStateChanged(serviceState);
        try {
            String netType = CommonUtils.getConnectionType(task.context,
                    SubscriptionHelper.getInstance().getTelephonyManagerForSubscription(task.context));
            // No transition is recorded for the first report, while the name is still null, or
            // when only letter case differs.
            if (task.getNetworkName() != null && !netType.equalsIgnoreCase(task.getNetworkName()))
                task.stateChanges.add(task.getNetworkName() + "|" + netType);
            task.setNetworkName(netType);

            if (serviceState != null)
                if (!CommonUtils.md5Hex(serviceState.toString()).contentEquals(task.getLastStateHash())) {
                    // Keyed by the current millisecond, so two different states logged in the same
                    // millisecond keep only the later.
                    task.serviceStateLog.put(System.currentTimeMillis(), serviceState.toString());
                    // Save the hash of this state so that only an identical repeat is
                    // skipped.
                    task.setLastStateHash(CommonUtils.md5Hex(serviceState.toString()));
                }
        } catch (Exception e) {
            EDebug.logThrowable(e);
        }
    }

    @Override
    public void onSignalStrengthsChanged(SignalStrength signalStrength) {
        super.onSignalStrengthsChanged(signalStrength);
        try {
            // The collector gets every reading, including repeats that the log below skips.
            task.signalCollector.collectSignalStrength(signalStrength);

            if (signalStrength != null)
                if (!CommonUtils.md5Hex(signalStrength.toString()).contentEquals(task.getLastSignalHash())) {
                    task.signalStrengthLog.put(System.currentTimeMillis(), signalStrength.toString());
                    task.setLastSignalHash(CommonUtils.md5Hex(signalStrength.toString()));
                }
        } catch (Exception e) {
            EDebug.logThrowable(e);
        }
    }
}
