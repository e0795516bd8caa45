/*
 * Fills a RecyclerView either with tools or with recent AI chats. Each row shows an icon and
 * title, or the chat's message text. Every tap is handed to a ClickHandler with a numeric code,
 * this adapter and the tapped item. Because the handler gets the adapter, it can reach source and
 * listener from it.
 */
package app.adapters

import app.ui.dispatch.ClickHandler
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.report.ChatActionListener
import com.velronex.calvovia.R
import com.velronex.calvovia.databinding.ItemAiRecentChatBinding
import com.velronex.calvovia.databinding.ItemToolsBinding
import com.velronex.calvovia.model.ToolModel
import com.velronex.calvovia.ui.activities.ToolActivity
import chat.model.AiChatMessages
import tools.ToolType

/**
 * Two modes picked by the constructor: 1 for the tool grid with a ToolActivity and a listener
 * called with the tapped tool's type and title, 0 for recent chats with a ChatActionListener. source and listener stay typed
 * Any, so readers must cast to match the mode.
 */
class ToolListAdapter private constructor(val type: Int) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    lateinit var items: ArrayList<Any>
    /**
     * In mode 1 this holds the ToolActivity, used as the Context for the icon tint. In mode 0 it
     * holds the original message list.
     */
    lateinit var source: Any
    lateinit var listener: Any

    constructor(items: ArrayList<Any>, source: ToolActivity, listener: (ToolType, String) -> Unit) : this(
        type = 1
    ){

        this.items = items
        this.source = source
        this.listener = listener
    }

    constructor(items: List<AiChatMessages>, listener: ChatActionListener) : this(
        type = 0
    ){

        // Copies the messages into a new list, so later changes to the caller's list do not reach
        // items.
        this.items = ArrayList<Any>(items)
        this.source = items
        this.listener = listener
    }


    override fun getItemCount(): Int {
        return when (type) {
            1 -> items.size
            0 -> items.size
            else -> 0
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any type other than 1 gets the recent-chat layout.
        return if (type == 1) {
            val binding = ItemToolsBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )

            ToolViewHolder(binding)
        } else {
            val binding = ItemAiRecentChatBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            RecentChatViewHolder(binding)
        }

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (type == 1) {
            val itemData = items[position] as ToolModel
            val binding = (holder as ToolViewHolder).binding

            // Only the sixth row (position 5) shows the ad view. It keeps its icon's own colours
            // and starts a looping sideways shake.
            if (position == 5) {
                binding.ad.visibility = View.VISIBLE
                binding.icon.imageTintList = null

                // Moves the view from 10 px left to 10 px right over 300 ms. REVERSE with INFINITE
                // makes it swing back and forth without stopping.
                val translateAnimation = TranslateAnimation(-10f, 10f, 0f, 0f).apply {
                    duration = 300
                    repeatMode = Animation.REVERSE
                    repeatCount = Animation.INFINITE
                }

                binding.ad.startAnimation(translateAnimation)
            } else {
                binding.ad.visibility = View.GONE

                // Only rows other than 5 get this tint; row 5 clears any tint a recycled holder
                // received.
                binding.icon.imageTintList =
                    ColorStateList.valueOf(
                        ContextCompat.getColor(source as ToolActivity, R.color.text_color)
                    )
            }

            binding.icon.setImageResource(itemData.icon)
            binding.title.text = itemData.title
            // Code 8 marks a tool tap. The handler gets the ToolModel.
            binding.root.setOnClickListener(ClickHandler(8, this, itemData))
        } else {

            val itemData = items[position] as AiChatMessages
            val binding = (holder as RecentChatViewHolder).binding

            binding.name.text = itemData.messages

            // Code 7 marks a recent-chat tap. The handler gets the AiChatMessages item.
            binding.root.setOnClickListener(ClickHandler(7, this, itemData))


        }
    }


}
