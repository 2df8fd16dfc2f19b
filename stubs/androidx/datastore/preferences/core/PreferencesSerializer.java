// Stand-in for androidx.datastore.preferences.core's PreferencesSerializer (an AAR no registry
// here puts on a class path). The real one writes protocol buffers; this one writes its own small
// binary form: a version, the entry count, then per entry the name, a type tag and the value.
package androidx.datastore.preferences.core;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public final class PreferencesSerializer {
    private static final int VERSION = 1;
    private static final byte BOOLEAN = 0;
    private static final byte INT = 1;
    private static final byte LONG = 2;
    private static final byte FLOAT = 3;
    private static final byte DOUBLE = 4;
    private static final byte STRING = 5;
    private static final byte STRING_SET = 6;

    private PreferencesSerializer() {
    }

    /** What an absent file holds. */
    public static Preferences getDefaultValue() {
        return new MutablePreferences(Collections.emptyMap(), true);
    }

    /** Reads preferences written by writeTo; a damaged file throws IOException. */
    public static Preferences readFrom(InputStream input) throws IOException {
        DataInputStream in = new DataInputStream(input);
        Map<Preferences.Key<?>, Object> values = new LinkedHashMap<>();
        try {
            int version = in.readInt();
            if (version != VERSION) {
                throw new IOException("Unable to parse preferences: unknown version " + version);
            }
            int count = in.readInt();
            if (count < 0) {
                throw new IOException("Unable to parse preferences: negative entry count");
            }
            for (int i = 0; i < count; i++) {
                String name = in.readUTF();
                byte tag = in.readByte();
                Object value;
                switch (tag) {
                    case BOOLEAN:
                        value = in.readBoolean();
                        break;
                    case INT:
                        value = in.readInt();
                        break;
                    case LONG:
                        value = in.readLong();
                        break;
                    case FLOAT:
                        value = in.readFloat();
                        break;
                    case DOUBLE:
                        value = in.readDouble();
                        break;
                    case STRING:
                        value = in.readUTF();
                        break;
                    case STRING_SET: {
                        int size = in.readInt();
                        Set<String> set = new LinkedHashSet<>();
                        for (int j = 0; j < size; j++) {
                            set.add(in.readUTF());
                        }
                        value = Collections.unmodifiableSet(set);
                        break;
                    }
                    default:
                        throw new IOException("Unable to parse preferences: unknown value type " + tag);
                }
                values.put(new Preferences.Key<>(name), value);
            }
        } catch (EOFException e) {
            throw new IOException("Unable to parse preferences: file ends early", e);
        }
        return new MutablePreferences(values, true);
    }

    public static void writeTo(Preferences preferences, OutputStream output) throws IOException {
        DataOutputStream out = new DataOutputStream(output);
        Map<Preferences.Key<?>, Object> values = preferences.asMap();
        out.writeInt(VERSION);
        out.writeInt(values.size());
        for (Map.Entry<Preferences.Key<?>, Object> entry : values.entrySet()) {
            out.writeUTF(entry.getKey().getName());
            Object value = entry.getValue();
            if (value instanceof Boolean) {
                out.writeByte(BOOLEAN);
                out.writeBoolean((Boolean) value);
            } else if (value instanceof Integer) {
                out.writeByte(INT);
                out.writeInt((Integer) value);
            } else if (value instanceof Long) {
                out.writeByte(LONG);
                out.writeLong((Long) value);
            } else if (value instanceof Float) {
                out.writeByte(FLOAT);
                out.writeFloat((Float) value);
            } else if (value instanceof Double) {
                out.writeByte(DOUBLE);
                out.writeDouble((Double) value);
            } else if (value instanceof String) {
                out.writeByte(STRING);
                out.writeUTF((String) value);
            } else if (value instanceof Set) {
                Set<?> set = (Set<?>) value;
                out.writeByte(STRING_SET);
                out.writeInt(set.size());
                for (Object item : set) {
                    out.writeUTF((String) item);
                }
            } else {
                throw new IllegalStateException("PreferencesSerializer does not support type: " + value.getClass().getName());
            }
        }
        out.flush();
    }
}
