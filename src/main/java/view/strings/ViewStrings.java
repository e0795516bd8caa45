/*
 * Keeps text used by view-related code (error and log messages, keys, method names and separators)
 * as public static String fields with no logic. Because the fields are not final, each one is a
 * single shared value, and any assignment changes it for every later reader.
 */
package view.strings;

public class ViewStrings {
    public static String thisReceiverName = "<this>";
    public static String commaSeparator = ", ";
    public static String recycleIgnoredViewMessage = "Trying to recycle an ignored view holder. You should first call stopIgnoringView(view) before calling recycle.";
    public static String putLongMethodName = "putLong";
    public static String noStartTagMessage = "No start tag found";
    public static String parentNotConstraintLayoutMessage = "Parent not a ConstraintLayout";
    public static String cpuAbiPrefix = "CPU_ABI:";
    public static String networkKey = "network";
    public static String tagSizeNotSetMessage = "tag size not set";
    /**
     * Ends after the first shape label with a trailing space, so a value is expected to be
     * appended.
     */
    public static String curveControlPointsMessage = "Curves must have the same number of control points. Shape 1: ";
    public static String onRewardedName = "onRewarded";
    /**
     * Ends with an open brace and a key, leaving the closing text to whatever is concatenated
     * after it.
     */
    public static String appCompatThemeMessage = "AppCompat does not support the current theme features: { windowActionBar: ";
    public static String sessionTimeoutMessage = "Session too long in background. Creating new session.";
    public static String remoteCallErrorMessage = "#007 Could not call remote method.";
    /**
     * Has one %s placeholder, so String.format fills it from the first argument and throws
     * MissingFormatArgumentException if none is given.
     */
    public static String constraintsChangedFormat = "Handling constraints changed %s";
    public static String activityKey = "activity";
    public static String backgroundPrefix = ", background=";
    public static String emptyText = "";
    public static String destKey = "dest";
    public static String dotSeparator = ".";
    public static String thirdMethodLookupKey = "zzd";
    public static String delegateKey = "delegate";
    public static String invalidRotationMessage = "Invalid rotation: ";
    public static String reopeningQuirkKey = "REOPENING_QUIRK";
    public static String sessionLifecycleServiceName = "SessionLifecycleService";
    public static String fourthMethodLookupKey = "zzf";
    public static String gesturesPublicKeyName = "gads:gestures:pk";
}
