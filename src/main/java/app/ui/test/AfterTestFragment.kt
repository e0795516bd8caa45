/*
 * Shows the outcome of one finished test. It reads the route, pass flag and start mode from the
 * arguments, then fills in the title and description in the saved language. It plays feedback,
 * saves the result on an IO coroutine, and previews the next test in the repository's order.
 * Button clicks go to ClickListener by index. A banner ad loads only for non-premium users when
 * the realtime flag is on and a Wi-Fi or cellular network is active. The media player created in
 * onCreateView is stopped and released in onDestroy.
 */
package app.ui.test

import android.content.Context
import android.content.res.Configuration
import android.media.MediaPlayer
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.ads.BigBannerAdManager
import com.velronex.calvovia.R
import app.report.ChatActionListener
import app.tests.TestResult
import app.tests.TestType
import com.velronex.calvovia.interfaces.AfterTestInterface
import com.velronex.calvovia.model.AfterTestDetail
import com.velronex.calvovia.model.BeforeTestDetail
import ui.binding.AfterTestBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.settings.CategoryReportBuilder
import reports.TypedReportBuilder
import app.support.AppRemoteConfig
import app.support.PreferenceStore
import app.billing.SensorsViewModel
import java.util.Locale

class AfterTestFragment : Fragment() {

