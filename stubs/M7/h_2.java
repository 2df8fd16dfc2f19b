// Stand-in: kotlinx.coroutines.channels.ChannelResult.Closed under the obfuscated name M7.h_2: the failed
// result of an operation on a closed channel, with the close cause.
package M7;

public final class h_2 extends i_2 {
    public final Throwable cause;

    public h_2(Throwable cause) {
        this.cause = cause;
    }

    @Override
    public String toString() {
        return "Closed(" + cause + ")";
    }
}
