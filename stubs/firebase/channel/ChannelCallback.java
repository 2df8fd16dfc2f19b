// Stand-in for a Flutter plugin's reply callback: a function that takes the Kotlin Result of a
// platform call (the value, or the failure) and answers Dart with it.
package firebase.channel;

import kotlin.jvm.functions.Function1;

public interface ChannelCallback extends Function1 {
}
