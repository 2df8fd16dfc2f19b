// Stand-in: a config flag of Play services' measurement SDK under the obfuscated name F (no
// registry here serves Play services): a name and a default value. a(override) gives override when
// there is one, else the default; the flag values the measurement service would send can't be had
// here.
package G3;

public final class F {

    private final String name;
    private final Object defaultValue;

    public F(String name, Object defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }

    /** the value: override when not null, else the default */
    public Object a(Object override) {
        return override != null ? override : defaultValue;
    }

    @Override
    public String toString() {
        return name;
    }
}
