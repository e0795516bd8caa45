/*
 * A two-argument suspend body that plays a tone through TestFeedbackPlayer.playTone, with kind
 * picking the length. Each invoke builds a fresh copy with the same owner and kind through create
 * and runs it, so the first argument, cast to em.c0_2, never reaches the body.
 */
package app.jobs;

public final class TimedSpeedProbe extends jl.i implements rl.p_2 {
    public final int kind;
    public final TestFeedbackPlayer owner;

    public TimedSpeedProbe(TestFeedbackPlayer player, hl.c_2 continuation, int type) {
        super(2, continuation);
        this.kind = type;
        this.owner = player;
    }

    @Override
    public final hl.c_2 create(Object value, hl.c_2 completion) {
        // Kinds 0 to 2 are kept and anything else becomes 3, so kind 7 yields the 8000 ms copy.
        switch (this.kind) {
            case 0:
                return new TimedSpeedProbe(this.owner, completion, 0);
            case 1:
                return new TimedSpeedProbe(this.owner, completion, 1);
            case 2:
                return new TimedSpeedProbe(this.owner, completion, 2);
            default:
                return new TimedSpeedProbe(this.owner, completion, 3);
        }
    }

    @Override
    public final Object invoke(Object first, Object second) {
        return ((TimedSpeedProbe) this.create((em.c0_2) first, (hl.c_2) second)).invokeSuspend(dl.y_2.a);
    }

    // Each kind plays for its own duration in milliseconds.
    @Override
    public final Object invokeSuspend(Object result) {
        // Lengths: kind 0 plays 300, kind 1 plays 12000, kind 2 plays 2000, and any other kind
        // plays 8000.
        switch (this.kind) {
            case 0: {
                il.a_2 suspended = il.a_2.COROUTINE_SUSPENDED;
                a.a_2.m0(result);
                // playTone's result is returned as is, so it becomes the value of this suspend
                // body.
                return TestFeedbackPlayer.playTone(this.owner, 300);
            }
            case 1: {
                il.a_2 suspended = il.a_2.COROUTINE_SUSPENDED;
                a.a_2.m0(result);
                return TestFeedbackPlayer.playTone(this.owner, 12000);
            }
            case 2: {
                il.a_2 suspended = il.a_2.COROUTINE_SUSPENDED;
                a.a_2.m0(result);
                return TestFeedbackPlayer.playTone(this.owner, 2000);
            }
            default: {
                il.a_2 suspended = il.a_2.COROUTINE_SUSPENDED;
                a.a_2.m0(result);
                return TestFeedbackPlayer.playTone(this.owner, 8000);
            }
        }
    }
}