    /**
     * Inflated once, on first access; loadBeforeDetail also writes into this binding.
     */
    val binding by lazy { AfterTestBinding.inflate(layoutInflater) }
    lateinit var listener: AfterTestInterface
    lateinit var route: TestType
    /**
     * The owner is the host activity, so fragments of the same activity share this view model and
     * its repository.
     */
    val viewModel: SensorsViewModel by viewModel(ownerProducer = { ActivityLazy(this, 0)() as ViewModelStoreOwner })
    val preferenceStore: PreferenceStore by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ActivityLazy(this, 1)() as PreferenceStore }
    var isPass = false
    /**
     * Null when the route is the last test in the order; ClickListener index 1 passes it on.
     */
    var nextRoute: TestType? = null
    var mediaPlayer: MediaPlayer? = null
    /**
     * Passed to loadBeforeTestDetail for the next test.
     */
    var startMode: String = "NORMAL"

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Throws ClassCastException if the host activity does not implement AfterTestInterface.
        listener = requireActivity() as AfterTestInterface

        mediaPlayer?.release()
        mediaPlayer = MediaPlayer.create(requireContext(), R.raw.done_sound)

        // Arguments are required: without them route is never set, and testOrder.indexOf(route)
        // below throws UninitializedPropertyAccessException.
        arguments?.let {
            startMode = it.getString("START_PENDING_OR_FAIL_TEST", "NORMAL")

            isPass = it.getBoolean("TITLE")

            // On both API paths, a missing ROUTE throws.
            route = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getSerializable("ROUTE", TestType::class.java)!!
            } else {
                @Suppress("DEPRECATION") it.getSerializable("ROUTE") as TestType
            }

            // Texts are resolved in the language saved in the app's preferences.
            val repository = viewModel.repository
            val baseContext = repository.context
            val configuration = Configuration(baseContext.resources.configuration)
            // Uses "en" when no language is saved.
            val language = baseContext.getSharedPreferences("PHONE_DOCTOR", 0).getString("LANG", null) ?: "en"
            configuration.setLocale(Locale(language))
            val localizedContext = baseContext.createConfigurationContext(configuration)

            // Depends on the declaration order of TestType: ordinal 0 maps to builder kind 19 and
            // ordinal 13 to kind 0. Reordering the enum changes which texts are shown.
            val reportBuilder: CategoryReportBuilder = when (route.ordinal) {
                0 -> TypedReportBuilder(19, localizedContext, isPass)
                1 -> TypedReportBuilder(20, localizedContext, isPass)
                2 -> TypedReportBuilder(14, localizedContext, isPass)
                3 -> TypedReportBuilder(16, localizedContext, isPass)
                4 -> TypedReportBuilder(21, localizedContext, isPass)
                5 -> TypedReportBuilder(22, localizedContext, isPass)
                6 -> TypedReportBuilder(13, localizedContext, isPass)
                7 -> TypedReportBuilder(18, localizedContext, isPass)
                8 -> TypedReportBuilder(1, localizedContext, isPass)
                9 -> TypedReportBuilder(15, localizedContext, isPass)
                10 -> TypedReportBuilder(25, localizedContext, isPass)
                11 -> TypedReportBuilder(3, localizedContext, isPass)
                12 -> TypedReportBuilder(9, localizedContext, isPass)
                13 -> TypedReportBuilder(0, localizedContext, isPass)
                14 -> TypedReportBuilder(5, localizedContext, isPass)
                15 -> TypedReportBuilder(10, localizedContext, isPass)
                16 -> TypedReportBuilder(12, localizedContext, isPass)
                17 -> TypedReportBuilder(2, localizedContext, isPass)
                18 -> TypedReportBuilder(8, localizedContext, isPass)
                19 -> TypedReportBuilder(23, localizedContext, isPass)
                20 -> TypedReportBuilder(24, localizedContext, isPass)
                21 -> TypedReportBuilder(17, localizedContext, isPass)
                22 -> TypedReportBuilder(7, localizedContext, isPass)
                23 -> TypedReportBuilder(6, localizedContext, isPass)
                24 -> TypedReportBuilder(4, localizedContext, isPass)
                25 -> TypedReportBuilder(11, localizedContext, isPass)
                else -> throw NoWhenBranchMatchedException()
            }

            // The strings come from the localized context, so they follow the saved language
            // rather than the system locale.
            val guidelineDetail = AfterTestDetail(
                reportBuilder.context.getString(reportBuilder.getTitleResId()),
                reportBuilder.context.getString(reportBuilder.getGuideTextResId()),
                reportBuilder.getTestType()
            )

            binding.header.titleText.text = guidelineDetail.testName

            val description: String = guidelineDetail.description

            binding.description.text = description

            // The next button, which reopens the same route, is shown only when the test failed.
            if (isPass) {
                mediaPlayer?.start()
                binding.nextButton.visibility = View.GONE
            } else binding.nextButton.visibility = View.VISIBLE

            binding.resultAnimation.setAnimation(if (isPass) R.raw.good else R.raw.bad)

            val result = if (isPass) TestResult.TEST_PASS else TestResult.TEST_FAIL
            val testType = route.guideTestType
            val model = viewModel
            // Runs in viewModelScope, so the save outlives this fragment's view. Its inputs are
            // copied into locals first.
            model.viewModelScope.launch(Dispatchers.IO) {
                model.repository.saveTestResult(testType, result)
            }

            // Tied to the fragment's lifecycle, so loading the preview stops once the fragment is
            // destroyed.
            lifecycleScope.launch {
                loadBeforeDetail(this@AfterTestFragment, route, startMode)
            }
        }

        val testOrder = viewModel.repository.orderedTests.map { TestType.of(it) }
        // If route is the last test, index + 1 equals the size, so the result is null. If route is
        // missing from the order, indexOf gives −1, so the first test is chosen.
        nextRoute = testOrder.getOrNull(testOrder.indexOf(route) + 1)

        // The last test labels the result button "finish".
        if (nextRoute == null) binding.resultButton.text = getString(R.string.finish)

        binding.nextButton.setOnClickListener(ClickListener(this, 0))

        binding.resultButton.setOnClickListener(ClickListener(this, 1))

        binding.header.backButton.setOnClickListener(ClickListener(this, 2))

        // If any check fails, the ad container keeps its layout visibility and no ad is requested.
        if (!preferenceStore.isPremium() && AppRemoteConfig.realtimeEnabled) {
            val connectivityManager =
                requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork = connectivityManager.activeNetwork
            if (activeNetwork != null) {
                val capabilities = connectivityManager.getNetworkCapabilities(activeNetwork)

                if (capabilities != null && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || capabilities.hasTransport(
                        NetworkCapabilities.TRANSPORT_CELLULAR
                    ))
                ) {
                    binding.adContainer.visibility = View.VISIBLE
                    // Here isPremium() is already known to be false.
                    BigBannerAdManager.loadAd(requireActivity(), preferenceStore.isPremium())
                    BigBannerAdManager.setOnLoadedListener(ChatActionListener(this, 7))
                }
            }
        }

        return binding.root
    }

    /**
     * Releases the player created in onCreateView; the stop comes before release.
     */
    override fun onDestroy() {
        super.onDestroy()
        mediaPlayer?.stop()
        mediaPlayer?.release()
        Log.d("AfterTestFragments", "onDestroy: ")
    }

    companion object {
        /** Shows the name of the test that follows [route], if there is one. */
        suspend fun loadBeforeDetail(fragment: AfterTestFragment, route: TestType, startMode: String) {
            val repository = fragment.viewModel.repository
            val testOrder = repository.orderedTests.map { TestType.of(it) }
            // Uses the same index rule as nextRoute, and the guideline is loaded only when a next
            // test exists.
            val detail: BeforeTestDetail? = testOrder.getOrNull(testOrder.indexOf(route) + 1)?.let {
                repository.loadBeforeTestDetail(it.guideTestType, startMode)
            }

            // With no next test, the detail container keeps its layout visibility.
            if (detail != null) {
                fragment.binding.beforeTestName.text = detail.testName

                fragment.binding.detailContainer.visibility = View.VISIBLE
            }
        }
    }
}
