package app.session;

import java.util.Set;

/**
 * The constructor accepts only Sets for events and screens, even though the fields are typed as
 * Object.
 */
public final class SessionSummary {
    public final int duration;
    public final int interactionCount;

    public final boolean isCrashed;
    public final Object events;
    public final Object screens;

    public SessionSummary(int duration, int interactionCount, boolean isCrashed, Set events, Set screens) {
        this.duration = duration;
        this.interactionCount = interactionCount;
        this.isCrashed = isCrashed;
        this.events = events;
        this.screens = screens;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SessionSummary)) {
            return false;
        }
        SessionSummary sessionContext2 = (SessionSummary) obj;
        // events.equals is called directly, so events must be non-null.
        return this.duration == sessionContext2.duration && this.interactionCount == sessionContext2.interactionCount && this.isCrashed == sessionContext2.isCrashed && this.events.equals(sessionContext2.events) && this.screens.equals(sessionContext2.screens);
    }

    public final int hashCode() {
        // The hash is built in field order: duration, interactionCount, isCrashed, then events and
        // screens. Changing the order changes every hash.
        int iCombineBoolean = support.LazyFactory.combineHash(files.FileNames.hashInt(this.interactionCount, Integer.hashCode(this.duration) * 31), this.isCrashed);
        return this.screens.hashCode() + ((this.events.hashCode() + iCombineBoolean) * 31);
    }

    public final String toString() {
        return "SessionContext(duration=" + this.duration + ", interactionCount=" + this.interactionCount + ", isCrashed=" + this.isCrashed + ", events=" + this.events + ", screens=" + this.screens + ')';
    }
}
