package app.jobs

import android.content.res.Configuration
import com.velronex.calvovia.model.TestCategoryModel
import com.velronex.calvovia.model.TestModel
import java.util.Locale
import kotlinx.coroutines.CoroutineScope

class TestCategoryLoader(private val reportRepository: ReportRepository) {

    /**
     * Builds one category model per entry of testCategories, in that map's iteration order, each
     * holding one test model per test type.
     */
    val load: suspend CoroutineScope.() -> List<TestCategoryModel> = {
        val testsByCategory = reportRepository.testsByCategory.testCategories

        testsByCategory.map { (category, testTypes) ->
            val categoryName = reportRepository.getCategoryName(category)
            // Categories and their tests are built one after another
            val tests = testTypes.map { testType ->
                // Texts are resolved in the language stored in the app settings
                val appContext = reportRepository.context
                // The language is read again for every test, so a change to the setting during
                // loading affects only the tests built after it.
                val configuration = Configuration(appContext.resources.configuration)
                // Mode 0 is private preferences. "en" is used when no language has been stored.
                val language = appContext.getSharedPreferences("PHONE_DOCTOR", 0).getString("LANG", null) ?: "en"
                configuration.setLocale(Locale(language))
                // Texts fetched from this context resolve in the chosen language.
                val context = appContext.createConfigurationContext(configuration)
                // The guide table holds the test's title; the row shows its category's icon.
                val item = reportRepository.loadGuideText(context, testType)
                // The result is read here, so each model carries the result from when it was
                // built.
                TestModel(
                    icon = reportRepository.getCategoryIcon(category),
                    testName = item.context.getString(item.getTitleResId()),
                    testType = item.getTestType(),
                    testStatus = reportRepository.testRunner.fetchTestResult(testType)
                )
            }.toMutableList()
            TestCategoryModel(
                title = categoryName,
                list = tests
            )
        }
    }
}
