/*
 * Hosts the camera test screen: on creation it sets its Compose content to a camera screen
 * composable bound to this activity, with no other lifecycle handling.
 */
package com.velronex.calvovia.Activities;

import android.os.Bundle;

import androidx.activity.ComponentActivity;

import shared.ContentSetter;

import screens.CameraScreenContent;

import compose.ComposableLambdas;

public final class CameraTestActivity extends ComponentActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ContentSetter.setContent(this, ComposableLambdas.composableLambda(new CameraScreenContent(this, 1), true, -985532320));
    }
}
