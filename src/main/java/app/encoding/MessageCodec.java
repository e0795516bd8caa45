/*
 * At class load, registers QueuedEvent.INSTANCE for both this class and ErrorCode, then builds the
 * shared encoder from that registry and 1.
 */
package app.encoding;

public abstract class MessageCodec {
    public static final p3.a_2 encoder;

    static {
        pe.d_2 registry = new pe.d_2();
        registry.registerEncoder(
                MessageCodec.class,
                QueuedEvent.INSTANCE
        );
        registry.registerEncoder(ErrorCode.class, QueuedEvent.INSTANCE);
        encoder = new p3.a_2(registry, 1);
    }
}
