/*
 * The AI chats kept in the database: the recent-chat list holds, for each AiChatEntity, the first
 * message of that chat whose viewType is 0 (the user's first question); the chat screen creates a
 * chat, saves its messages and reads them back.
 */
package app.jobs

import app.data.HistoryDao
import chat.model.AiChatEntity
import chat.model.AiChatMessages
import com.velronex.calvovia.dataBase.db.PhoneDocDataBase

class PhoneDocRepository(phoneDocDataBase:PhoneDocDataBase) {

    val historyDao:HistoryDao = phoneDocDataBase.testDao()

    suspend fun loadFilteredHistory(): List<AiChatMessages> {
        val sessions = historyDao.getAllChats()
        val collection = ArrayList<AiChatMessages>()
        for (item in sessions){
            val sessionId = item.chatId
            // Chats with no viewType 0 message are skipped, so the result can be shorter than the
            // key list. Order follows the keys.
            val firstUserMsg = historyDao.getChatMessages(sessionId).firstOrNull { it.viewType == 0 }
            if (firstUserMsg != null)
                collection.add(firstUserMsg)
        }
        return collection
    }

    /** Inserts an empty chat and returns its generated chatId. */
    suspend fun newChat(): Long = historyDao.insertChat(AiChatEntity(0))

    suspend fun saveMessage(message: AiChatMessages) {
        historyDao.insertMessage(message)
    }

    suspend fun loadMessages(chatId: Long): List<AiChatMessages> = historyDao.getChatMessages(chatId)
}
