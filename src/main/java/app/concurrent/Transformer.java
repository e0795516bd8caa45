package app.concurrent;

/**
 * Maps an input value to a future that produces the derived result.
 */
public interface Transformer {
    com.google.common.util.concurrent.ListenableFuture apply(Object obj);
}
