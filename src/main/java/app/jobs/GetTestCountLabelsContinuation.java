/*
 * Suspended state of ReportRepository.getTestCountLabels: resuming stores the delivered value in
 * result and re-enters getTestCountLabels with this object, whose label and result carry over.
 */
package app.jobs;

public final class GetTestCountLabelsContinuation extends jl.c_2 {
    public Object result;
    public int label;
    public final ReportRepository owner;

    public GetTestCountLabelsContinuation(ReportRepository reportRepository, jl.c_2 continuation) {
        super(continuation);
        this.owner = reportRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks the call as a resumption of this continuation.
        this.label |= Integer.MIN_VALUE;
        return this.owner.getTestCountLabels(this);
    }
}
