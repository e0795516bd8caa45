/*
 * Does nothing but set its Compose content to an ActivityContent built from 12 and this activity,
 * wrapped as a composable lambda.
 */
package com.velronex.calvovia.Activities;

import android.os.Bundle;

import androidx.activity.ComponentActivity;

import shared.ContentSetter;

import content.ActivityContent;

import compose.ComposableLambdas;

public final class DoneActivity extends ComponentActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ContentSetter.setContent(this, ComposableLambdas.composableLambda(new ActivityContent(12, this), true, -985532653));
    }
}
