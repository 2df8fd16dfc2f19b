// Stand-in: the font request callback of a bundled androidx.core font loader (third-party code under
// the invented package typeface); only passed on.
package typeface;

public interface TypefaceSource {
}
