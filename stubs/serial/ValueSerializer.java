// Stand-in: KSerializer of kotlinx.serialization (no registry here serves it to this build) under
// the invented package serial, as far as the first commit goes: its descriptor, which tells whether
// null is accepted.
package serial;

public interface ValueSerializer {

    Descriptor descriptor();

    /** SerialDescriptor */
    interface Descriptor {
        boolean isNullable();
    }
}
