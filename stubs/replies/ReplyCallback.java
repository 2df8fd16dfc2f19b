// Stand-in: the reply callback of the Firebase Crashlytics Flutter plugin's Pigeon API (no registry
// here serves Flutter plugins) under the invented package replies: takes the call's kotlin.Result.
package replies;

import kotlin.jvm.functions.Function1;

public interface ReplyCallback extends Function1<Object, Object> {
}
