/*
 * Resumes a suspended FlowEmitter.emit call. On resume it stores the value in result, then calls
 * emit again with null and itself, so emit can continue from the state kept in label.
 */
package app.camera;

import flows.FlowEmitter;

public final class FlowContinuation extends continuations.ContinuationImpl {
    public final FlowEmitter flow;
    public int label;
    public Object result;

    public FlowContinuation(FlowEmitter flowEmitter, coroutines.Continuation continuation) {
        super(continuation);
        this.flow = flowEmitter;
    }

    @Override // continuations.ContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // marks the continuation as resumed before re-entering emit
        this.label |= Integer.MIN_VALUE;
        return this.flow.emit(null, this);
    }
}
