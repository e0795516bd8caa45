/*
 * View model of the AI chat screen (the role TestListObserver plays in the tree): it keeps the
 * open chat's messages, saves every question and answer in the database under one chat, and asks
 * the generative model. The first saved message of a screen creates the chat; a chat picked from
 * the recent chats is loaded and continued.
 */
package viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.jobs.PhoneDocRepository
import app.vertexai.ContentTextBuilder
import chat.model.AiChatMessages
import com.google.firebase.vertexai.GenerativeModel
import com.google.firebase.vertexai.type.content
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class AiChatViewModel(
    val repository: PhoneDocRepository,
    private val model: GenerativeModel,
) : ViewModel() {

    val messages = MutableLiveData<List<AiChatMessages>>()

    /** -1 until the first message creates a chat or a stored chat is loaded. */
    private var chatId = -1L

    /**
     * The question and its answer are saved from two coroutines; the lock keeps them in order and
     * makes the second wait for the chat the first one creates.
     */
    private val saving = Mutex()

    suspend fun loadChat(chatId: Long) {
        saving.withLock {
            this.chatId = chatId
            messages.value = repository.loadMessages(chatId)
        }
    }

    /** viewType 0 is the user's message, 1 the model's answer. */
    suspend fun saveMessage(text: String, viewType: Int) {
        saving.withLock {
            if (chatId == -1L) chatId = repository.newChat()
            repository.saveMessage(AiChatMessages(0, chatId, System.currentTimeMillis(), text, viewType))
            messages.value = repository.loadMessages(chatId)
        }
    }

    /** Asks the model and saves its answer. */
    suspend fun askQuestion(question: String) {
        saveMessage(generateText(question), 1)
    }

    /**
     * Every Exception at the request or the text read is turned into its message string, so the
     * caller always gets a String; a null message or text becomes "null".
     */
    private suspend fun generateText(prompt: String): String {
        return try {
            model.generateContent(content(init = ContentTextBuilder(prompt))).text.toString()
        } catch (e: Exception) {
            e.message.toString()
        }
    }
}
