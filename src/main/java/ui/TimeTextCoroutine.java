/*
 * Two-argument suspend lambda that receives an elapsed time, reports it to a callback and shows it
 * formatted in a TextView. create() copies the callback and view into a new instance and stores
 * the first argument as elapsed. invoke() then runs that copy's body at once.
 */
package ui;

import android.widget.TextView;

import continuation.Continuation;

import events.QueuedEvent;

import functions.Function1;
import functions.Function2;

import lang.Unit;

import suspend.SuspendLambda;

import text.LazyFactory;

public final class TimeTextCoroutine extends SuspendLambda
        implements Function2 {
    /**
     * Set only by create(), so an instance built by the constructor alone keeps 0.
     */
    public long elapsed;
    public final Function1 callback;
    public final TextView textView;

    public TimeTextCoroutine(Function1 callback, TextView textView, Continuation continuation) {
        super(2, continuation);
        this.callback = callback;
        this.textView = textView;
    }

    @Override
    public final Continuation create(Object left, Continuation continuation) {
        TimeTextCoroutine coroutine =
                new TimeTextCoroutine(this.callback, this.textView, continuation);
        coroutine.elapsed = ((Number) left).longValue();
        return coroutine;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Any Number is accepted and narrowed to long, so an Integer 5 and a Long 5 act the same.
        Number number = (Number) p1;
        long longValue = number.longValue();
        TimeTextCoroutine coroutine = (TimeTextCoroutine) create(Long.valueOf(longValue),
                (Continuation) p2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object right) {
        // elapsed is copied before the failure check; the callback gets it before the text
        // changes.
        long time = this.elapsed;
        QueuedEvent.throwOnFailure(right);
        Long lastTime = new Long(time);
        callback.invoke(lastTime);
        // The same long value goes to both the callback and the formatter, so both see one time.
        this.textView.setText(LazyFactory.formatTime(time));
        return Unit.INSTANCE;
    }
}
