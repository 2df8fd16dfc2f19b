// Stand-in: kotlinx.coroutines' NULL symbol of its flows (served kotlinx keeps it internal) under
// the invented package defaults: what a state cell keeps in place of null.
package defaults;

import symbols.DefaultState;

public final class StateDefaults {

    public static final DefaultState NULL = new DefaultState("NULL");

    private StateDefaults() {
    }
}
