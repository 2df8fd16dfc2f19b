// Stand-in for the compiled Kotlin lambdas of Firebase Sessions (the outside library whose process
// and session-store code the app.startup files carry), which R8 merged into one class told apart by
// kind: the singletons ProcessInfos and ProcessEntry hold, the suspend step that SuspendWrapper
// resumes, and DataStoreFactory.create, which ServiceProvider calls under this name. Called members
// only.
package app.startup;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CoroutineScope;

public final class DeviceQuirk {

    public final int kind;

    public DeviceQuirk(int kind) {
        this.kind = kind;
    }

    /** The suspend step: it has nothing to wait for and finishes at once with Unit. */
    public Object run(Object value, Continuation continuation) {
        return Unit.INSTANCE;
    }

    /**
     * DataStoreFactory.create(serializer, corruptionHandler, scope, produceFile): the store is a
     * host that can't be had here, so the stand-in is the four parts it would be built from.
     */
    public static List<Object> create(Object serializer, Object corruptionHandler, CoroutineScope scope, Function0 produceFile) {
        return Collections.unmodifiableList(Arrays.asList(serializer, corruptionHandler, scope, produceFile));
    }
}
