// Stand-in: the audioplayers Flutter plugin's event sink wrapper (EventHandler's sink) under the
// invented name channel.EventEmitter: the sink the Dart side listens on, as an EventTarget that
// an event is emitted to.
package channel;

import java.util.Map;

public interface EventEmitter extends EventTarget {
    default void emit(Map event) {
        success(event);
    }
}
