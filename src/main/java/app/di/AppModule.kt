/*
 * The app's Koin module: one definition for each type that the built screens inject.
 */
package app.di

import app.ads.InterstitialAdManager
import app.support.PreferenceStore
import app.support.TestRegistry
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val appModule = module {
    single { PreferenceStore(androidContext()) }
    single { InterstitialAdManager(androidContext(), get()) }
    factory { TestRegistry(androidContext()) }
}
