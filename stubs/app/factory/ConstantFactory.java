// Stand-in: the compiled Kotlin lambdas of Firebase Sessions that R8 merged into one class told
// apart by kind, under the invented name app.factory.ConstantFactory (kind 14 makes the fresh value a
// corrupted session store is replaced with). Called members only.
package app.factory;

public final class ConstantFactory {
    public final int kind;

    public ConstantFactory(int kind) {
        this.kind = kind;
    }
}
