/*
 * Reinitializes the SDK through BradaniaSDK.init on every broadcast this receiver gets, whatever
 * the intent; an exception from init is logged and not rethrown.
 */
package com.bradania.android.sdk.BroadcastReceivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bradania.android.sdk.Public.EDebug;
import com.bradania.android.sdk.BradaniaSDK;

public class UpdateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        try {
            EDebug.l("UpdateReceiver:onReceive(): init SDK");
            BradaniaSDK.init(context);
        } catch (Exception e) {
            EDebug.l(e);
        }
    }
}
