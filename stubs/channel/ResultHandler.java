// Stand-in: the reply callback of a Pigeon-generated Flutter API (no registry here serves Flutter
// plugins) under the invented name channel.ResultHandler: takes the call's kotlin.Result, a value
// or a failure, and answers the Dart side with it.
package channel;

import kotlin.jvm.functions.Function1;

public interface ResultHandler extends Function1<Object, Object> {
}
