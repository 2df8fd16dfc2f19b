// Stand-in: LifecycleOwner of androidx.lifecycle under the obfuscated name t_2 (the one the first
// commit's loader manager is hosted by). It is the served LifecycleOwner under its own name.
package androidx.lifecycle;

public interface t_2 extends LifecycleOwner {
}
