// Stand-in: the Kotlin runtime's collection marker interface (kotlin.jvm.internal.markers.KMappedMarker)
// under the invented name markers.ReadOnlyMarker, which the collections written in Kotlin carry. It
// adds no members; it hands on to the real marker.
package markers;

import kotlin.jvm.internal.markers.KMappedMarker;

public interface ReadOnlyMarker extends KMappedMarker {
}
