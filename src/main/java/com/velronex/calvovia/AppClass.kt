/*
 * The application: starts Koin with the Android context and the app module, initializes the ads
 * SDK and holds the app-open ad manager that the start screen shows. WorkManager (the speed-test
 * SDK's workers) initializes on first use with the app's configuration.
 */
package com.velronex.calvovia

import android.app.Application
import app.ads.AppOpenAdManager
import app.ads4.AdInitListener
import app.di.appModule
import androidx.work.Configuration
import com.google.android.gms.ads.MobileAds
import com.google.firebase.FirebaseApp
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin

class AppClass : Application(), Configuration.Provider {
    @JvmField var appOpenAdManager: AppOpenAdManager? = null

    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().build()

    override fun onCreate() {
        super.onCreate()
        FirebaseApp.initializeApp(this)
        // A new Application per process start; a Koin left from an earlier one is dropped first.
        stopKoin()
        startKoin {
            androidContext(this@AppClass)
            modules(appModule)
        }
        MobileAds.initialize(this, AdInitListener())
        appOpenAdManager = AppOpenAdManager(this)
    }
}
