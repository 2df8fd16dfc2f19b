// Stand-in: androidx.media3's SampleQueue (media3.exoplayer.source, an AAR no registry here puts on
// a class path) under the obfuscated name W0.a0_2: the track output (e1.H) that keeps a track's
// samples for a media chunk. The first commit only hands it on as a track output.
package W0;

import e1.H;

public class a0_2 implements H {
}
