// Stand-in: the screen-tagging handles a bundled fragment-lifecycle callback carries (third-party
// code under the invented package channels): the product's screen tagging coordinator and its
// screen name resolver, held untyped as the callback holds them.
package channels;

public final class ActivityRecord {
    public final Object coordinator;
    public final Object nameResolver;

    public ActivityRecord(Object coordinator, Object nameResolver) {
        this.coordinator = coordinator;
        this.nameResolver = nameResolver;
    }
}
