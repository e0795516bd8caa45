/*
 * Value key around a chat id. Equality and hashing use only chatId, and toString wraps the id
 * between an AiChatEntity prefix and a closing parenthesis.
 */
package chat.model;

import utils.TaskUtils;

public final class ChatIdKey {

    public final long chatId;

    public ChatIdKey(long chatId) {
        this.chatId = chatId;
    }

    @Override
    public final String toString() {
        return TaskUtils.format(chatId, "AiChatEntity(chatId=", ")");
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(chatId);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        // instanceof also returns false for null, so equals(null) is false.
        if (!(other instanceof ChatIdKey)) return false;
        ChatIdKey key = (ChatIdKey) other;
        return chatId == key.chatId;
    }
}
