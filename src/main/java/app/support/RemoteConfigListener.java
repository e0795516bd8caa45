/*
 * Handles real-time config updates: errors are only logged, and each update waits on the fetched
 * and activated cache tasks of the client from AppRemoteConfig before continuing on that client's
 * executor.
 */
package app.support;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import app.services.ServiceDispatcher;

import remoteconfig.ConfigUpdateInfo;
import remoteconfig.RemoteConfigClient;
import remoteconfig.RemoteConfigError;
import remoteconfig.UpdateListener;
import tasks.TaskContinuation;

public final class RemoteConfigListener implements UpdateListener {

    @Override
    public final void onError(RemoteConfigError error) {
        Log.d("MyRemoteConfig", "onError: " + error.getMessage());
    }

    @Override
    public final void onUpdate(ConfigUpdateInfo configUpdate) {

        Task[] tasks = new Task[2];
        RemoteConfigClient remote = AppRemoteConfig.getRemoteConfig();
        Task t1 = remote.fetchedCache.get();
        Task t2 = remote.activatedCache.get();

        tasks[0] = t1;
        tasks[1] = t2;

        // whenAllComplete succeeds even when a cache read fails, so the TaskContinuation still
        // runs and receives t1 and t2 to inspect directly.
        Tasks.whenAllComplete(tasks).continueWithTask(remote.executor, new TaskContinuation(remote, t1, t2, 14)).addOnCompleteListener(new ServiceDispatcher(7));
    }
}
