// Stand-in: kotlinx.coroutines.JobImpl (what Job() makes) under the obfuscated name K7.e0_2.
package K7;

public class e0_2 extends k0_2 {

    public e0_2() {
        super();
    }

    /** complete() */
    public final boolean Z() {
        return M(kotlin.Unit.INSTANCE);
    }
}
