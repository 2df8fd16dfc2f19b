// Stand-in: kotlinx.coroutines.channels.ChannelResult under the obfuscated name M7.j; b is the shared
// failed result (ChannelResult.failure()).
package M7;

public final class j {
    public static final i_2 b = new i_2();

    private j() {
    }
}
