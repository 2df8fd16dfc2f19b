// Stand-in: kotlinx.coroutines' Symbol (served kotlinx keeps it internal) under the invented
// package symbols: a named marker value.
package symbols;

public final class DefaultState {

    public final String name;

    public DefaultState(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "<" + name + ">";
    }
}
