// Stand-in: a Dagger-generated factory's dependency (a javax.inject.Provider of one value) under the
// invented name app.inject.Source.
package app.inject;

public interface Source {
    Object get();
}
