// Stand-in: Dagger's InstanceFactory (a provider of one value handed in at build time) under the
// invented name app.holder.Holder.
package app.holder;

public final class Holder {
    public final Object value;

    public Holder(Object value) {
        this.value = value;
    }
}
