/*
 * Holds the debug section of the settings: the debug commands, each matched to apps and devices by
 * DebugCommand, and a sendUniqueID value kept as a string.
 */
package com.bradania.android.sdk.model.config;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DebugSettings {

    @SerializedName("debugCommands")
    private List<DebugCommand> debugCommands;
    @SerializedName("sendUniqueID")
    private String sendUniqueId;

    public DebugSettings() {
    }

    public List<DebugCommand> getDebugCommands() {
        return debugCommands;
    }

    public String getSendUniqueId() {
        return sendUniqueId;
    }
}
