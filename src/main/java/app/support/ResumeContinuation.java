/*
 * Continuation for ErrorCode.awaitResult: on resumption it stores the incoming result, sets the
 * sign bit of resultFlags, and calls awaitResult again with itself, returning what that call
 * returns.
 */
package app.support;

import config.ConfigState;
import coroutines.ContinuationBase;

public final class ResumeContinuation extends ContinuationBase {
    public Object result;
    public int resultFlags;
    public ConfigState config;
    public final ErrorCode owner;

    public ResumeContinuation(ErrorCode configTransformer, ContinuationBase completion) {
        super(completion);
        this.owner = configTransformer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.resultFlags |= Integer.MIN_VALUE;
        return ErrorCode.awaitResult(owner, null, this);
    }
}
