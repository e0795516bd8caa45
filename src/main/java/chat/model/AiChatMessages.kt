/*
 * One message of an AI chat, a row of the Room table AiChatMessage: viewType 0 is the user's
 * question, 1 the model's answer; chatId names the AiChatEntity it belongs to.
 */
package chat.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "AiChatMessage")
data class AiChatMessages(@PrimaryKey(autoGenerate = true) val messageId: Long,
                          val chatId: Long,
                          val timestamp: Long,
                          val messages: String,
                          val viewType: Int) {

    // Hash and string form follow the order messageId, chatId, viewType, messages, timestamp.
    override fun hashCode(): Int {
        // Fields are folded in the same order the existing comment names, so reordering these
        // lines changes every hash value.
        var result = messageId.hashCode()
        result = result * 31 + chatId.hashCode()
        result = result * 31 + viewType
        result = result * 31 + messages.hashCode()
        return result * 31 + timestamp.hashCode()
    }

    /**
     * The text begins with "AIChatMessages", not the class name, so output never matches the class
     * name exactly.
     */
    override fun toString(): String =
        "AIChatMessages(messageId=$messageId, chatId=$chatId, viewType=$viewType, messages=$messages, timestamp=$timestamp)"
}
