/*
 * Maps a guide item index to four values for one hardware check: a title string, an instruction
 * string, a raw animation resource and the GuideTestType that runs the check. The index is fixed
 * at construction, and each getter switches on it on its own. Indexes 0 through 24 list the checks
 * in the same order in all four switches. Index 25, or any other value including negatives, falls
 * to the Wi-Fi entry. Adding or reordering an item means changing all four switches together, or
 * title, text, animation and test fall out of step.
 */
package app.guide;

import android.content.Context;

import com.velronex.calvovia.R;

import app.settings.CategoryReportBuilder;
import app.tests.GuideTestType;

/**
 * Provides the title, guide text, animation and test type of one guide item,
 * selected by its index.
 */
public final class GuideText extends CategoryReportBuilder {

    /**
     * Position in the guide list. It never changes after construction, so one instance always
     * describes the same item.
     */
    public final int mIndex;

    public GuideText(Context context, int index) {
        // Passes the constant 1 to the CategoryReportBuilder constructor, which decides what it
        // selects.
        super(context, 1);
        mIndex = index;
    }

    @Override
    public final int getTitleResId() {
        // Example: index 9 returns R.string.gps here, R.string.gpsGuidText as its text,
        // R.raw.gps_anim as its animation and GuideTestType.GPS_TEST as its test.
        switch (mIndex) {
            case 0:  return R.string.accelerometer;
            case 1:  return R.string.alarm;
            case 2:  return R.string.backCamera;
            case 3:  return R.string.bluetooth;
            case 4:  return R.string.chargingPort;
            case 5:  return R.string.compass;
            case 6:  return R.string.fingerPrint;
            case 7:  return R.string.flashlight;
            case 8:  return R.string.frontCamera;
            case 9:  return R.string.gps;
            case 10: return R.string.gyroscope;
            case 11: return R.string.headSet;
            case 12: return R.string.lightSensor;
            case 13: return R.string.microphone;
            case 14: return R.string.multiTouch;
            case 15: return R.string.notification;
            case 16: return R.string.pinchZoom;
            case 17: return R.string.powerButton;
            case 18: return R.string.ringTone;
            case 19: return R.string.screen;
            case 20: return R.string.singleTouch;
            case 21: return R.string.frequency;
            case 22: return R.string.vibration;
            case 23: return R.string.volumeDown;
            case 24: return R.string.volumeUp;
            // Reached by index 25 and by every out-of-range index, so a bad index yields the Wi-Fi
            // item rather than an exception.
            default: return R.string.wifi;
        }
    }

    @Override
    public final int getGuideTextResId() {
        // Unlike the titles, several indexes share one string here, so an edit to a shared string
        // shows up in more than one guide.
        switch (mIndex) {
            case 0:  return R.string.accelerometerGuidText;
            case 1:  return R.string.alarmGuidText;
            case 2:  return R.string.cameraGuidText;
            case 3:  return R.string.bluetoothGuidText;
            case 4:  return R.string.chargingPortGuidText;
            case 5:  return R.string.compassGuidText;
            case 6:  return R.string.fingerPrintGuidText;
            case 7:  return R.string.flashlightGuidText;
            case 8:  return R.string.frontCameraGuidText;
            case 9:  return R.string.gpsGuidText;
            case 10: return R.string.gyroscopeGuidText;
            case 11: return R.string.headSetGuidText;
            case 12: return R.string.lightSensorGuidText;
            case 13: return R.string.microphoneGuidText;
            case 14: return R.string.multiTouchGuidText;
            case 15: return R.string.notificationGuidText;
            case 16: return R.string.pinchZoomGuidText;
            // Indexes 17, 23 and 24 (power, volume down and volume up) all return buttonGuidText,
            // so editing that one string changes all three guides.
            case 17: return R.string.buttonGuidText;
            case 18: return R.string.ringToneGuidText;
            // Index 19 uses the swipe instruction string as its guide text.
            case 19: return R.string.swipeRandomlyOnScreen;
            case 20: return R.string.singleTouchGuidText;
            // Index 21 returns R.string.frequency, the same resource getTitleResId gives it.
            case 21: return R.string.frequency;
            case 22: return R.string.vibrationGuidText;
            case 23: return R.string.buttonGuidText;
            case 24: return R.string.buttonGuidText;
            // Index 25 and every out-of-range index get the connectivity text, matching the Wi-Fi
            // title chosen by the same default.
            default: return R.string.connectivityGuidText;
        }
    }

