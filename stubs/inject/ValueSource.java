// Stand-in: javax.inject.Provider (a dependency of the datatransport SDK, which no registry here
// serves) under the invented name inject.ValueSource: get() gives the provided value.
package inject;

public interface ValueSource {
    Object get();
}
