/*
 * Keeps the locals of ReportRepository.hasRemainingTestsFrom across suspensions, including a
 * TestResult and several counters. Resuming stores the delivered value in result and re-enters
 * hasRemainingTestsFrom with null arguments and this object.
 */
package app.jobs;

import app.tests.TestResult;

public final class HasRemainingTestsFromContinuation extends jl.c_2 {
    public int index;
    public int count;
    public final ReportRepository owner;
    public int step;
    public TestResult source;
    public int total;
    public Object result;
    public int label;

    public HasRemainingTestsFromContinuation(ReportRepository reportRepository, jl.c_2 continuation) {
        super(continuation);
        this.owner = reportRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks the call as a resumption of this continuation.
        this.label |= Integer.MIN_VALUE;
        return this.owner.hasRemainingTestsFrom(null, null, this);
    }
}
