// Stand-in: MutableStateFlow's implementation of kotlinx.coroutines (served kotlinx keeps it
// private) under the invented package reactive: one current value, replaced by compare-and-set.
// Values compare by equals, and defaults.StateDefaults.NULL stands for null.
package reactive;

import defaults.StateDefaults;

public final class StateCell {

    private Object value;

    public StateCell(Object initial) {
        this.value = initial == null ? StateDefaults.NULL : initial;
    }

    public synchronized Object getValue() {
        return value == StateDefaults.NULL ? null : value;
    }

    public synchronized void setValue(Object update) {
        value = update == null ? StateDefaults.NULL : update;
    }

    public synchronized boolean compareAndSet(Object expect, Object update) {
        Object e = expect == null ? StateDefaults.NULL : expect;
        Object u = update == null ? StateDefaults.NULL : update;
        if (!value.equals(e)) {
            return false;
        }
        value = u;
        return true;
    }
}
