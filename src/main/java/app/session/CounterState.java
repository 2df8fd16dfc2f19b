/*
 * Holds a fixed lastUpdated value beside a stabilizedCounter that stays writable.
 */
package app.session;

public final class CounterState {
    public final int lastUpdated;
    public int stabilizedCounter;

    public CounterState(int i, int i2) {
        this.lastUpdated = i;
        this.stabilizedCounter = i2;
    }
}
