// Stand-in: kotlin.Lazy under the obfuscated name k7.h_2; extends it.
package k7;

import kotlin.Lazy;

public interface h_2<T> extends Lazy<T> {
}
