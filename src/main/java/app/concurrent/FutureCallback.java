package app.concurrent;

/**
 * Receives either a finished future's value or the reason it failed.
 */
public interface FutureCallback {
    void onFailure(Throwable th);

    void onSuccess(Object obj);
}
