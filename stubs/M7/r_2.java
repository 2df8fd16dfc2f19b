// Stand-in: kotlinx.coroutines.channels.ProducerScope under the obfuscated name M7.r_2; it is that
// interface.
package M7;

import kotlinx.coroutines.channels.ProducerScope;

public interface r_2<E> extends ProducerScope<E> {
}
