/*
 * The battery info tool: the battery rows of TestRegistry (voltage, temperature, level, status,
 * plug, capacity, health, technology, current flow) in a ReportAdapter (kind 0), the level bar and
 * the BatteryManager figures. The activity's DeviceStateSource fills them on every battery
 * broadcast once this fragment has registered itself with it.
 */
package ui

import android.os.BatteryManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.adapters.ReportAdapter
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import ui.binding.FragmentBatteryInfoBinding
import app.support.TestRegistry
import app.billing.DeviceInfoViewModel

class CpuUsageFragment : Fragment() {

    val binding by lazy { FragmentBatteryInfoBinding.inflate(layoutInflater) }

    val deviceInfoViewModel by activityViewModel<DeviceInfoViewModel>()
    val viewModel by inject<TestRegistry>(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    val batteryManager by inject<BatteryManager>(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    /**
     * The adapter starts with an empty list and is attached to the recycler view before any data
     * arrives.
     */
    val adapter = ReportAdapter().apply { list = emptyList() }
    /**
     * Read when the fragment is constructed, which forces the injected registry to resolve at that
     * point rather than lazily on first use.
     */
    val history = viewModel.batteryInfos

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Registers this fragment with the activity-scoped view model's data source, so it holds a
        // reference until this fragment's view is destroyed.
        deviceInfoViewModel.dataSource.fragment = this
        binding.recyclerView.adapter = adapter
        return binding.root
    }

    override fun onDestroyView() {
        if (deviceInfoViewModel.dataSource.fragment === this) {
            deviceInfoViewModel.dataSource.fragment = null
        }
        super.onDestroyView()
    }
}
