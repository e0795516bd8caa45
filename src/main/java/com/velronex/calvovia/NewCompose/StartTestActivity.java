/*
 * Activity whose screen is a Compose content lambda built from ComposeContent and set through
 * ContentSetter.
 */
package com.velronex.calvovia.NewCompose;

import android.os.Bundle;

import androidx.activity.ComponentActivity;

import activitycompose.ContentSetter;

import com.velronex.calvovia.Activities.TouchTest.MultitouchView;

import lambdas.ComposeContent;

import composelambdas.ComposableLambdas;

public final class StartTestActivity extends ComponentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ContentSetter.setContent(this, ComposableLambdas.createLambda(new ComposeContent(15, this), true, -985531118));
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        // Runs before super.onPause(), so the static pointerTracker and TestState.floatState
        // receive 0 and 10.0F each time the activity pauses.
        MultitouchView.pointerTracker.k(0);
        ad.TestState.floatState.k(10.0F);
        super.onPause();
    }
}
