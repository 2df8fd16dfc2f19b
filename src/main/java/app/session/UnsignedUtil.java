package app.session;

/**
 * MP4 header times are unsigned 32-bit counts of seconds since 1904-01-01.
 */
public final class UnsignedUtil {
    /**
     * Seconds from 1904-01-01 to 1970-01-01.
     */
    public static final long MOV_EPOCH_OFFSET_S = 2082844800L;

    private UnsignedUtil() {
    }

    /**
     * Turns epoch milliseconds into the unsigned 32-bit MP4 time, held in an int. For example,
     * 0 (1970-01-01) gives 2082844800, which reads negative as an int.
     */
    public static int toUnsigned(long epochMs) {
        return (int) (epochMs / 1000 + MOV_EPOCH_OFFSET_S);
    }
}
