/*
 * Builds the data for the test report screens and test guides from a registry of tests grouped by
 * category and the results read through testRunner. orderedTests flattens the tests of all
 * categories once, at construction. The navigation and counting methods walk that flat list, while
 * the report and pass-rate methods walk one category at a time. Every string resource is resolved
 * through a context whose locale comes from the saved "LANG" preference, read again on each
 * lookup. saveTestResult is the one method that writes a result, and it hands it straight to
 * testRunner.
 */
package app.jobs

import android.content.Context
import app.guide.GuideText
import com.velronex.calvovia.R
import com.velronex.calvovia.model.BeforeTestDetail
import com.velronex.calvovia.model.ChildTestReportModel
import com.velronex.calvovia.model.ParentTestReportModel
import app.settings.CategoryReportBuilder
import app.support.TestRegistry
import app.tests.GuideTestType
import app.tests.TestCategory
import app.tests.TestResult
import java.util.Locale

/**
 * testsByCategory supplies both the category-to-tests map and the category list used for pass
 * rates, and testRunner is where every result here is read from or written to.
 */
class ReportRepository(
    val context: Context,
    val testsByCategory: TestRegistry,
    val testRunner: ResultRepository
) {

    /**
     * Filled once in init, with each category's tests following the previous category's, in the
     * iteration order of testCategories.values. A test listed under two categories appears twice,
     * and indexOf then finds only the first copy.
     */
    val orderedTests: MutableList<GuideTestType> = mutableListOf<GuideTestType>()

    init {
        testsByCategory.testCategories.values.forEach { tests -> orderedTests.addAll(tests) }
    }

    /**
     * Each test's result is fetched twice, once for the health score and once for its child row,
     * so the score and the rows come from separate reads.
     */
    suspend fun buildCategoryReport(category: TestCategory): ParentTestReportModel {
        val testList = testsByCategory.testCategories[category]

        val iconRes = getCategoryIcon(category)

        val categoryName = getCategoryName(category)
        val totalCount = testList?.size ?: 0
        // The !! throws when testCategories has no entry for category, so category must be a key
        // of that map. Past this point testList is smart-cast to non-null for the loop below.
        val healthScore = computeHealthScore(testList!!)

        // Child rows keep the order of the category's list, and each row carries the test type so
        // that a click can be mapped back to its test.
        val childReports = mutableListOf<ChildTestReportModel>().apply {
            testList.forEach { test ->
                add(
                    ChildTestReportModel(
                        testStatus = testRunner.fetchTestResult(test),
                        testName = when (test) {
                            // This when expression has no else branch, so it compiles only while
                            // it covers every GuideTestType value, and a new test type needs a
                            // label here.
                            GuideTestType.SCREEN_TOUCH_TEST -> getLocalizedString(R.string.screen)
                            GuideTestType.SINGLE_TOUCH_TEST -> getLocalizedString(R.string.singleTouch)
                            GuideTestType.MULTI_TOUCH_TEST -> getLocalizedString(R.string.multiTouch)
                            GuideTestType.PINCH_ZOOM_TEST -> getLocalizedString(R.string.pinchZoom)
                            GuideTestType.SPEAKER_TEST -> getLocalizedString(R.string.frequency)
                            GuideTestType.VIBRATION_TEST -> getLocalizedString(R.string.vibration)
                            GuideTestType.MICROPHONE_TEST -> getLocalizedString(R.string.microphone)
                            GuideTestType.RING_TONE_TEST -> getLocalizedString(R.string.ringTone)
                            GuideTestType.ALARM_TONE_TEST -> getLocalizedString(R.string.alarm)
                            GuideTestType.NOTIFICATION_TONE_TEST -> getLocalizedString(R.string.notification)
                            GuideTestType.WIFI_TEST -> getLocalizedString(R.string.wifi)
                            GuideTestType.BLUE_TOOTH_TEST -> getLocalizedString(R.string.bluetooth)
                            GuideTestType.GPS_TEST -> getLocalizedString(R.string.gps)
                            GuideTestType.ACCELEROMETER_TEST -> getLocalizedString(R.string.accelerometer)
                            GuideTestType.COMPASS_TEST -> getLocalizedString(R.string.compass)
                            GuideTestType.GYROSCOPE_TEST -> getLocalizedString(R.string.gyroscope)
                            GuideTestType.LIGHT_SENSOR -> getLocalizedString(R.string.lightSensor)
                            GuideTestType.BACK_CAMERA -> getLocalizedString(R.string.backCamera)
                            GuideTestType.FRONT_CAMERA -> getLocalizedString(R.string.frontCamera)
                            GuideTestType.VOLUME_DOWN_BUTTON_TEST -> getLocalizedString(R.string.volumeDown)
                            GuideTestType.VOLUME_UP_BUTTON_TEST -> getLocalizedString(R.string.volumeUp)
                            GuideTestType.POWER_BUTTON_TEST -> getLocalizedString(R.string.powerButton)
                            GuideTestType.FLASH_LIGHT_TEST -> getLocalizedString(R.string.flashlight)
                            GuideTestType.FINGER_PRINT_TEST -> getLocalizedString(R.string.fingerprintTest)
                            GuideTestType.CHARGING_PORT_TEST -> getLocalizedString(R.string.chargingPort)
                            GuideTestType.HEAD_SET_TEST -> getLocalizedString(R.string.headSet)
                        },
                        testType = test
                    )
                )
            }
        }

        return ParentTestReportModel(
            icon = iconRes,
            title = categoryName,
            totalTest = totalCount,
            health = healthScore,
            list = childReports
        )
    }

    /**
     * Each call reads the preference, defaulting to "en" when it is unset, and builds a new
     * configuration context before resolving one string.
     */
    private fun getLocalizedString(resId: Int): String {
        val config = context.resources.configuration
        val sharedPreferences = context.getSharedPreferences("PHONE_DOCTOR", Context.MODE_PRIVATE)
        val lang = sharedPreferences.getString("LANG", null) ?: "en"

        config.setLocale(Locale(lang))
        val localizedContext = context.createConfigurationContext(config)
        return localizedContext.getString(resId)
    }

    /**
     * With 5 tests and 3 passed, 3/5 times 100 gives 60 and the result is "60% " plus the health
     * label. toInt truncates, so 1 of 3 gives 33.
     */
    private suspend fun computeHealthScore(testList: List<GuideTestType>): String {
        val passed = testList.count { testRunner.fetchTestResult(it) == TestResult.TEST_PASS }
        // An empty list makes 0f/0f, which is NaN, and NaN.toInt() is 0, so the score reads 0%
        // instead of throwing.
        val score = ((passed.toFloat() / testList.size.toFloat()) * 100).toInt()
        return "$score% ${getLocalizedString(R.string.health)}"
    }

    /**
     * Returns a drawable resource id for each category, with no fallback branch, so a new
     * TestCategory value must be added here.
     */
    fun getCategoryIcon(category: TestCategory): Int {
        return when (category) {
            TestCategory.SCREEN -> R.drawable.screen
            TestCategory.SOUND -> R.drawable.sound
            TestCategory.CONNECTIVITY -> R.drawable.connectivity
            TestCategory.SENSOR -> R.drawable.motion_sensor
            TestCategory.CAMERA -> R.drawable.camera
            TestCategory.HARDWARE -> R.drawable.hardware
        }
    }

    /**
     * Category titles go through the same locale lookup as the test labels, so a language change
     * shows up on the next build.
     */
    fun getCategoryName(category: TestCategory): String {
        return when (category) {
            TestCategory.SCREEN -> getLocalizedString(R.string.screen)
            TestCategory.SOUND -> getLocalizedString(R.string.sound)
            TestCategory.CONNECTIVITY -> getLocalizedString(R.string.connectivity)
            TestCategory.SENSOR -> getLocalizedString(R.string.sensors)
            TestCategory.CAMERA -> getLocalizedString(R.string.camera)
            TestCategory.HARDWARE -> getLocalizedString(R.string.hardware)
        }
    }

    /**
     * The status strings "PENDING" and "FAIL" select empty and failed tests, and any other value
     * except "NORMAL" selects passed ones.
     */
    suspend fun loadBeforeTestDetail(
        test: GuideTestType,
        requestedStatus: String
    ): BeforeTestDetail {
        // For "NORMAL" the guide is for test itself. Otherwise it is for the first test at or
        // after test in orderedTests with the matching result, falling back to test when none
        // matches.
        val typeToShow = if (requestedStatus == "NORMAL") test else findTestByStatus(test, requestedStatus) ?: test
        val overrideConfiguration = context.resources.configuration
        val sharedPreferences = context.getSharedPreferences("PHONE_DOCTOR", Context.MODE_PRIVATE)
        val lang = sharedPreferences.getString("LANG", null) ?: "en"

        // This reads the same preference as getLocalizedString, so guides and labels agree.
        overrideConfiguration.setLocale(Locale(lang))
        val contextNew = context.createConfigurationContext(overrideConfiguration)
        
        // Title, description and animation all come from the guide of typeToShow, and its test
        // type goes into the detail, so a caller can see which test was chosen.
        val guideText = loadGuideText(contextNew,typeToShow)
        return BeforeTestDetail(
            lottiAnimation = guideText.getRawResId(),
            testName = contextNew.getString(guideText.getTitleResId()),
            description = contextNew.getString(guideText.getGuideTextResId()),
            testType = guideText.getTestType()
        )
    }

    /**
     * Nothing is cached here, so later report, count and navigation calls read the saved result
     * through testRunner.
     */
    suspend fun saveTestResult(test: GuideTestType, result: TestResult) {
        testRunner.saveTestResult(test, result)
    }

    /**
     * Returns the test that follows the first match at or after test. For example, if test is
     * third and the first pending test at or after it is fifth, the sixth test is returned.
     */
    suspend fun findNextTest(test: GuideTestType, requestedStatus: String): GuideTestType? {
        // No match, including when test is absent from orderedTests, ends the search with null.
        val typeToShow = findTestByStatus(test, requestedStatus) ?: return null

        val currentIndex = orderedTests.indexOf(typeToShow)

        // getOrNull gives null when the match is the last ordered test.
        return orderedTests.getOrNull(currentIndex + 1)
    }

    // The second argument selects which test's guide the shared guide class describes.
    fun loadGuideText(context: Context, test: GuideTestType): CategoryReportBuilder {
        // Like the label mapping, this when expression has no else branch and must list every
        // GuideTestType value.
        return when (test) {
            GuideTestType.SCREEN_TOUCH_TEST -> GuideText(context, 19)
            GuideTestType.SINGLE_TOUCH_TEST -> GuideText(context, 20)
            GuideTestType.MULTI_TOUCH_TEST -> GuideText(context, 14)
            GuideTestType.PINCH_ZOOM_TEST -> GuideText(context, 16)
            GuideTestType.SPEAKER_TEST -> GuideText(context, 21)
            GuideTestType.VIBRATION_TEST -> GuideText(context, 22)
            GuideTestType.MICROPHONE_TEST -> GuideText(context, 13)
            GuideTestType.RING_TONE_TEST -> GuideText(context, 18)
            GuideTestType.ALARM_TONE_TEST -> GuideText(context, 1)
            GuideTestType.NOTIFICATION_TONE_TEST -> GuideText(context, 15)
            GuideTestType.WIFI_TEST -> GuideText(context, 25)
            GuideTestType.BLUE_TOOTH_TEST -> GuideText(context, 3)
            GuideTestType.GPS_TEST -> GuideText(context, 9)
            GuideTestType.ACCELEROMETER_TEST -> GuideText(context, 0)
            GuideTestType.COMPASS_TEST -> GuideText(context, 5)
            GuideTestType.GYROSCOPE_TEST -> GuideText(context, 10)
            GuideTestType.LIGHT_SENSOR -> GuideText(context, 12)
            GuideTestType.BACK_CAMERA -> GuideText(context, 2)
            GuideTestType.FRONT_CAMERA -> GuideText(context, 8)
            GuideTestType.VOLUME_DOWN_BUTTON_TEST -> GuideText(context, 23)
            GuideTestType.VOLUME_UP_BUTTON_TEST -> GuideText(context, 24)
            GuideTestType.POWER_BUTTON_TEST -> GuideText(context, 17)
            GuideTestType.FLASH_LIGHT_TEST -> GuideText(context, 7)
            GuideTestType.FINGER_PRINT_TEST -> GuideText(context, 6)
            GuideTestType.CHARGING_PORT_TEST -> GuideText(context, 4)
            GuideTestType.HEAD_SET_TEST -> GuideText(context, 11)
        }
    }

    /**
     * Walks all ordered tests and tallies each result value, so a test listed twice is counted
     * twice.
     */
    suspend fun countResults(): Triple<Int, Int, Int> {
        var emptyCount = 0
        var failCount = 0
        var passCount = 0

        orderedTests.forEach { test ->
            when (testRunner.fetchTestResult(test)) {
                TestResult.TEST_EMPTY -> emptyCount++
                TestResult.TEST_FAIL -> failCount++
                TestResult.TEST_PASS -> passCount++
            }
        }

        // The order is empty, failed, passed, which getRemainingTestText reads as second and
        // third.
        return Triple(emptyCount, failCount, passCount)
    }
    /**
     * The floats come from Int counts, so toInt restores them exactly.
     */
    suspend fun getTestCountLabels(): List<String> {
        // Each label reads passed over total for one category, for example "3/5", in the order of
        // testsByCategory.sensorCategories.
        return computePassRates().map { stat ->
            "${stat.second.toInt()}/${stat.first.toInt()}"
        }
    }
    /**
     * Each pair is total then passed for one category of sensorCategories. A category with no
     * entry in testCategories yields (0, 0) instead of throwing.
     */
    suspend fun computePassRates(): List<Pair<Float, Float>> {
        val dataPoints = mutableListOf<Pair<Float, Float>>()

        testsByCategory.sensorCategories.forEach { category ->
            val testsInCategory = testsByCategory.testCategories[category] ?: emptyList()
            val totalCount = testsInCategory.size

            val passCount = testsInCategory.count {
                testRunner.fetchTestResult(it) == TestResult.TEST_PASS
            }

            dataPoints.add(Pair(totalCount.toFloat(), passCount.toFloat()))
        }

        return dataPoints
    }
    /**
     * Shares the status-string mapping with hasRemainingTestsFrom, where any string other than
     * "PENDING" or "FAIL" means passed.
     */
    private suspend fun findTestByStatus(test: GuideTestType, requestedStatus: String): GuideTestType? {
        val statusToCheck = when (requestedStatus) {
            "PENDING" -> TestResult.TEST_EMPTY
            "FAIL" -> TestResult.TEST_FAIL
            else -> TestResult.TEST_PASS
        }

        // dropWhile keeps test itself and everything after its first occurrence. If test is
        // absent, nothing is left and the result is null.
        val typesToCheck = orderedTests.dropWhile { it != test }

        // The first ordered test with the wanted result wins, and the results of later tests are
        // not fetched once it is found.
        return typesToCheck.find { testRunner.fetchTestResult(it) == statusToCheck }
    }
    /**
     * For example, with 26 tests of which 4 have results, the text is "(22 / 26)" followed by the
     * remaining label.
     */
    suspend fun getRemainingTestText(): String {
        val counts = countResults()
        val totalTests = orderedTests.size

        // This subtracts failed and passed counts from the total, so the value equals the number of
        // empty tests. With 26 tests, 20 empty and 2 failed, it is 20.
        val remainingTests = totalTests - (counts.second + counts.third)

        // Equality holds when every test is still empty, so the start prompt appears before any
        // test has a result.
        return if (remainingTests == totalTests) {
            getLocalizedString(R.string.startTestingYourPhone)
        } else {
           "($remainingTests / $totalTests) ${getLocalizedString(R.string.remainingTestText)}"
        }
    }
    /**
     * Reports whether any test from test onward has the result named by requestedStatus, counting
     * test itself. This is the same search as findTestByStatus but returns only whether a match
     * exists.
     */
    suspend fun hasRemainingTestsFrom(
        test: GuideTestType,
        requestedStatus: String
    ): Boolean {

        val statusToCheck = when (requestedStatus) {
            "PENDING" -> TestResult.TEST_EMPTY
            "FAIL" -> TestResult.TEST_FAIL
            else -> TestResult.TEST_PASS
        }
        // test is expected to be in orderedTests. The scan starts at its first occurrence and
        // stops at the first match.
        val startIndex = orderedTests.indexOf(test)
        for (i in startIndex until orderedTests.size) {

            val currentTest = orderedTests[i]

            if (testRunner.fetchTestResult(currentTest) == statusToCheck) {
                return true
            }
        }
        return false
    }

}
