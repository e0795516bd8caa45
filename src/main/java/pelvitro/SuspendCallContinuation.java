/*
 * Holds the state of a suspended DeviceUtils.readFromChannel call: the value delivered on resume,
 * and a label whose sign bit invokeSuspend sets before re-entering that call with null.
 */
package pelvitro;

import hl.Continuation;

import jl.ContinuationImpl;

import app.diagnostics.DeviceUtils;

public final class SuspendCallContinuation extends ContinuationImpl {
    public Object result;
    public int label;

    public SuspendCallContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // flag the continuation as being resumed
        this.label |= Integer.MIN_VALUE;
        return DeviceUtils.readFromChannel(null, this);
    }
}
