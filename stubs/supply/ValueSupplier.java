// Stand-in: Guava's Supplier under the invented package supply (the first commit's memoizers check
// their own classes, so these stand here instead of Guava's private ones).
package supply;

public interface ValueSupplier {

    Object get();
}
