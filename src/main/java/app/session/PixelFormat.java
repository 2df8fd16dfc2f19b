package app.session;

/**
 * A picture's colour space: how many components it has, which plane each lives in, and by how
 * many bits each is subsampled across and down. RGB packs its three components into one plane;
 * the YUV formats keep Y, U and V in planes 0, 1 and 2. The J variants are full range, and the
 * _10 variants hold 10-bit samples.
 */
public final class PixelFormat implements java.io.Serializable {
    public static final PixelFormat RGB = new PixelFormat(new int[]{0, 0, 0}, new int[]{0, 0, 0}, new int[]{0, 0, 0});
    public static final PixelFormat YUV420 = new PixelFormat(new int[]{0, 1, 2}, new int[]{0, 1, 1}, new int[]{0, 1, 1});
    public static final PixelFormat YUV420J = new PixelFormat(new int[]{0, 1, 2}, new int[]{0, 1, 1}, new int[]{0, 1, 1});
    public static final PixelFormat YUV422 = new PixelFormat(new int[]{0, 1, 2}, new int[]{0, 1, 1}, new int[]{0, 0, 0});
    public static final PixelFormat YUV422J = new PixelFormat(new int[]{0, 1, 2}, new int[]{0, 1, 1}, new int[]{0, 0, 0});
    public static final PixelFormat YUV422_10 = new PixelFormat(new int[]{0, 1, 2}, new int[]{0, 1, 1}, new int[]{0, 0, 0});
    public static final PixelFormat YUV444 = new PixelFormat(new int[]{0, 1, 2}, new int[]{0, 0, 0}, new int[]{0, 0, 0});
    public static final PixelFormat YUV444J = new PixelFormat(new int[]{0, 1, 2}, new int[]{0, 0, 0}, new int[]{0, 0, 0});
    public static final PixelFormat YUV444_10 = new PixelFormat(new int[]{0, 1, 2}, new int[]{0, 0, 0}, new int[]{0, 0, 0});

    public final int componentCount;
    public final int[] planeIndices;
    public final int[] widthShifts;
    public final int[] heightShifts;

    private PixelFormat(int[] planeIndices, int[] widthShifts, int[] heightShifts) {
        this.componentCount = planeIndices.length;
        this.planeIndices = planeIndices;
        this.widthShifts = widthShifts;
        this.heightShifts = heightShifts;
    }
}
