/*
 * Row holders of ReportAdapter, one per row kind, each keeping the row's binding.
 */
package app.adapters

import androidx.recyclerview.widget.RecyclerView
import app.bindings.ConfigState
import app.bindings.ItemCpuCoreBinding
import app.layout.ToolbarBinding
import app.ui.AdBannerBinding
import app.ui.ThreeViewBinding
import app.widget.FourViewBinding

/** Kind 0: battery detail row. */
class BatteryHolder(val binding: AdBannerBinding) : RecyclerView.ViewHolder(binding.root)

/** Kind 1: CPU detail row. */
class ChunkCallback(val binding: ToolbarBinding) : RecyclerView.ViewHolder(binding.root)

/** Kind 2: one day of data usage. */
class DataUsageHolder(val binding: FourViewBinding) : RecyclerView.ViewHolder(binding.root)

/** Kind 3: one review card. */
class FeedbackHolder(val binding: ThreeViewBinding) : RecyclerView.ViewHolder(binding.root)

/** Kind 4: one test-report row. */
class TestReportHolder(val binding: ConfigState) : RecyclerView.ViewHolder(binding.root)

/** Kind 5: one child test-report row. */
class ChildTestReportHolder(val binding: ConfigState) : RecyclerView.ViewHolder(binding.root)

/** Other kinds: one key/value row. */
class WifiInfoHolder(val binding: ItemCpuCoreBinding) : RecyclerView.ViewHolder(binding.root)
