// Stand-in: kotlinx.coroutines.CoroutineScope under the obfuscated name K7.y_2; it is that interface.
// The coroutines that the K7 stand-ins launch are K7.y_2; a scope made by kotlinx itself is not.
package K7;

import kotlinx.coroutines.CoroutineScope;

public interface y_2 extends CoroutineScope {
}
