/*
 * The route of the test screens (TestActivity and its result page), one constant per
 * GuideTestType in the same order: routes and guide types convert by ordinal, and
 * AfterTestFragment picks its texts by ordinal, so the order must not change.
 */
package app.tests

enum class TestType {
    SCREEN,
    SINGLE_TOUCH,
    MULTITOUCH,
    PINCH_ZOOM,
    FREQUENCY,
    VIBRATION,
    MICROPHONE,
    RINGTONE,
    ALARM,
    NOTIFICATION,
    WIFI,
    BLUETOOTH,
    GPS,
    ACCELEROMETER,
    COMPASS,
    GYROSCOPE,
    LIGHT_SENSOR,
    BACK_CAMERA,
    FRONT_CAMERA,
    VOLUME_DOWN,
    VOLUME_UP,
    POWER_BUTTON,
    FLASHLIGHT,
    FINGERPRINT,
    CHARGING_PORT,
    HEADSET;

    /** The guide type of this route (same ordinal). */
    val guideTestType: GuideTestType get() = GuideTestType.entries[ordinal]

    companion object {
        /** The route of a guide type (same ordinal). */
        fun of(type: GuideTestType): TestType = entries[type.ordinal]
    }
}
