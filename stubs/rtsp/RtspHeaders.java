// Stand-in: RtspHeaders of media3's RTSP support (an AAR no registry here puts on a class path)
// under the invented package rtsp: the headers of one message; get gives the first value of a name,
// or null.
package rtsp;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableListMultimap;

import headers.HeaderBuilder;

public final class RtspHeaders {

    public final ImmutableListMultimap<String, String> values;

    public RtspHeaders(HeaderBuilder builder) {
        this.values = builder.values.build();
    }

    public String get(String name) {
        ImmutableList<String> found = values.get(normalize(name));
        return found.isEmpty() ? null : found.get(0);
    }

    public static String normalize(String name) {
        return HeaderBuilder.normalize(name);
    }
}
