// Stand-in: javax.inject.Provider as the datatransport SDK's generated factories implement it (no
// registry here serves that SDK), under the invented name binding.Binding.
package binding;

public interface Binding {
    Object get();
}
