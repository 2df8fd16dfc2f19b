/*
 * Contract for a sink that exposes a track id and a format filter, and decides whether to accept a
 * session summary.
 */
package app.session;

public interface FrameSink {
    int  getTrackId();
    ConditionFilter getFormat();
    boolean      accept( SessionSummary context);
}
