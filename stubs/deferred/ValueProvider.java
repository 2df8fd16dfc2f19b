// Stand-in: Firebase components' Provider (an SDK no registry here serves) under the invented name
// deferred.ValueProvider: gives the component it stands for.
package deferred;

public interface ValueProvider {
    Object get();
}
