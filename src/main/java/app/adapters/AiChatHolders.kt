/*
 * View holders of the AI chat lists: the two chat bubbles (MultiTypeAdapter kind 0), a suggestion
 * chip (HomeSectionAdapter kind 0) and a recent-chat row (ToolListAdapter kind 0).
 */
package app.adapters

import androidx.recyclerview.widget.RecyclerView
import app.ui.AiSuggestionBinding
import com.velronex.calvovia.databinding.ItemAiChatFormAiBinding
import com.velronex.calvovia.databinding.ItemAiChatFormUserBinding
import com.velronex.calvovia.databinding.ItemAiRecentChatBinding

class UserMessageViewHolder(val binding: ItemAiChatFormUserBinding) : RecyclerView.ViewHolder(binding.root)

class AiMessageViewHolder(val binding: ItemAiChatFormAiBinding) : RecyclerView.ViewHolder(binding.root)

class AiSuggestionHolder(val binding: AiSuggestionBinding) : RecyclerView.ViewHolder(binding.text)

class RecentChatViewHolder(val binding: ItemAiRecentChatBinding) : RecyclerView.ViewHolder(binding.root)
