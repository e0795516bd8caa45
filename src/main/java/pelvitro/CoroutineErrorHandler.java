/*
 * Coroutine context element for uncaught exceptions whose handleException has an empty body, so
 * any exception passed to it is dropped; the caller supplies the key.
 */
package pelvitro;

import em.CoroutineExceptionHandler;

import hl.AbstractCoroutineContextElement;
import hl.CoroutineContext;
import hl.Key;

public final class CoroutineErrorHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    @Override // em.CoroutineExceptionHandler
    public final void handleException(CoroutineContext coroutineContext, Throwable th) {
    }

    public CoroutineErrorHandler(Key key) {
        super(key);
    }
}
