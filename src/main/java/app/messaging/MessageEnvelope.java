/*
 * Holds one MessagePayload in a final field that only the constructor sets.
 */
package app.messaging;

public final class MessageEnvelope {
    public final MessagePayload payload;

    public MessageEnvelope(MessagePayload payload) {
        this.payload = payload;
    }
}
