/*
 * The tools of the tool list: ToolActivity passes one to SingleToolsActivity as its TOOL_TYPE extra,
 * and SingleToolsActivity picks the tool's fragment by its ordinal, so the order counts.
 */
package tools

enum class ToolType {
    DEVICE_STATUS,
    BATTERY_INFO,
    DATA_USAGE,
    WIFI_SIGNAL_AND_STRENGTH,
    CPU_MONITOR,
    CV_MAKE_MOVE,
    DEVICE_CLEANER
}
