package com.velronex.calvovia.run;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/** Starts the app's launcher activity under Robolectric outside of surefire (see pom: exec:exec@run-app). */
public final class RunApp {
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(LauncherScreen.class);
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
