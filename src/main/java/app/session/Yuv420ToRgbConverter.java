/*
 * Converts a planar YUV 4:2:0 frame into a packed buffer of three ints per pixel, sharing each
 * chroma sample across a 2x2 luma block. convert walks the frame two rows at a time and calls
 * writeYuvPixel for each pixel, and writeYuvPixel does the fixed-point math.
 */
package app.session;

import uxcam.playback.TimedQueue;

public final class Yuv420ToRgbConverter implements FrameConverter {
    public static final int blueFromU;
    public static final int greenFromU;
    public static final int greenFromV;
    public static final int redFromV;

    // YUV to RGB coefficients in fixed point, scaled by 1024
    static {
        // Casts truncate toward zero, giving 731, 1815, -352 and 1436.
        greenFromV = (int) 731.77936;
        blueFromU = (int) 1815.028;
        greenFromU = -(int) 352.89936;
        redFromV = (int) 1436.148;
    }

    /**
     * Adds 512, half of 1024, for rounding before the shift by 10. The first slot gets the blue
     * sum, then green, then red; for example, Y=U=V=128 gives 131584 >> 10 = 128 in each slot.
     */
    public static final void writeYuvPixel(int yValue, int uValue, int vValue, int offset, int[] rgb) {
        int yScaled = 0
                + (yValue << 10);
        int uCentered = uValue - 128;
        int vCentered = vValue - 128;
        int r = (redFromV * vCentered) + 512;
        int g = ((greenFromU * uCentered) + (-greenFromV * vCentered)) + 512;
        int b = (blueFromU * uCentered) + 512;
        // The unsigned long masks add the two values as 32-bit numbers and cast back, giving the
        // same wrapped sum as int addition, before the arithmetic shift.
        rgb[offset] = AppLifecycleEvent.clampToByte(((int) ((((long) b) & 4294967295L) + (((long) yScaled) & 4294967295L)))
                >> 10);
        rgb[offset + 1] = AppLifecycleEvent.clampToByte(((int) ((((long) yScaled) & 4294967295L) + (((long) g) & 4294967295L)))
                >> 10);
        rgb[offset + 2] = AppLifecycleEvent.clampToByte(((int) ((((long) yScaled) & 4294967295L) + (((long) r) & 4294967295L)))
                >> 10);
    }

    public Yuv420ToRgbConverter() {
    }

    @Override
    public final void convert(TimedQueue src, TimedQueue dst) {
        int[] yData = ((int[][]) src.elements)[0];
        int[] uData = ((int[][]) src.elements)[1];
        int[] vData = ((int[][]) src.elements)[2];
        int[] rgb = ((int[][]) dst.elements)[0];
        // Width and height come from the destination's head and size.
        int width = dst.head;
        int height = dst.size;
        int cIdx = 0;
        int yPos = 0;
        int row = 0;
        while (row < (height >> 1)) {
            for (int col = 0; col < (width >> 1); col++) {
                // One chroma index serves the four pixels at pos, pos+1 and the same two columns
                // in the next row.
                int pos = yPos + (col << 1);
                writeYuvPixel(yData[pos], uData[cIdx], vData[cIdx], pos * 3, rgb);
                writeYuvPixel(yData[pos + 1], uData[cIdx], vData[cIdx], (pos + 1) * 3, rgb);
                writeYuvPixel(yData[pos + width], uData[cIdx], vData[cIdx], (pos + width) * 3, rgb);
                writeYuvPixel(yData[pos + width + 1], uData[cIdx], vData[cIdx], (pos + width + 1) * 3, rgb);
                cIdx++;
            }
            // An odd last column pairs with its own chroma sample for both rows; for example,
            // width 5 and height 3 use chroma indexes 0 to 5, one per block including partial
            // ones.
            if ((width & 1) != 0) {
                int pos = yPos + (width - 1);
                writeYuvPixel(yData[pos], uData[cIdx], vData[cIdx], pos * 3, rgb);
                writeYuvPixel(yData[pos + width], uData[cIdx], vData[cIdx], (pos + width) * 3, rgb);
                cIdx++;
            }
            yPos += width * 2;
            row++;
        }
        if ((height & 1) != 0) {
            for (int col = 0; col < (width >> 1); col++) {
                int pos = yPos + (col << 1);
                writeYuvPixel(yData[pos], uData[cIdx], vData[cIdx], pos * 3, rgb);
                writeYuvPixel(yData[pos + 1], uData[cIdx], vData[cIdx], (pos + 1) * 3, rgb);
                cIdx++;
            }
            if ((width & 1) != 0) {
                int pos = yPos + (width - 1);
                writeYuvPixel(yData[pos], uData[cIdx], vData[cIdx], pos * 3, rgb);
            }
        }
    }
}
