// Stand-in: kotlinx.coroutines.channels.ChannelResult.Failed under the obfuscated name M7.i_2: the
// result of a channel operation that failed (h_2 when the channel is closed).
package M7;

import kotlinx.coroutines.channels.ChannelResult;

public class i_2 extends ChannelResult.Failed {
}
