/*
 * Runnable that runs one of the PassiveMeasurementsService entry points chosen by an int task
 * code, letting the service run init, the observer loop and the location wait on new threads and
 * post the state-tracking stop to its Handler.
 */
package com.bradania.android.sdk.Services;

public final class ServiceTaskRunnable implements Runnable {
    public final int task;
    public final PassiveMeasurementsService service;

    public ServiceTaskRunnable(final PassiveMeasurementsService service, final int task) {
        this.task = task;
        this.service = service;
    }

    @Override
    public final void run() {
        switch (task) {
            case START_OBSERVE_THREAD:
                PassiveMeasurementsService.runObserverLoop(service);
                break;
            case INIT_PASSIVE_SERVICE:
                PassiveMeasurementsService.runInitPms(service);
                break;
            // Runs the service's waitForLocation, the cached-location waiter.
            case START_WIFI_LOCATION:
                PassiveMeasurementsService.runWaitForLocation(service);
                break;
            // Any code other than 0, 1 or 2, not only STOP_STATE_TRACKING, stops state tracking.
            default:
                PassiveMeasurementsService.runStopStateTracking(service);
                break;
        }
    }

    static final int START_OBSERVE_THREAD = 0;
    static final int INIT_PASSIVE_SERVICE = 1;
    static final int START_WIFI_LOCATION = 2;
    static final int STOP_STATE_TRACKING = 3;
}
