// Stand-in: the dependency-injection Provider (javax.inject.Provider, as Dagger generates against
// it) under the invented name app.inject.Provider, which Firebase Sessions' generated factories
// implement.
package app.inject;

public interface Provider {
    Object get();
}
