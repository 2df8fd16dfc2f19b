// Stand-in: Firebase components' Deferred.DeferredHandler under the invented name
// deferred.DeferredCallback: told once a deferred component is available.
package deferred;

public interface DeferredCallback {
    void onAvailable(ValueProvider provider);
}
