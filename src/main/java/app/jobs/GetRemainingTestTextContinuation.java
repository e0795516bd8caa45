/*
 * Suspended state of ReportRepository.getRemainingTestText: resuming stores the delivered value in
 * result and re-enters getRemainingTestText with this object, whose label and result carry over.
 */
package app.jobs;

public final class GetRemainingTestTextContinuation extends jl.c_2 {
    public Object result;
    public int label;
    public final ReportRepository owner;

    public GetRemainingTestTextContinuation(ReportRepository reportRepository, jl.c_2 continuation) {
        super(continuation);
        this.owner = reportRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks the call as a resumption of this continuation.
        this.label |= Integer.MIN_VALUE;
        return this.owner.getRemainingTestText(this);
    }
}
