package params;

import java.util.HashMap;

import records.ActivityRecord;

/**
 * The coded fields of one event request, by field number. AppLifecycleEvent.buildKeyValueMap sets
 * fields 0 and 1; SessionCodes.buildWithStrings writes two string fields and then builds the
 * record. kind is the creator's tag (24 from buildKeyValueMap). Nothing in the tree calls either
 * builder.
 */
public final class ParameterSet {
    public final int kind;
    public final HashMap<Integer, Object> values = new HashMap<>();

    public ParameterSet(int kind) {
        this.kind = kind;
    }

    public final void set(int field, Object value) {
        this.values.put(field, value);
    }

    public final void writeBits(int field, String value) {
        set(field, value);
    }

    /**
     * The record handed on for these fields; records.ActivityRecord keeps nothing of its own, so
     * the values stay here.
     */
    public final ActivityRecord createPersistence() {
        return new ActivityRecord();
    }
}
