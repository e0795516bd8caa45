package app.concurrent;

/**
 * Maps an input value to a future that produces the derived result.
 */
public interface Transformer {
    futures.ListenableFuture apply(Object obj);
}
