// Stand-in: androidx.media3's TrackOutput (media3.extractor, an AAR no registry here puts on a
// class path) under the obfuscated name e1.H: where an extractor writes one track's samples. The
// first commit only passes track outputs around; it calls none of their methods.
package e1;

public interface H {
}
