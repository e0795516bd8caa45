/*
 * The 26 guided phone tests. The order is the display order of TestRegistry's categories;
 * TestCategoryLoader and AfterTestFragment pick texts by ordinal, so it must not change.
 */
package app.tests

enum class GuideTestType {
    SCREEN_TOUCH_TEST,
    SINGLE_TOUCH_TEST,
    MULTI_TOUCH_TEST,
    PINCH_ZOOM_TEST,
    SPEAKER_TEST,
    VIBRATION_TEST,
    MICROPHONE_TEST,
    RING_TONE_TEST,
    ALARM_TONE_TEST,
    NOTIFICATION_TONE_TEST,
    WIFI_TEST,
    BLUE_TOOTH_TEST,
    GPS_TEST,
    ACCELEROMETER_TEST,
    COMPASS_TEST,
    GYROSCOPE_TEST,
    LIGHT_SENSOR,
    BACK_CAMERA,
    FRONT_CAMERA,
    VOLUME_DOWN_BUTTON_TEST,
    VOLUME_UP_BUTTON_TEST,
    POWER_BUTTON_TEST,
    FLASH_LIGHT_TEST,
    FINGER_PRINT_TEST,
    CHARGING_PORT_TEST,
    HEAD_SET_TEST
}
