package com.bradania.android.sdk.network;

import android.content.Context;

import com.bradania.android.sdk.Public.EDebug;

/**
 * Logs any uncaught exception, then ends the whole process with exit status 2.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private Context context;

    public CrashHandler(Context con){
        context = con;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        EDebug.l(ex, "@@@ -> SDK uncaughtException");

        System.exit(2);
    }
}
