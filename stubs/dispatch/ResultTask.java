// Stand-in: a lambda of the BrimeLio Flutter plugin (an outside SDK's plugin bundled under the
// invented package dispatch) that answers a method call once its work is done. Kind 4 answers
// success with no value.
package dispatch;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ResultTask implements Function0 {
    public final int kind;
    public final P6.r_2 result;

    public ResultTask(int kind, P6.r_2 result) {
        this.kind = kind;
        this.result = result;
    }

    @Override
    public Object invoke() {
        result.a(null);
        return Unit.INSTANCE;
    }
}
