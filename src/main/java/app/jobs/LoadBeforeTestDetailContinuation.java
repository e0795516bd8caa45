/*
 * Suspended state of ReportRepository.loadBeforeTestDetail, holding the current GuideTestType.
 * Resuming stores the delivered value in result and re-enters loadBeforeTestDetail with null
 * arguments and this object.
 */
package app.jobs;

import app.tests.GuideTestType;

public final class LoadBeforeTestDetailContinuation extends jl.c_2 {
    public GuideTestType handler;
    public Object result;
    public int label;
    public final ReportRepository owner;

    public LoadBeforeTestDetailContinuation(ReportRepository reportRepository, jl.c_2 continuation) {
        super(continuation);
        this.owner = reportRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks the call as a resumption of this continuation.
        this.label |= Integer.MIN_VALUE;
        return this.owner.loadBeforeTestDetail(null, null, this);
    }
}
