/*
 * Keeps the locals of TestFeedbackPlayer.vibrateLoop across suspensions, such as the rl.l_2 block,
 * the em.r_2 scope, an index and a count. Resuming stores the delivered value in result and
 * re-enters vibrateLoop with null and this object.
 */
package app.jobs;

public final class VibrateLoopContinuation extends jl.c_2 {
    public Object result;
    public int label;
    public rl.l_2 block;
    public em.r_2 scope;
    public int index;
    public int count;
    public final TestFeedbackPlayer owner;

    public VibrateLoopContinuation(TestFeedbackPlayer testFeedbackPlayer, jl.c_2 continuation) {
        super(continuation);
        this.owner = testFeedbackPlayer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks the call as a resumption of this continuation.
        this.label |= Integer.MIN_VALUE;
        return this.owner.vibrateLoop(null, this);
    }
}
