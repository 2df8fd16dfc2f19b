package app.survey;

import java.util.Comparator;

/**
 * A raw Comparator that orders items as the wrapped comparator does. kind tells what is sorted
 * (3: screen sessions by time); it does not change the order.
 */
public final class ItemSort implements Comparator {
    public final int kind;
    public final Comparator comparator;

    public ItemSort(int kind, Comparator comparator) {
        this.kind = kind;
        this.comparator = comparator;
    }

    @Override
    public final int compare(Object a, Object b) {
        return this.comparator.compare(a, b);
    }
}
