/*
 * Reads the device's default subscription ids and hands out TelephonyManager instances, including
 * one narrowed to the default data subscription. hasSubscriptionChanged compares the current
 * default ids with those carried by a list of CellInfoReaders. collectSubscriptionInfo merges
 * every reader's data into one JSON object.
 */
package com.bradania.android.sdk.measurement;

import android.content.Context;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import com.bradania.android.sdk.model.cell.CellInfoReader;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

public class SubscriptionHelper {

    private static volatile SubscriptionHelper instance;

    public static SubscriptionHelper getInstance() {
        if (instance == null) {
            synchronized (SubscriptionHelper.class) {
                if (instance == null) {
                    instance = new SubscriptionHelper();
                }
            }
        }
        return instance;
    }

    private SubscriptionHelper() {
    }

    /**
     * Returns null for a null context; otherwise returns the phone count from the application
     * context's TelephonyManager.
     */
    public Integer getPhoneCount2(Context context) {
        if (context == null) {
            return null;
        }

        TelephonyManager telephonyManager = getTelephonyManager(context.getApplicationContext());
        return telephonyManager.getPhoneCount();
    }

    public boolean hasSubscriptionChanged(List<CellInfoReader> readers) {
        Set<Integer> subIds = getActiveSubscriptionIds();

        if (subIds == null) {
            return false;
        }

        Set<Integer> readersSubIds = new HashSet<>();
        for (CellInfoReader reader : readers) {
            readersSubIds.add(reader.subscriptionId);
        }

        // True when the two sets differ in either direction, e.g. active ids {1, 2} against
        // readers for only 1. Duplicate reader ids collapse in the set.
        return !subIds.equals(readersSubIds);
    }

    public Set<Integer> getActiveSubscriptionIds() {
        Set<Integer> subIds = new HashSet<>();
        // Equal ids collapse in the set, so four defaults that are all 1 give {1}.
        subIds.add(SubscriptionManager.getDefaultDataSubscriptionId());
        subIds.add(SubscriptionManager.getDefaultSubscriptionId());
        subIds.add(SubscriptionManager.getDefaultSmsSubscriptionId());
        subIds.add(SubscriptionManager.getDefaultVoiceSubscriptionId());

        // remove invalid -1
        subIds.remove(-1);

        return subIds;
    }

    public TelephonyManager getTelephonyManager(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * @return TelephonyManager configured for the default data SubscriptionId, or the plain
     * TelephonyManager(context) if there is none.
     */
    public TelephonyManager getTelephonyManagerForSubscription(Context context) {
        TelephonyManager telephonyManager = getTelephonyManager(context);

        Integer subId = getDefaultDataSubscriptionId();
        if (subId != null && subId != SubscriptionManager.INVALID_SUBSCRIPTION_ID) {
            telephonyManager = telephonyManager.createForSubscriptionId(subId);
        }

        return telephonyManager;
    }

    /**
     * @return SubscriptionManager.getDefaultSubscriptionId()
     */
    public Integer getDefaultSubscriptionId() {
        return SubscriptionManager.getDefaultSubscriptionId();
    }

    /**
     * @return SubscriptionManager.getDefaultDataSubscriptionId()
     */
    public Integer getDefaultDataSubscriptionId() {
        return SubscriptionManager.getDefaultDataSubscriptionId();
    }


    public static JSONObject collectSubscriptionInfo(Context context) {
        try {
            JSONObject result = new JSONObject();
            // Each reader is loaded before it writes, and all readers write into the same object.
            // Any exception from reading, loading or filling discards the partial result and
            // returns null.
            List<CellInfoReader> readers = CellInfoReader.readAll(context);
            for (CellInfoReader reader : readers) {
                reader.load(context);
                reader.fillJsonResult(result, true);
            }

            return result;
        } catch (Exception ignore) {

        }
        return null;
    }
}
