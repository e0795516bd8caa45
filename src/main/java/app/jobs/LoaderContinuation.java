/*
 * Suspended state of ResultRepository.fetchTestResult: resuming stores the delivered value in
 * result and re-enters fetchTestResult with a null argument and this object, which carries label
 * and result.
 */
package app.jobs;

public final class LoaderContinuation extends jl.c_2 {
    public Object result;
    public int label;
    public final ResultRepository owner;

    public LoaderContinuation(ResultRepository resultRepository, jl.c_2 continuation) {
        super(continuation);
        this.owner = resultRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks the call as a resumption of this continuation.
        this.label |= Integer.MIN_VALUE;
        return this.owner.fetchTestResult(null, this);
    }
}
