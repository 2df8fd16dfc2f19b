/*
 * Compares two records by a time field, where the kind set at construction chooses both the record
 * type and the field.
 */
package app.session;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class ItemComparator implements Comparator {
    // selects which record type, and which of its time fields, is compared
    public final int kind;

    public ItemComparator(final int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(final Object a, final Object b) {
        // Kind 0 compares GestureRecorded.rawSessionTimeUs, 1 compares
        // ScreenTransition.timestampUs, 2 compares OcclusionEvent.timestampUs, and any other value
        // compares TimedSample timing timestamps. Both arguments must be of the matching type, or
        // the cast throws ClassCastException.
        switch (this.kind) {
            case 0: {
                return ComparisonsKt.compareValues(((GestureRecorded)a).rawSessionTimeUs, ((GestureRecorded)b).rawSessionTimeUs);
            }
            case 1: {
                return ComparisonsKt.compareValues(((ScreenTransition)a).timestampUs, ((ScreenTransition)b).timestampUs);
            }
            case 2: {
                return ComparisonsKt.compareValues(((OcclusionEvent)a).timestampUs, ((OcclusionEvent)b).timestampUs);
            }
            default: {
                return ComparisonsKt.compareValues(((TimedSample)a).timing.timestamp, ((TimedSample)b).timing.timestamp);
            }
        }
    }
}
