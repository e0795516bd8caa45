/*
 * Shows Compose content built from ActivityContent with the value 11 and this activity; it holds a
 * view model field and a default index of 0, and a back press closes it.
 */
package com.velronex.calvovia.Activities;

import android.os.Bundle;

import androidx.activity.ComponentActivity;

import shared.ContentSetter;

import state.ReportState;

import content.ActivityContent;

import compose.ComposableLambdas;

public final class ConectivityInfoActivity extends ComponentActivity {
    public ReportState viewModel;

    public static final int defaultIndex = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ContentSetter.setContent(this, ComposableLambdas.composableLambda(new ActivityContent(11, this), true, -985530505));
    }


    @Override
    public final void onBackPressed() {
        // finish() runs before the default back handling, so the activity ends even if that
        // handling is intercepted.
        finish();
        super.onBackPressed();
    }
}
