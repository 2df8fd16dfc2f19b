// Stand-in: androidx.media3's DiscardingTrackOutput (media3.extractor, an AAR no registry here puts
// on a class path) under the obfuscated name e1.n_2: the track output given to a track nobody
// wants, which keeps nothing.
package e1;

public final class n_2 implements H {
}
