/*
 * Starts a Compose screen: onCreate hands ContentSetter a composable lambda wrapping a
 * LocationScreenContent built with this activity. The public locationContent and mode fields can
 * be reached by code outside the class.
 */
package com.velronex.calvovia.Activities.GPS;

import android.os.Bundle;

import androidx.activity.ComponentActivity;

import activitycontent.ContentSetter;

import location.LocationScreenContent;
import location.LocationState;

import lambdas.ComposableLambdas;

public final class LocationTest extends ComponentActivity {
    public LocationState locationContent;
    public int mode = 2;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ContentSetter.setContent(this, ComposableLambdas.composableLambda(new LocationScreenContent(this, 1), true, -985532053));
    }
}
