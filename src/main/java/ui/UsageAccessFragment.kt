/*
 * The data usage tool: asks for usage access until it is granted, then lists the received bytes per
 * day of the last 31 days over mobile data and Wi-Fi (DeviceInfoCpuLoader, NetworkStatsManager)
 * with the totals.
 */
package ui

import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Process
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import app.ui.test2.ObserverCallback
import databinding.FragmentUsageAccessPermissionScreenBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.billing.DeviceInfoCpuLoader
import app.billing.DeviceInfoViewModel

class UsageAccessFragment : Fragment() {

    val binding by lazy { FragmentUsageAccessPermissionScreenBinding.inflate(layoutInflater) }
    private val viewModel: DeviceInfoViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Usage access is granted on the system's usage-access settings page.
        binding.btnAllowUsageAccess.setOnClickListener {
            startActivity(Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS))
        }
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Usage access is granted in system settings, so the mode is rechecked on every resume to
        // catch a return from there.
        val appOps = requireActivity().getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        val mode = appOps.checkOpNoThrow(
            AppOpsManager.OPSTR_GET_USAGE_STATS,
            Process.myUid(),
            requireContext().packageName
        )
        if (mode == AppOpsManager.MODE_ALLOWED) {
            binding.btnAllowUsageAccess.visibility = View.GONE
            // Loader type 1 fills dataUsage2, observed just below.
            viewModel.viewModelScope.launch(Dispatchers.IO, block = DeviceInfoCpuLoader(viewModel, null, 1))
            // Guards viewLifecycleOwner below from throwing once the fragment is detached.
            if(!isAdded)return
            // The observer is tied to this fragment's view and replaced on every resume.
            // ObserverCallback 7 puts the days into a ReportAdapter (kind 2) and fills the totals.
            val dataUsageObserver = ObserverCallback(this, 7)
            viewModel.dataUsage2.removeObservers(viewLifecycleOwner)
            viewModel.dataUsage2.observe(viewLifecycleOwner, Observer { dataUsageObserver(it) })
        } else {
            binding.btnAllowUsageAccess.visibility = View.VISIBLE
        }
    }
}
