/*
 * Room queries of the AI chats: the chat sessions (AiChatEntity) and their messages
 * (AiChatMessage). Reached through PhoneDocDataBase.testDao().
 */
package app.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import chat.model.AiChatEntity
import chat.model.AiChatMessages

@Dao
interface HistoryDao {

    @Query("SELECT * FROM AiChatEntity")
    suspend fun getAllChats(): List<AiChatEntity>

    @Query("SELECT * FROM AiChatMessage WHERE chatId = :chatId")
    suspend fun getChatMessages(chatId: Long): List<AiChatMessages>

    /** Returns the generated chatId. */
    @Insert
    suspend fun insertChat(chat: AiChatEntity): Long

    @Insert
    suspend fun insertMessage(message: AiChatMessages): Long
}
