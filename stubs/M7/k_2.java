// Stand-in: kotlinx.coroutines.channels.ChannelSegment under the obfuscated name M7.k_2, as M7.c_2 uses
// it: c is the segment id. c_2 keeps its elements in the real channel, so the cell clean-up calls have
// nothing to do here.
package M7;

public final class k_2 {
    public final long c;

    public k_2(long id) {
        this.c = id;
    }

    /** cleanPrev() */
    public final void b() {
    }

    /** onSlotCleaned() */
    public final void i() {
    }
}
