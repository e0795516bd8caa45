/*
 * Message kinds numbered 0 to 3, with UNKNOWN as 0; getNumber returns the number fixed in each
 * constant.
 */
package app.messaging;

public enum MessageType implements qe.c_2 {
    UNKNOWN(0),
    DATA_MESSAGE(1),
    TOPIC(2),
    DISPLAY_NOTIFICATION(3);

    public final int number;

    MessageType(int value) {
        this.number = value;
    }

    @Override
    public final int getNumber() {
        return this.number;
    }
}
