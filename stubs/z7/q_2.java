// Stand-in: kotlin.jvm.internal.Ref.ObjectRef under the obfuscated name z7.q_2, whose element
// field is named x here.
package z7;

import java.io.Serializable;

public final class q_2 implements Serializable {

    public Object x;

    @Override
    public String toString() {
        return String.valueOf(this.x);
    }
}
