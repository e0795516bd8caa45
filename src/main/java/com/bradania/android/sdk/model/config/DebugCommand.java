/*
 * Targets a debug command at certain apps and devices, read from the JSON config by Gson.
 * matchesApp compares the listed ids with the app's package name, and matchesDevice compares them
 * with the unique id kept in PreferenceStore.
 */
package com.bradania.android.sdk.model.config;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.bradania.android.sdk.config.PreferenceStore;

import java.util.Arrays;
import java.util.List;

public class DebugCommand {

    @SerializedName("appIds")
    private List<String> appIds = null;
    @SerializedName("uniqueIds")
    private List<String> uniqueIds = null;

    public DebugCommand() {
    }

    public List<String> getAppIds() {
        return appIds;
    }

    /**
     * An absent or empty app list matches no app.
     */
    public boolean matchesApp(Context ctx) {
        if (getAppIds() == null || getAppIds().isEmpty()) {
            return false;
        }

        String packageID = ctx.getApplicationContext().getPackageName();

        for (String id : getAppIds()) {
            if (id != null) {
                if (id.contentEquals(packageID)) {
                    return true;
                }
            }
        }

        return false;
    }

    public List<String> getUniqueIds() {
        return uniqueIds;
    }

    /**
     * An absent or empty id list matches every device, unlike matchesApp.
     */
    public boolean matchesDevice(Context ctx) {
        if (getUniqueIds() == null || getUniqueIds().isEmpty()) {
            return true;
        }

        String uniqueID = PreferenceStore.getInstance(ctx).getUniqueId();

        for (String id : getUniqueIds()) {
            if (id != null) {
                if (id.contentEquals(uniqueID)) {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public String toString() {
        // Each list is wrapped in a one-element array, so a list [a, b] prints as [[a, b]] and a
        // null list as [null].
        return "DebugCmd{" +
                "appIds=" + Arrays.toString(new List[]{appIds}) +
                ", uniqueIds=" + Arrays.toString(new List[]{uniqueIds}) +
                '}';
    }
}
