/*
 * Builds a list holding, for each ChatIdKey returned by the first s0.f_2.p call, the first message
 * of that chat whose viewType is 0.
 */
package app.jobs

import app.data.HistoryDao
import app.calvovia.util.CaseDispatcher
import app.ui.dispatch.ByIdQuery
import chat.model.AiChatMessages
import chat.model.ChatIdKey
import com.velronex.calvovia.dataBase.db.PhoneDocDataBase
import com.velronex.calvovia.dataBase.db.PhoneDocDataBase_Impl

class PhoneDocRepository(phoneDocDataBase:PhoneDocDataBase) {

    private val historyDao:HistoryDao = phoneDocDataBase.testDao

    suspend fun loadFilteredHistory(): List<AiChatMessages> {
        val roomDatabase = historyDao.__db
        val sessions = s0.f_2.p(roomDatabase as PhoneDocDataBase_Impl,CaseDispatcher(4), true, false) as Iterable<ChatIdKey>
        val collection = ArrayList<AiChatMessages>()
        for (item in sessions){
            val sessionId = item.chatId
            // Chats with no viewType 0 message are skipped, so the result can be shorter than the
            // key list. Order follows the keys.
            val firstUserMsg = (s0.f_2.p(roomDatabase,ByIdQuery(sessionId,1), true, false) as Iterable<AiChatMessages>).firstOrNull { it.viewType == 0 }
            if (firstUserMsg != null)
                collection.add(firstUserMsg)
        }
        return collection as List<AiChatMessages>
    }
}
