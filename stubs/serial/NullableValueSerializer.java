// Stand-in: NullableSerializer of kotlinx.serialization (no registry here serves it to this build)
// under the invented package serial: the same serializer, accepting null as well.
package serial;

public final class NullableValueSerializer implements ValueSerializer {

    public final ValueSerializer serializer;

    public NullableValueSerializer(ValueSerializer serializer) {
        this.serializer = serializer;
    }

    @Override
    public Descriptor descriptor() {
        return new Descriptor() {
            @Override
            public boolean isNullable() {
                return true;
            }
        };
    }
}
