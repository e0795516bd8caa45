/*
 * Sets its Compose content to a navigation screen composable bound to this activity, with no
 * further lifecycle or state handling.
 */
package com.velronex.calvovia.Activities;

import android.os.Bundle;

import androidx.activity.ComponentActivity;

import shared.ContentSetter;

import screens.NavigationScreenContent;

import compose.ComposableLambdas;

public final class NavigationSettingActivity extends ComponentActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ContentSetter.setContent(this, ComposableLambdas.composableLambda(new NavigationScreenContent(this, 1), true, -985533648));
    }
}
