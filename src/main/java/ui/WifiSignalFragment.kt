/*
 * The Wi-Fi signal tool: shows Wi-Fi signal information from the activity-shared
 * DeviceInfoViewModel. It starts a connection-info refresh on IO and the signal updates, sets the
 * SSID once, and routes signalProgress, signalStatus and signalDetail through DeviceStatusObserver
 * modes 0, 1 and 2. It also logs the SIM state of each modem slot.
 */
package ui

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.telephony.TelephonyManager
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import ui.binding.FragmentWifiSignalAndStrengthBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.billing.DeviceInfoViewModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class WifiSignalFragment : Fragment() {

    val binding by lazy { FragmentWifiSignalAndStrengthBinding.inflate(layoutInflater) }

    val viewModel: DeviceInfoViewModel by activityViewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val settings = viewModel.settings
        // Runs on the settings' own scope with the IO dispatcher, so it is not cancelled with this
        // fragment and does not block the main thread.
        settings.scope.launch(Dispatchers.IO) {
            settings.updateConnectionInfo()
        }


        lifecycleScope.launch {
            viewModel.startSignalUpdates()
        }

        // Set once from connectionInfo as it stands at this moment. Later changes to it are not
        // observed here.
        binding.tvSsid.text = viewModel.settings.connectionInfo.ssid.toString()

        val progressObserver = DeviceStatusObserver(this, 0)
        // Observing with viewLifecycleOwner removes these observers when the view is destroyed, so
        // a recreated view does not receive duplicate updates.
        viewModel.signalProgress.observe(viewLifecycleOwner, Observer { progressObserver(it) })

        val statusObserver = DeviceStatusObserver(this, 1)
        viewModel.signalStatus.observe(viewLifecycleOwner, Observer { statusObserver(it) })

        val detailObserver = DeviceStatusObserver(this, 2)
        viewModel.signalDetail.observe(viewLifecycleOwner, Observer { detailObserver(it) })


        val telephonyManager = requireContext().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

        val simStatusList = mutableListOf<String>()

        // activeModemCount needs Android 11, hence this branch. For example, two slots with slot 0
        // ready and slot 1 empty log "SIM slot 0: Ready" and "SIM slot 1: No SIM", and a count of
        // 0 logs nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val simSlotCount = telephonyManager.activeModemCount

            for (i in 0 until simSlotCount) {
                val simState = telephonyManager.getSimState(i)
                // Any state other than ready or absent, such as a locked SIM, maps to the unknown
                // label.
                val status = when (simState) {
                    TelephonyManager.SIM_STATE_READY -> "SIM slot $i: Ready"
                    TelephonyManager.SIM_STATE_ABSENT -> "SIM slot $i: No SIM"
                    else -> "SIM slot $i: Unknown state"
                }
                simStatusList.add(status)
            }
        } else {
            val simState = telephonyManager.simState
            val status = when (simState) {
                TelephonyManager.SIM_STATE_READY -> "Single SIM slot: Ready"
                TelephonyManager.SIM_STATE_ABSENT -> "Single SIM slot: No SIM"
                else -> "Single SIM slot: Unknown state"
            }
            simStatusList.add(status)
        }

        // Log the SIM status for each slot
        simStatusList.forEach { status ->
            Log.d("WifiSignalAndStrengthFr", "onCreateView: $status")
        }
        return binding.root

    }



}
