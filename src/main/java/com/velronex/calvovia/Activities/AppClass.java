/*
 * Sets up process-wide startup work when the application process starts. It builds a start action
 * bound to this application and registers it with the SDK initializer's manager through an
 * on-ready callback. It then adds a new state listener to the initializer's listener set.
 */
package com.velronex.calvovia.Activities;

import android.app.Application;

import shared.SdkCallback;

import com.google.android.gms.internal.ads.pq;
import com.velronex.calvovia.Ads.MyAppOpenAd;

import sdk.SdkInitializer;

import java.util.Set;

import state.StateListener;
import state.SdkHolder;

import startup.AppStartAction;

public final class AppClass extends Application {
    public MyAppOpenAd appOpenAd;

    @Override
    public final void onCreate() {
        // The base Application setup runs before any SDK hooks are attached.
        super.onCreate();
        AppStartAction startAction = new AppStartAction(26, this);
        SdkInitializer initializer = SdkHolder.initializer;
        initializer.getManager().addOnReadyListener(new SdkCallback(8, startAction));
        StateListener listener = new StateListener();
        pq stateListeners = initializer.stateListeners;
        // Register the listener while holding the registry's lock
        synchronized (stateListeners) {
            ((Set) stateListeners.X).add(listener);
            stateListeners.a();
        }
    }
}