    @Override
    public final GuideTestType getTestType() {
        // The enum values pair by index with the titles. For example, 21 pairs the frequency title
        // with SPEAKER_TEST, and 19 pairs the screen title with SCREEN_TOUCH_TEST.
        switch (mIndex) {
            case 0:  return GuideTestType.ACCELEROMETER_TEST;
            case 1:  return GuideTestType.ALARM_TONE_TEST;
            case 2:  return GuideTestType.BACK_CAMERA;
            case 3:  return GuideTestType.BLUE_TOOTH_TEST;
            case 4:  return GuideTestType.CHARGING_PORT_TEST;
            case 5:  return GuideTestType.COMPASS_TEST;
            case 6:  return GuideTestType.FINGER_PRINT_TEST;
            case 7:  return GuideTestType.FLASH_LIGHT_TEST;
            case 8:  return GuideTestType.FRONT_CAMERA;
            case 9:  return GuideTestType.GPS_TEST;
            case 10: return GuideTestType.GYROSCOPE_TEST;
            case 11: return GuideTestType.HEAD_SET_TEST;
            case 12: return GuideTestType.LIGHT_SENSOR;
            case 13: return GuideTestType.MICROPHONE_TEST;
            case 14: return GuideTestType.MULTI_TOUCH_TEST;
            case 15: return GuideTestType.NOTIFICATION_TONE_TEST;
            case 16: return GuideTestType.PINCH_ZOOM_TEST;
            case 17: return GuideTestType.POWER_BUTTON_TEST;
            case 18: return GuideTestType.RING_TONE_TEST;
            case 19: return GuideTestType.SCREEN_TOUCH_TEST;
            case 20: return GuideTestType.SINGLE_TOUCH_TEST;
            case 21: return GuideTestType.SPEAKER_TEST;
            case 22: return GuideTestType.VIBRATION_TEST;
            case 23: return GuideTestType.VOLUME_DOWN_BUTTON_TEST;
            case 24: return GuideTestType.VOLUME_UP_BUTTON_TEST;
            default: return GuideTestType.WIFI_TEST;
        }
    }

    @Override
    public final int getRawResId() {
        // Each value is a raw resource that goes with the title of the same index.
        switch (mIndex) {
            case 0:  return R.raw.accelerometer;
            case 1:  return R.raw.alarm;
            case 2:  return R.raw.back_camera;
            case 3:  return R.raw.bluetooth;
            case 4:  return R.raw.charging_port;
            case 5:  return R.raw.compass;
            case 6:  return R.raw.fingerprint;
            case 7:  return R.raw.flashlight;
            case 8:  return R.raw.front_camera;
            case 9:  return R.raw.gps_anim;
            case 10: return R.raw.gyroscope;
            case 11: return R.raw.headphone;
            case 12: return R.raw.light_sensor;
            case 13: return R.raw.mic;
            case 14: return R.raw.multi_touch;
            case 15: return R.raw.notification;
            case 16: return R.raw.pinch_zoom;
            case 17: return R.raw.power_button;
            // Index 18 (ring tone) and index 21 (frequency) both return R.raw.speaker, so
            // replacing that resource changes both items.
            case 18: return R.raw.speaker;
            case 19: return R.raw.swipe_screen;
            case 20: return R.raw.screen_touch;
            case 21: return R.raw.speaker;
            case 22: return R.raw.vibration;
            case 23: return R.raw.volume_down;
            case 24: return R.raw.volume_up;
            // As in the other getters, the default covers 25 and every out-of-range index, giving
            // the Wi-Fi animation.
            default: return R.raw.wifi_connect;
        }
    }
}
