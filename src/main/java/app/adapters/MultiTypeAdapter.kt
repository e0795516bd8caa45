/*
 * Backs a RecyclerView in one of three modes, fixed by which constructor is used. Mode 0 shows AI
 * chat messages as user or AI bubbles. Mode 1 shows pairs of labels. Mode 2 shows a fixed list of
 * shimmer rows, each with its own nested ShimmerAdapter. Every step switches on type, and items
 * must hold the element kind that mode casts to, or binding throws ClassCastException.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velronex.calvovia.databinding.ItemAiChatFormAiBinding
import com.velronex.calvovia.databinding.ItemAiChatFormUserBinding
import com.velronex.calvovia.databinding.ItemHomeRecycleViewParentShimmerBinding
import chat.model.AiChatMessages
import ui.binding.ItemCpuCoreBinding

class MultiTypeAdapter private constructor(val type: Int) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Every public constructor assigns this, and the primary one is private, so it is set before
     * the adapter can be used.
     */
    lateinit var items: ArrayList<Any>

    /**
     * Items must be Pairs whose first and second are both CharSequence.
     */
    constructor(items: ArrayList<Any>) : this(type = 1) { // Cpu core data
        this.items = items
    }

    /**
     * config is accepted but not stored: it only tells this constructor from the CPU-core one.
     */
    constructor(
        items: ArrayList<Any>,
        @Suppress("UNUSED_PARAMETER") config: Any?
    ) :
            this(type = 0) { // AI chat messages

        this.items = items
    }

    /**
     * Builds three shimmer rows, and each Int is handed to that row's nested ShimmerAdapter.
     */
    constructor() : this(2) {

        this.items = arrayListOf(4, 6, 3)
    }


    /**
     * All three modes count the same list.
     */
    override fun getItemCount(): Int {
        return when (type) {
            0 -> items.size
            1 -> items.size
            else -> items.size
        }
    }

    /**
     * Only mode 0 has more than one view type: it is read from each message's viewType. The other
     * modes get the default from super.
     */
    override fun getItemViewType(position: Int): Int {
        return when (type) {
            0 -> {
                val item = items[position] as AiChatMessages
                item.viewType
            }

            else -> super.getItemViewType(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        return when (type) {
            0
            -> {
                val inflater = LayoutInflater.from(parent.context)
                // View type 0 means a user message. Any other value gets the AI layout.
                if (viewType == 0) {
                    val binding = ItemAiChatFormUserBinding.inflate(inflater, parent, false)
                    UserMessageViewHolder(binding)

                } else {
                    val binding = ItemAiChatFormAiBinding.inflate(inflater, parent, false)
                    AiMessageViewHolder(binding)
                }

            }

            1 -> {
                val binding = ItemCpuCoreBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                return CpuCoreViewHolder(
                    binding
                )
            }


            else -> {
                val binding = ItemHomeRecycleViewParentShimmerBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                return ShimmerViewHolder(
                    binding
                )
            }

        }

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (type) {
            0 -> {
                // Handle AI chat data
                val items = items[position] as AiChatMessages
                // The holder's class, chosen from the view type, decides which bubble gets the
                // text.
                if (holder is UserMessageViewHolder) {
                    holder.binding.fromUser.text = items.messages
                } else if (holder is AiMessageViewHolder) {
                    holder.binding.fromAi.text = items.messages
                }
            }

            1 -> {
                // Handle Cpu Core data

                val itemData = items[position] as Pair<*, *>
                val binding = (holder as CpuCoreViewHolder).binding
                // Both casts throw if a Pair element is not a CharSequence.
                binding.secondLabel.text = itemData.second as CharSequence
                binding.firstLabel.text = itemData.first as CharSequence

            }

            else -> {
                // A fresh nested adapter is built on every bind. It replaces whatever a recycled
                // row had.
                val adapter = ShimmerAdapter(items[position] as Int)
                val binding = (holder as ShimmerViewHolder).binding
                binding.recycleView.adapter = adapter
            }
        }
    }
}
