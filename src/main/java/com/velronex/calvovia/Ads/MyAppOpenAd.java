/*
 * Shows an app-open ad on an ON_RESUME lifecycle event, and loads one when none is held. Activity
 * callbacks keep currentActivity pointing at the last resumed activity, and onStateChanged uses it
 * as the host when it shows the ad held in appOpenAd. fetchAd starts a load only when no load is
 * running and no ad is held, and hands this object to OpenAdLoadCallback. The flags isLoading,
 * isShowingAd and shouldShowOnResume, together with the static AdState.openAdBlocked, gate both
 * the show and the load paths.
 */
package com.velronex.calvovia.Ads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import adstate.AdState;

import adcallbacks.OpenAdFullScreenCallback;
import adcallbacks.OpenAdLoadCallback;

import com.google.android.gms.internal.ads.bb_2;
import com.google.android.gms.internal.ads.cb_2;
import com.velronex.calvovia.Activities.AppClass;
import com.velronex.calvovia.R;

import builders.RequestBuilder;

import requests.LoadRequest;

import adlogging.AdLogger;

import wrappers.RemoteObjectWrapper;

public final class MyAppOpenAd implements LifecycleEventObserver, Application.ActivityLifecycleCallbacks {

    public final Application application;

    public Activity currentActivity;

    public bb_2 appOpenAd;
    public boolean isLoading;
    public boolean isShowingAd;
    public boolean shouldShowOnResume;

    public final String adUnitId;

    public MyAppOpenAd(AppClass appClass) {
        this.application = appClass;
        ProcessLifecycleOwner.f0.c0.a(this);
        // Needed so onActivityResumed and onActivityDestroyed keep currentActivity up to date as
        // the host for showing the ad.
        this.application.registerActivityLifecycleCallbacks(this);
        String string = application.getString(R.string.open_ad_id);
        this.adUnitId = string;

    }

    public void fetchAd() {
        // Prevents overlapping loads and reloading while an ad is still held; a second call during
        // a pending load returns here.
        if (isLoading || appOpenAd != null) {
            return;
        }
        LoadRequest adRequest = new LoadRequest(new RequestBuilder(11));
        // Set before the load call so that any fetchAd call made meanwhile sees a load in
        // progress.
        isLoading = true;
        try {
            bb_2.a(application, adUnitId, adRequest, new OpenAdLoadCallback(this));
        } catch (NullPointerException e) {
            // Cleared on failure so a later resume can retry the load instead of staying blocked.
            isLoading = false;
            Log.d("MyAppOpenAd", "fetchAd: " + e);
        }
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        Log.d("MyAppOpenAd", "onStateChanged: "+isShowingAd);
        if (event == Lifecycle.Event.ON_RESUME) {
            // Nothing happens while an ad is already on screen or while the shared AdState flag
            // blocks open ads, and no fetch is started either.
            if (isShowingAd || AdState.openAdBlocked) {
                return;
            }
            Log.d("MyAppOpenAd", "onStateChanged: create");
            bb_2 loadedAd = appOpenAd;
            if (loadedAd != null) {
                if (shouldShowOnResume) {
                    OpenAdFullScreenCallback callback = new OpenAdFullScreenCallback(this);
                    // The full-screen callback is stored on the ad's callback holder, which is
                    // then passed with the wrapped activity to the remote show call.
                    cb_2 callbackHolder = loadedAd.b;
                    callbackHolder.X = callback;
                    Activity activity = currentActivity;
                    // Show the loaded ad over the current activity
                    try {
                        loadedAd.a.N2(new RemoteObjectWrapper(activity), callbackHolder);
                    } catch (RemoteException e) {
                        // A failed remote call is only logged, and appOpenAd is left as it was.
                        AdLogger.log("#007 Could not call remote method.", e);
                    }
                }
            } else {
                // With no ad held, a resume only starts a load, so this call shows nothing.
                fetchAd();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Only clears the reference when the destroyed activity is the one held, so destroying an
        // older activity does not drop a newer resumed one.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // This is the only place currentActivity is set to an activity; it points at the last
        // resumed activity until that activity is destroyed.
        currentActivity = activity;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }
}
