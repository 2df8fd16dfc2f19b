// Stand-in: the media player's id of a media period (media3's MediaSource.MediaPeriodId) under the
// invented name source.SessionLock: the period's uid in its timeline.
package source;

public final class SessionLock {
    public final Object periodUid;

    public SessionLock(Object periodUid) {
        this.periodUid = periodUid;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof SessionLock && java.util.Objects.equals(((SessionLock) other).periodUid, periodUid);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hashCode(periodUid);
    }
}
