// Stand-in: androidx.concurrent's CallbackToFutureAdapter.Completer (androidx.concurrent.futures,
// an AAR no registry here puts on a class path) under the obfuscated name s.h_2: what completes a
// future (s.j) from a callback. a is the tag, b the future, c the future told of a cancel, d
// whether an outcome was attempted; a, b and c are cleared once the future took the outcome.
package s;

public final class h_2 {
    /** tag */
    public Object a;
    /** future */
    public j b;
    /** cancellationFuture */
    public j.Resolvable c;
    /** attemptedSetting */
    public boolean d;
}
