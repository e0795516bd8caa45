package com.bradania.android.sdk.probe;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.bradania.android.sdk.Public.EDebug;
import com.bradania.android.sdk.Public.VoIPCallTaskResult;
import com.bradania.android.sdk.VoIP.VoipCallTask;
import com.bradania.android.sdk.config.DebugLogger;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Runs the probe commands of the SDK's config ("PROBE|id=ID&lt;CMD&gt;NAME|key=value|...") and
 * gives the host app's identity, which every log the SDK sends carries.
 *
 * <p>The command kinds the SDK names are the VoIP call test ("VOIP": serverIP, callAttemptCount,
 * callDuration, payloadTypeValue, sipTimeout, rtpTimeout) and the page-load test
 * ("PAGELOADWPTCEF": the page-load runner's parameters); any other kind is read, logged and
 * reported as not run. The result is given to the caller's listener (and logged); it is not sent
 * on to the request's target.
 */
public class ProbeCommandsManager {

    /** The header's "id", the command's name and its "key=value" parameters, in order. */
    public static final class ParsedCommand {
        public final String id;
        public final String name;
        public final Map<String, String> params;

        ParsedCommand(String id, String name, Map<String, String> params) {
            this.id = id;
            this.name = name;
            this.params = params;
        }
    }

    /**
     * Runs the command of {@code request}, unless it is disabled or cannot be read.
     *
     * @return true when the command ran
     */
    public static boolean runCommand(Context context, NetworkTestCallback request) {
        if (context == null || request == null || !request.enabled) {
            EDebug.l("ProbeCommandsManager::runCommand: no request to run -> " + request);
            return false;
        }
        return runCommand(context, request, null);
    }

    /**
     * Runs the command of {@code request} on the calling thread, until it ends; a VoIP test
     * reports its progress and result to {@code voipListener} (which may be null).
     *
     * @return true when the command ran
     */
    public static boolean runCommand(Context context, NetworkTestCallback request, VoipCallTask.ProgressListener voipListener) {
        if (context == null || request == null) {
            EDebug.l("ProbeCommandsManager::runCommand: no request to run -> " + request);
            return false;
        }
        ParsedCommand command = parse(request.message);
        if (command == null) {
            EDebug.l("@ ProbeCommandsManager::runCommand: unreadable command -> " + request.message);
            return false;
        }
        DebugLogger.getInstance().snapshotWithMessage(context,
                DebugLogger.DebugEvent.LOG_C_RUN_COMMAND_IN_PROGRESS, "id:" + command.id + "|cmd:" + command.name);
        EDebug.l("ProbeCommandsManager::runCommand: " + command.name + " " + command.params + " (id " + command.id + ")");
        if (command.name.equals("VOIP")) {
            Bundle parameters = new Bundle();
            putIfSet(parameters, "server_address", command.params.get("serverIP"));
            putIfSet(parameters, "count", command.params.get("callAttemptCount"));
            putIfSet(parameters, "call_duration_ms", command.params.get("callDuration"));
            putIfSet(parameters, "param_payload_type_value", command.params.get("payloadTypeValue"));
            putIfSet(parameters, "sip_timeout_ms", command.params.get("sipTimeout"));
            putIfSet(parameters, "rtp_timeout_ms", command.params.get("rtpTimeout"));
            VoIPCallTaskResult result = new VoipCallTask(parameters).runCalls(voipListener);
            EDebug.l("ProbeCommandsManager::runCommand: VOIP result -> " + result);
            return true;
        }
        if (command.name.equals("PAGELOADWPTCEF")) {
            String result = CacheStatusLog.runPageLoadTest(context, request.message.substring(request.message.indexOf("<CMD>") + 5));
            EDebug.l("ProbeCommandsManager::runCommand: PAGELOADWPTCEF result -> " + result);
            return true;
        }
        EDebug.l("! ProbeCommandsManager::runCommand: command " + command.name + " is not available in this build");
        return false;
    }

    private static void putIfSet(Bundle bundle, String key, String value) {
        if (value != null && !value.isEmpty()) {
            bundle.putString(key, value);
        }
    }

    /**
     * Reads "PROBE|id=7&lt;CMD&gt;VOIP|serverIP=x|count=3|": header fields before "&lt;CMD&gt;", then the
     * command name and its parameters. Null when there is no "&lt;CMD&gt;" or no name.
     */
    public static ParsedCommand parse(String message) {
        if (message == null) return null;
        int cmdStart = message.indexOf("<CMD>");
        if (cmdStart < 0) return null;
        String id = null;
        for (String field : message.substring(0, cmdStart).split("\\|")) {
            if (field.startsWith("id=")) id = field.substring(3);
        }
        String[] parts = message.substring(cmdStart + 5).split("\\|");
        if (parts.length == 0 || parts[0].isEmpty()) return null;
        Map<String, String> params = new LinkedHashMap<>();
        for (int i = 1; i < parts.length; i++) {
            int eq = parts[i].indexOf('=');
            if (eq > 0) params.put(parts[i].substring(0, eq), parts[i].substring(eq + 1));
        }
        return new ParsedCommand(id, parts[0], params);
    }

    /** The host app's version name ("" when it cannot be read). */
    public static String getAppVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName != null ? info.versionName : "";
        } catch (Exception e) {
            EDebug.l(e);
            return "";
        }
    }

    public static String getAppPackageName(Context context) {
        return context.getApplicationContext().getPackageName();
    }
}
