/*
 * Suspended state of ReportRepository.findNextTest: resuming stores the delivered value in result
 * and re-enters findNextTest with null arguments and this object, which carries label and result
 * across.
 */
package app.jobs;

public final class FindNextTestContinuation extends jl.c_2 {
    public Object result;
    public int label;
    public final ReportRepository owner;

    public FindNextTestContinuation(ReportRepository reportRepository, jl.c_2 continuation) {
        super(continuation);
        this.owner = reportRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks the call as a resumption of this continuation.
        this.label |= Integer.MIN_VALUE;
        return this.owner.findNextTest(null, null, this);
    }
}
