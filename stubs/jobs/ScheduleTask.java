// Stand-in: the critical section of Google's datatransport DefaultScheduler (no registry here
// serves it) under the invented package jobs: persists one event for its transport context and
// schedules the context's upload (attempt 1).
package jobs;

import guard.TaskCompletionListener;

import scheduling.EventScheduler;

import transport.EventPayload;

public final class ScheduleTask implements TaskCompletionListener {

    public final EventScheduler scheduler;
    public final K2.i_2 context;
    public final EventPayload event;
    public final int attempt;

    public ScheduleTask(EventScheduler scheduler, K2.i_2 context, EventPayload event, int attempt) {
        this.scheduler = scheduler;
        this.context = context;
        this.event = event;
        this.attempt = attempt;
    }

    @Override
    public Object execute() {
        synchronized (scheduler.persisted) {
            scheduler.persisted.add(new Object[] {context, event});
        }
        scheduler.workScheduler.dispatch(context, attempt, false);
        return null;
    }
}
