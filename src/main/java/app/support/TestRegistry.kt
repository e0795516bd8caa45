/*
 * Builds fixed catalogs for the UI when constructed: onboarding pages, selectable languages, test
 * categories with their tests, and battery detail rows. Every visible string comes from
 * getLocalizedString, which reads the saved language when each property is initialized. The lists
 * therefore stay in the language in effect at construction, and a new instance is needed to pick
 * up a change. Only the max capacity row gets a value, read by reflection; the other rows start
 * empty.
 */
package app.support

import android.content.Context
import android.content.res.Configuration
import app.onboarding.OnboardingFragment
import app.tests.GuideTestType
import app.tests.TestCategory
import app.util.newIconDialog
import com.velronex.calvovia.R
import com.velronex.calvovia.model.BatteryInfoModel
import com.velronex.calvovia.model.LanguageModel
import java.util.ArrayList
import java.util.Locale

class TestRegistry(val context: Context) {
    /**
     * Feature items, each with an icon, a title and a description.
     */
    val features: List<OnboardingFragment> = listOf(
            newIconDialog(
                R.drawable.welcome_phone_doctor,
                getLocalizedString(R.string.welcome_phone_doctor),
                getLocalizedString(R.string.diagnose_software_and_hardware_issues)
            ),
            newIconDialog(
                R.drawable.phone_health_report,
                getLocalizedString(R.string.phone_health_report),
                getLocalizedString(R.string.get_in_depth_phone_test_reports)
            ),
            newIconDialog(
                R.drawable.internet_speed_test,
                getLocalizedString(R.string.internet_speed_test),
                getLocalizedString(R.string.measure_download_and_upload_speeds)
            )
        )

    /**
     * The app's language list.
     */
    val languages: List<LanguageModel> = listOf(
            LanguageModel(R.drawable.baseline_language, "English", true, "en"),
            LanguageModel(R.drawable.turkish, "Türkçe", false, "tr"),
            LanguageModel(R.drawable.spanish, "Española", false, "es"),
            LanguageModel(R.drawable.russian, "Русский", false, "ru"),
            LanguageModel(R.drawable.persian, "پارسی", false, "fa"),
            LanguageModel(R.drawable.arabic, "العربية", false, "ar"),
            LanguageModel(R.drawable.hindi, "हिन्दी", false, "hi"),
            LanguageModel(R.drawable.french, "Français", false, "fr"),
            LanguageModel(R.drawable.portuguese, "portuguesa", false, "pt"),
            LanguageModel(R.drawable.indonesia, "Indonesia", false, "in"),
            LanguageModel(R.drawable.polish, "Polski", false, "pl"),
            LanguageModel(R.drawable.german, "Deutsch", false, "de"),
            LanguageModel(R.drawable.myanmar, "မြန်မာ", false, "my"),
            LanguageModel(R.drawable.latvian, "latviski", false, "lv"),
            LanguageModel(R.drawable.thai_icon, "ไทย", false, "th"),
            LanguageModel(R.drawable.italian_icon, "Italiana", false, "it"),
        )

    /**
     * Holds the same categories in the same order as the keys of testCategories. mapOf keeps
     * insertion order, so both run from SCREEN to HARDWARE.
     */
    val sensorCategories: List<TestCategory> = listOf(
                TestCategory.SCREEN,
                TestCategory.SOUND,
                TestCategory.CONNECTIVITY,
                TestCategory.SENSOR,
                TestCategory.CAMERA,
                TestCategory.HARDWARE
            )

