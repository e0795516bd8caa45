/*
 * Launch entry point: installs a splash screen, using the API 31+ variant on Android 12 and later.
 * It then routes by the "isInstall" flag in the "com.tech" preferences and finishes itself.
 */
package com.velronex.calvovia;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;

import androidx.activity.ComponentActivity;

import splash.SplashScreenApi31;
import splash.SplashScreenHelper;

public final class StartActivity extends ComponentActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SplashScreenHelper splashScreen = Build.VERSION.SDK_INT >= 31 ? new SplashScreenApi31(this) : new SplashScreenHelper(this);
        splashScreen.install();
        splashScreen.setup();
        SharedPreferences sharedPreferences = getSharedPreferences("com.tech", 0);
        boolean isInstalled = sharedPreferences.getBoolean("isInstall", false);
        // A missing flag reads as false, so first runs open MainActivity and runs with the flag
        // set open HomeActivity.
        startActivity(!isInstalled ? new Intent(this, MainActivity.class) : new Intent(this, HomeActivity.class));
        finish();
    }
}
