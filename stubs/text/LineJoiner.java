// Stand-in: Guava's Joiner (served Guava has it; the first commit reaches it under the invented
// name text.LineJoiner) : joins parts with a separator. Hands on to Guava.
package text;

import com.google.common.base.Joiner;

public final class LineJoiner {

    private final Joiner joiner;

    public LineJoiner(String separator) {
        this.joiner = Joiner.on(separator);
    }

    public String join(Iterable<?> parts) {
        return joiner.join(parts);
    }
}
