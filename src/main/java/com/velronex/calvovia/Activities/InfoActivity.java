/*
 * Sets its Compose content to an ActivityContent built from 13 and this activity, and has no other
 * behaviour.
 */
package com.velronex.calvovia.Activities;

import android.os.Bundle;

import androidx.activity.ComponentActivity;

import shared.ContentSetter;

import content.ActivityContent;

import compose.ComposableLambdas;

public final class InfoActivity extends ComponentActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ContentSetter.setContent(this, ComposableLambdas.composableLambda(new ActivityContent(13, this), true, -985532473));
    }
}
