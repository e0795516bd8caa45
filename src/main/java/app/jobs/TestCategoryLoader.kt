package app.jobs

import app.tests.TestItem
import com.velronex.calvovia.model.TestCategoryModel
import com.velronex.calvovia.model.TestModel
import java.util.Locale
import kotlinx.coroutines.CoroutineScope

class TestCategoryLoader(private val reportRepository: ReportRepository) {

    /**
     * Builds one category model per entry of testsByCategory, in that map's iteration order, each
     * holding one test model per test type.
     */
    val load: suspend CoroutineScope.() -> List<TestCategoryModel> = {
        val testsByCategory = reportRepository.testCatalog.testsByCategory

        testsByCategory.map { (category, testTypes) ->
            val categoryName = reportRepository.getCategoryName(category)
            // Categories and their tests are built one after another
            val tests = testTypes.map { testType ->
                // Texts are resolved in the language stored in the app settings
                val appContext = reportRepository.resources.context
                // The language is read again for every test, so a change to the setting during
                // loading affects only the tests built after it.
                val configuration = appContext.resources.configuration
                // Mode 0 is private preferences. "en" is used when no language has been stored.
                val language = appContext.getSharedPreferences("PHONE_DOCTOR", 0).getString("LANG", null) ?: "en"
                configuration.setLocale(Locale(language))
                // Texts fetched from this context resolve in the chosen language.
                val context = appContext.createConfigurationContext(configuration)
                // Items are picked by the enum ordinal, so reordering or inserting test types
                // changes which item each test gets. Any ordinal above 25 throws.
                val item = when (testType.ordinal) {
                    0 -> TestItem(context, 19)
                    1 -> TestItem(context, 20)
                    2 -> TestItem(context, 14)
                    3 -> TestItem(context, 16)
                    4 -> TestItem(context, 21)
                    5 -> TestItem(context, 22)
                    6 -> TestItem(context, 13)
                    7 -> TestItem(context, 18)
                    8 -> TestItem(context, 1)
                    9 -> TestItem(context, 15)
                    10 -> TestItem(context, 25)
                    11 -> TestItem(context, 3)
                    12 -> TestItem(context, 9)
                    13 -> TestItem(context, 0)
                    14 -> TestItem(context, 5)
                    15 -> TestItem(context, 10)
                    16 -> TestItem(context, 12)
                    17 -> TestItem(context, 2)
                    18 -> TestItem(context, 8)
                    19 -> TestItem(context, 23)
                    20 -> TestItem(context, 24)
                    21 -> TestItem(context, 17)
                    22 -> TestItem(context, 7)
                    23 -> TestItem(context, 6)
                    24 -> TestItem(context, 4)
                    25 -> TestItem(context, 11)
                    else -> throw NoWhenBranchMatchedException()
                }
                // The test is run here, so each model carries the result from when it was built.
                TestModel(
                    icon = item.getHeight(),
                    label = item.context.getString(item.getColumns()),
                    badge = item.getLayoutConfig(),
                    result = reportRepository.testRunner.runTest(testType)
                )
            }.toMutableList()
            TestCategoryModel(
                category = categoryName,
                tests = tests
            )
        }
    }
}
