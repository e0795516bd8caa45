/*
 * Keeps the locals of ReportRepository.findTestByStatus across suspensions, among them an
 * iterator, an index and a TestResult. state serves as the label, and resuming stores the
 * delivered value in value and re-enters findTestByStatus with null arguments and this object.
 */
package app.jobs;

import java.util.Iterator;

import app.tests.TestResult;

public final class FindTestByStatusContinuation extends jl.c_2 {
    public Object data;
    public int index;
    public TestResult source;
    public int state;
    public final ReportRepository owner;
    public Iterator iterator;
    public Object value;

    public FindTestByStatusContinuation(ReportRepository reportRepository, jl.c_2 continuation) {
        super(continuation);
        this.owner = reportRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        // Marks the call as a resumption of this continuation.
        this.state |= Integer.MIN_VALUE;
        return this.owner.findTestByStatus(null, null, this);
    }
}
