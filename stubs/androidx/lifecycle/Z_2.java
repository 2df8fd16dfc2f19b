// Stand-in: ViewModelStoreOwner of androidx.lifecycle (lifecycle-viewmodel, an AAR no registry here
// puts on a class path) under the obfuscated name Z_2: what has a view model store.
package androidx.lifecycle;

public interface Z_2 {
    Y_2 getViewModelStore();
}
