/*
 * Platform kinds numbered 0 to 3, with UNKNOWN_OS as 0, each exposed through getNumber.
 */
package app.messaging;

public enum PlatformType implements qe.c_2 {
    UNKNOWN_OS(0),
    ANDROID(1),
    IOS(2),
    WEB(3);

    public final int number;

    PlatformType(int value) {
        this.number = value;
    }

    @Override
    public final int getNumber() {
        return this.number;
    }
}
