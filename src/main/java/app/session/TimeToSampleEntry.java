/*
 * Immutable pair of two int values, with no behavior beyond construction.
 */
package app.session;

public final class TimeToSampleEntry {
    public final int first;
    public final int second;

    public TimeToSampleEntry(int first, int second) {
        this.first = first;
        this.second = second;
    }
}
