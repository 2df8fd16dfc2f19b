package app.session;

import uxcam.playback.TimedQueue;

/**
 * The colour converters of ColorConverterTable, chosen by kind: 1 copies a picture into one of the
 * same format, 5 turns packed RGB (red, green, blue per pixel, as Sdk.bitmapToRgb fills it) into
 * full-range YUV 4:2:0 (YUV420J, what the H.264 encoder takes) and 6 into video-range YUV 4:2:0.
 * The other kinds are pairs that the recorder never converts.
 */
public final class MaskListener implements FrameConverter {
    public final int kind;

    public MaskListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void convert(TimedQueue source, TimedQueue destination) {
        switch (this.kind) {
            case 1: {
                int[][] from = (int[][]) source.elements;
                int[][] to = (int[][]) destination.elements;
                for (int i = 0; i < from.length; i++) {
                    System.arraycopy(from[i], 0, to[i], 0, Math.min(from[i].length, to[i].length));
                }
                return;
            }
            case 5:
                rgbToYuv420(source, destination, true);
                return;
            case 6:
                rgbToYuv420(source, destination, false);
                return;
            default:
                throw new UnsupportedOperationException("Colour conversion " + this.kind + " is not supported");
        }
    }

    /**
     * BT.601 weights in fixed point scaled by 1024. Each U and V sample is the average of its 2x2
     * block, so an odd last row or column adds to no chroma sample.
     */
    public static void rgbToYuv420(TimedQueue source, TimedQueue destination, boolean fullRange) {
        int[] rgb = ((int[][]) source.elements)[0];
        int[][] planes = (int[][]) destination.elements;
        int[] yPlane = planes[0];
        int[] uPlane = planes[1];
        int[] vPlane = planes[2];
        int width = destination.head;
        int height = destination.size;
        int chromaWidth = width >> 1;
        int chromaHeight = height >> 1;
        int[] uSum = new int[chromaWidth * chromaHeight];
        int[] vSum = new int[chromaWidth * chromaHeight];
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                int pos = row * width + col;
                int r = rgb[pos * 3];
                int g = rgb[pos * 3 + 1];
                int b = rgb[pos * 3 + 2];
                int y = (306 * r + 601 * g + 117 * b + 512) >> 10;
                int u = ((-173 * r - 339 * g + 512 * b + 512) >> 10) + 128;
                int v = ((512 * r - 429 * g - 83 * b + 512) >> 10) + 128;
                if (!fullRange) {
                    // Video range: Y in 16..235, U and V in 16..240.
                    y = 16 + ((y * 219 + 127) / 255);
                    u = 128 + (((u - 128) * 224) / 255);
                    v = 128 + (((v - 128) * 224) / 255);
                }
                yPlane[pos] = AppLifecycleEvent.clampToByte(y);
                int chromaRow = row >> 1;
                int chromaCol = col >> 1;
                if (chromaRow < chromaHeight && chromaCol < chromaWidth) {
                    uSum[chromaRow * chromaWidth + chromaCol] += u;
                    vSum[chromaRow * chromaWidth + chromaCol] += v;
                }
            }
        }
        for (int i = 0; i < uSum.length; i++) {
            uPlane[i] = AppLifecycleEvent.clampToByte((uSum[i] + 2) >> 2);
            vPlane[i] = AppLifecycleEvent.clampToByte((vSum[i] + 2) >> 2);
        }
    }
}
