/*
 * Keeps the locals of ReportRepository.buildCategoryReport across suspensions: an iterator,
 * collections, a list, indexes, counters, strings and the current GuideTestType. resumeState
 * serves as the label, and resuming stores the delivered value in lastValue and re-enters
 * buildCategoryReport with null and this object.
 */
package app.jobs;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import app.tests.GuideTestType;

public final class BuildCategoryReportContinuation extends jl.c_2 {
    public String address;
    public Collection entries;
    public int innerIndex;
    public Object lastValue;
    public int outerIndex;
    public final ReportRepository owner;
    public String host;
    public GuideTestType handler;
    public Iterator iterator;
    public List items;
    public String name;
    public int resumeState;
    public int total;
    public Collection pending;
    public int count;

    public BuildCategoryReportContinuation(ReportRepository reportRepository, jl.c_2 continuation) {
        super(continuation);
        this.owner = reportRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.lastValue = obj;
        // Marks the call as a resumption of this continuation.
        this.resumeState |= Integer.MIN_VALUE;
        return this.owner.buildCategoryReport(null, this);
    }
}
