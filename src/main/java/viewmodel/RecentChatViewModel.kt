/*
 * View model of the recent-chat sheet: the stored AI chats, each as its first question.
 */
package viewmodel

import androidx.lifecycle.ViewModel
import app.jobs.PhoneDocRepository
import chat.model.AiChatMessages

class RecentChatViewModel(private val repository: PhoneDocRepository) : ViewModel() {

    suspend fun loadRecentChats(): List<AiChatMessages> = repository.loadFilteredHistory()
}
