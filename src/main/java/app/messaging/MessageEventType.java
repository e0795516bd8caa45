/*
 * Event kinds for messages, each with a fixed int number that getNumber reports, with
 * UNKNOWN_EVENT as 0.
 */
package app.messaging;

public enum MessageEventType implements qe.c_2 {
    UNKNOWN_EVENT(0),
    MESSAGE_DELIVERED(1),
    MESSAGE_OPEN(2);

    public final int number;

    MessageEventType(int value) {
        this.number = value;
    }

    @Override
    public final int getNumber() {
        return this.number;
    }
}
