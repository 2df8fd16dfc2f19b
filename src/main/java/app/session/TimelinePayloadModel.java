/*
 * Groups five timeline collections: events, screenTimeline, anrs, caughtExceptions and occlusions.
 * The fields are typed Object, although the constructor takes lists. equals and hashCode call
 * methods on every field directly, so all five must be non-null.
 */
package app.session;

import java.util.ArrayList;
import java.util.List;

public final class TimelinePayloadModel {
    public final Object events;
    public final ArrayList screenTimeline;
    public final Object anrs;
    public final Object caughtExceptions;
    public final Object occlusions;

    public TimelinePayloadModel(List events, ArrayList screenTimeline, List anrs, List caughtExceptions,
            List occlusions) {
        this.events = events;
        this.screenTimeline = screenTimeline;
        this.anrs = anrs;
        this.caughtExceptions = caughtExceptions;
        this.occlusions = occlusions;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof TimelinePayloadModel) {
                TimelinePayloadModel other = (TimelinePayloadModel) o;
                // List equality compares elements one by one in order, so the same items in a
                // different order are unequal.
                if (events.equals(other.events) && screenTimeline.equals(other.screenTimeline)
                        && anrs.equals(other.anrs) && caughtExceptions.equals(other.caughtExceptions)
                        && occlusions.equals(other.occlusions)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // With all five lists empty, each list hashes to 1 and the result is 954305: the running
        // total goes 31, 992, 30783, 954304, then 1 is added.
        int hash = events.hashCode() * 31;
        hash = (screenTimeline.hashCode() + hash) * 31;
        hash = (anrs.hashCode() + hash) * 31;
        hash = (caughtExceptions.hashCode() + hash) * 31;
        return occlusions.hashCode() + hash;
    }

    @Override
    public final String toString() {
        // String concatenation prints any null field as null.
        return "TimelinePayloadModel(events=" + events + ", screenTimeline=" + screenTimeline + ", anrs=" + anrs
                + ", caughtExceptions=" + caughtExceptions + ", occlusions=" + occlusions + ")";
    }
}
