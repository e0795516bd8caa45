package com.bradania.android.sdk.network;

import android.content.Context;

import com.bradania.android.sdk.Public.EDebug;
import com.bradania.android.sdk.BradaniaSDK;
import com.bradania.android.sdk.config.CommonUtils;
import com.bradania.android.sdk.config.ConfigUtils;
import com.bradania.android.sdk.model.config.Config;

public class ForegroundModeHelper {
    private static volatile ForegroundModeHelper instance = null;
    /**
     * Pause between worker checks; a configured foreground interval replaces it when each thread
     * starts.
     */
    private static int intervalMillis = 1000 * 60 * 2; // default 2 minutes
    private Thread w = null;

    private ForegroundModeHelper() {

    }


    public static int setIntervalMillis(int intervalMillis) {
        ForegroundModeHelper.intervalMillis = intervalMillis;
        return ForegroundModeHelper.intervalMillis;
    }


    public static ForegroundModeHelper getInstance() {
        if (instance == null) {
            synchronized ( ForegroundModeHelper.class) {
                if (instance == null) {
                    instance = new ForegroundModeHelper();
                }
            }
        }
        return instance;
    }

    public static int getIntervalMillis() {
        return ForegroundModeHelper.intervalMillis;
    }

    /**
     * Any previous loop thread is interrupted first, so only one loop is kept running per
     * instance.
     */
    public void start(final Context context) {
        EDebug.l("ForegroundModeHelper::start()");
        stop();
        w = new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    Config config = ConfigUtils.getConfig2(context, null);
                    // Applied once, when the thread starts; later config changes take effect only
                    // on the next start().
                    if (config != null && config.getSettings() != null && config.getSettings().getForegroundModeInterval() != null) {
                        ForegroundModeHelper.setIntervalMillis(config.getSettings().getForegroundModeInterval());
                    }

                    while (true) {
                        EDebug.l("ForegroundModeHelper::start():: in progress...");

                        // Each worker is started once only when neither its periodic nor its
                        // one-time form is running, so none runs twice at once.
                        if (!CommonUtils.isWorkRunning(context, "PASSIVE_WORKER")
                                && !CommonUtils.isWorkRunning(context, "PASSIVE_WORKER_ONE_TIME")) {
                            EDebug.l("ForegroundModeHelper::start():: start PM");
                            BradaniaSDK.Probe.startPassiveWorkerOnce(context);
                        }

                        if (!CommonUtils.isWorkRunning(context, "CONFIG_COMMAND_WORKER")
                                && !CommonUtils.isWorkRunning(context, "CONFIG_COMMAND_WORKER_ONE_TIME")) {
                            EDebug.l("ForegroundModeHelper::start():: start Config");
                            BradaniaSDK.Probe.startConfigWorkerOnce(context);
                        }

                        if (!CommonUtils.isWorkRunning(context, "BackupWorker")
                                && !CommonUtils.isWorkRunning(context, "BackupWorker_ONE_TIME")) {
                            EDebug.l("ForegroundModeHelper::start():: start Backup");
                            BradaniaSDK.Probe.startBackupWorkerOnce(context);
                        }


                        // Interrupting the sleep from stop() throws, which ends the loop through
                        // the catch block.
                        Thread.sleep(ForegroundModeHelper.getIntervalMillis());
                    }
                } catch (Exception e) {
                    EDebug.l(e);
                    EDebug.l("ForegroundModeHelper::start():: EXIT");
                }
            }
        });
        w.start();
    }


    public void stop() {
        EDebug.l("ForegroundModeHelper::stop()");
        if (w != null) {
            w.interrupt();
        }
    }


}