    /**
     * Each category maps to its tests in display order. A lookup for any category outside these
     * six keys returns null.
     */
    val testCategories: Map<TestCategory, List<GuideTestType>> = mapOf(
                TestCategory.SCREEN to listOf(
                    GuideTestType.SCREEN_TOUCH_TEST,
                    GuideTestType.SINGLE_TOUCH_TEST,
                    GuideTestType.MULTI_TOUCH_TEST,
                    GuideTestType.PINCH_ZOOM_TEST
                ),
                TestCategory.SOUND to listOf(
                    GuideTestType.SPEAKER_TEST,
                    GuideTestType.VIBRATION_TEST,
                    GuideTestType.MICROPHONE_TEST,
                    GuideTestType.RING_TONE_TEST,
                    GuideTestType.ALARM_TONE_TEST,
                    GuideTestType.NOTIFICATION_TONE_TEST
                ),
                TestCategory.CONNECTIVITY to listOf(
                    GuideTestType.WIFI_TEST,
                    GuideTestType.BLUE_TOOTH_TEST,
                    GuideTestType.GPS_TEST
                ),
                TestCategory.SENSOR to listOf(
                    GuideTestType.ACCELEROMETER_TEST,
                    GuideTestType.COMPASS_TEST,
                    GuideTestType.GYROSCOPE_TEST,
                    GuideTestType.LIGHT_SENSOR
                ),
                TestCategory.CAMERA to listOf(
                    GuideTestType.BACK_CAMERA, GuideTestType.FRONT_CAMERA
                ),
                TestCategory.HARDWARE to listOf(
                    GuideTestType.VOLUME_DOWN_BUTTON_TEST,
                    GuideTestType.VOLUME_UP_BUTTON_TEST,
                    GuideTestType.POWER_BUTTON_TEST,
                    GuideTestType.FLASH_LIGHT_TEST,
                    GuideTestType.FINGER_PRINT_TEST,
                    GuideTestType.CHARGING_PORT_TEST,
                    GuideTestType.HEAD_SET_TEST
                )
            )

    /**
     * Nine rows in a fixed order. batteryCapacity is a getter with no backing field, so reading it
     * here before its declaration still runs the lookup. A capacity of 4000.0 shows as "4000.0",
     * and a failed lookup shows as an empty string.
     */
    val batteryInfos: ArrayList<BatteryInfoModel> = arrayListOf(
                BatteryInfoModel(
                    R.drawable.voltage,
                    getLocalizedString(R.string.voltage),
                    ""
                ),
                BatteryInfoModel(
                    R.drawable.temperature,
                    getLocalizedString(R.string.temprature),
                    ""
                ),

                BatteryInfoModel(
                    R.drawable.level,
                    getLocalizedString(R.string.level),
                    ""
                ),
                BatteryInfoModel(
                    R.drawable.status,
                    getLocalizedString(R.string.status),
                    ""
                ),
                BatteryInfoModel(
                    R.drawable.plugged,
                    getLocalizedString(R.string.plugged),
                    ""
                ),
                BatteryInfoModel(
                    R.drawable.max_capacity,
                    getLocalizedString(R.string.maxCapacity),
                    (batteryCapacity ?: "").toString()
                ),
                BatteryInfoModel(
                    R.drawable.health,
                    getLocalizedString(R.string.health),
                    ""
                ),
                BatteryInfoModel(
                    R.drawable.technology,
                    getLocalizedString(R.string.technology),
                    ""
                ),
                BatteryInfoModel(
                    R.drawable.ampere,
                    getLocalizedString(R.string.ampStatus),
                    ""
                ),
            )

    /**
     * Each read repeats the reflective lookup; nothing is cached.
     */
    val batteryCapacity: @JvmSuppressWildcards Double?
        get() {
            var batteryCapacity: Double? = null

            // PowerProfile is not public API, so it is reached by name. A missing class,
            // constructor or method, a failed call, or a non-Double result all throw here, and the
            // catch turns any of them into null.
            try {
                val powerProfileClass = Class.forName("com.android.internal.os.PowerProfile")

                val constructor = powerProfileClass.getConstructor(
                    Context::class.java
                )
                val powerProfile = constructor.newInstance(context)

                val averagePowerMethod = powerProfileClass.getMethod(
                    "getAveragePower", String::class.java
                )
                batteryCapacity = averagePowerMethod.invoke(
                    powerProfile,
                    "battery.capacity"
                ) as Double
            } catch (e: Exception) {
                // Failures are only printed; the caller sees null.
                e.printStackTrace()
            }

            return batteryCapacity
        }

    /**
     * Rereads the LANG preference from PHONE_DOCTOR on every call, using "en" when it is unset,
     * and builds a fresh configuration context each time.
     */
    fun getLocalizedString(resId: Int): String {
        val configuration = Configuration(context.resources.configuration)
        val language = context.getSharedPreferences("PHONE_DOCTOR", Context.MODE_PRIVATE)
            .getString("LANG", null) ?: "en"
        // The stored value is used as a language code, so "tr" selects Turkish strings. An unknown
        // code falls back to the default resources.
        val locale = Locale(language)
        configuration.setLocale(locale)
        // The context created from the configuration with the new locale resolves resId in that
        // language.
        val localizedContext = context.createConfigurationContext(configuration)
        return localizedContext.getString(resId)
    }
}
