/*
 * Immutable record of a request to tag a screen. It holds a weak activity reference, mode, source,
 * an optional name and tagger, epoch and generation counters, wall-clock and session-relative
 * times, an activity identity hash and a shared sequence id. The short constructor derives the
 * last two values and delegates to the full one. withTimes copies a request with a new epoch and
 * generation while keeping its id. Equality compares every field, so a withTimes copy equals its
 * source only when epoch and generation are unchanged.
 */
package app.session;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicLong;

/**
 * A screen tag request.
 * Stores activity reference, intended mode, source, and timing information.
 */
public final class ScreenTagRequest {
    /**
     * Weak, so the request does not keep the activity alive; the activity may already be collected
     * when this is read.
     */
    public final WeakReference<Activity> activityRef;
    public final ScreenMode mode;
    public final ScreenSource source;

    public final String providedName;

    public final String tagger;

    public final long epoch;
    public final long generation;

    public final long timestampMs;
    public final long sessionRelativeTimeUs;

    /**
     * Identity hash of the activity at creation time, or 0 if the reference was already cleared.
     */
    public final int activityId;
    public final long id;

    /**
     * Shared sequence: incrementAndGet makes the first generated id 1 and gives each
     * short-constructor call a distinct value.
     */
    public static final AtomicLong idCounter = new AtomicLong(0);

    /**
     * activityRef itself must be non-null, since get is called on it.
     */
    @SuppressWarnings("ConstantConditions")
    public ScreenTagRequest(WeakReference<Activity> activityRef,
                            ScreenMode mode,
                            ScreenSource source,
                            String providedName,
                            String tagger,
                            long epoch,
                            long generation,
                            long timestampMs,
                            long sessionRelativeTimeUs) {
        this(
                activityRef,
                mode,
                source,
                providedName,
                tagger,
                epoch,
                generation,
                timestampMs,
                sessionRelativeTimeUs,
                activityRef.get() != null ? System.identityHashCode(activityRef.get()) : 0,
                idCounter.incrementAndGet()
        );
    }

    /**
     * Stores all values as given and draws no id, so the caller supplying id and activityId
     * controls identity.
     */
    public ScreenTagRequest(WeakReference<Activity> activityRef,
                            ScreenMode mode,
                            ScreenSource source,
                            String providedName,
                            String tagger,
                            long epoch,
                            long generation,
                            long timestampMs,
                            long sessionRelativeTimeUs,
                            int activityId,
                            long id) {
        this.activityRef = activityRef;
        this.mode = mode;
        this.source = source;
        this.providedName = providedName;
        this.tagger = tagger;
        this.epoch = epoch;
        this.generation = generation;
        this.timestampMs = timestampMs;
        this.sessionRelativeTimeUs = sessionRelativeTimeUs;
        this.activityId = activityId;
        this.id = id;
    }

    // Copy of the request with a new epoch and generation
    public static ScreenTagRequest withTimes(ScreenTagRequest request, long epoch, long generation) {
        // Passing request.id and activityId through the full constructor keeps the original
        // identity instead of drawing a new id from idCounter.
        return new ScreenTagRequest(
                request.activityRef,
                request.mode,
                request.source,
                request.providedName,
                request.tagger,
                epoch,
                generation,
                request.timestampMs,
                request.sessionRelativeTimeUs,
                request.activityId,
                request.id
        );
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ScreenTagRequest)) {
            return false;
        }
        ScreenTagRequest request = (ScreenTagRequest) other;
        // WeakReference does not override equals, so this compares references: two requests
        // wrapping the same activity in separate WeakReference objects are unequal.
        if (!Objects.equals(activityRef, request.activityRef)) {
            return false;
        }
        if (mode != request.mode) {
            return false;
        }
        if (source != request.source) {
            return false;
        }
        if (!Objects.equals(providedName, request.providedName)) {
            return false;
        }
        if (!Objects.equals(tagger, request.tagger)) {
            return false;
        }
        if (epoch != request.epoch) {
            return false;
        }
        if (generation != request.generation) {
            return false;
        }
        if (timestampMs != request.timestampMs) {
            return false;
        }
        if (sessionRelativeTimeUs != request.sessionRelativeTimeUs) {
            return false;
        }
        if (activityId != request.activityId) {
            return false;
        }
        return id == request.id;
    }

    @Override
    public final int hashCode() {
        // activityRef, mode and source are dereferenced directly, so hashCode needs them non-null,
        // while a null providedName or tagger contributes 0.
        int result = activityRef.hashCode() * 31;
        result = (mode.hashCode() + result) * 31;
        result = (source.hashCode() + result) * 31;
        String providedName = this.providedName;
        result = (result + (providedName == null ? 0 : providedName.hashCode())) * 31;
        String tagger = this.tagger;
        result = (result + (tagger != null ? tagger.hashCode() : 0)) * 31;
        result = app.runner.ResultFactory.hashLong(epoch, result);
        result = app.runner.ResultFactory.hashLong(generation, result);
        result = app.runner.ResultFactory.hashLong(timestampMs, result);
        result = app.runner.ResultFactory.hashLong(sessionRelativeTimeUs, result);
        result = files.FileNames.hashInt(activityId, result);
        // The id hash is added last, without a further multiplication by 31.
        return Long.hashCode(id) + result;
    }

    @Override
    public final String toString() {
        return dispatch.HashBuilder.appendAndClose(
                new StringBuilder("ScreenTagRequest(activityRef=").append(activityRef)
                        .append(", mode=").append(mode)
                        .append(", source=").append(source)
                        .append(", providedName=").append(providedName)
                        .append(", tagger=").append(tagger)
                        .append(", epoch=").append(epoch)
                        .append(", generation=").append(generation)
                        .append(", timestampMs=").append(timestampMs)
                        .append(", sessionRelativeTimeUs=").append(sessionRelativeTimeUs)
                        .append(", activityId=").append(activityId)
                        .append(", id="),
                id, ')');
    }
}
