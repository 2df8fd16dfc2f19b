/*
 * Builds a two-level lookup once, at class load: the outer map is keyed by source PixelFormat,
 * each inner map by target PixelFormat, and the value is the converter object for that pair.
 * Callers look up the source map and then the target; a pair with no entry, such as YUV444 to
 * YUV422, yields null from the inner get.
 */
package app.session;

import java.util.HashMap;

public abstract class ColorConverterTable {
    /**
     * Raw HashMap, so inner maps and converters come back as Object and the caller must cast them.
     */
    public static final HashMap converterTable;

    static {
        // Every source map, this one included, maps its own format to MaskListener(1).
        HashMap rgb = new HashMap();
        rgb.put(PixelFormat.RGB, new MaskListener(1));
        rgb.put(PixelFormat.YUV420, new MaskListener(6));
        rgb.put(PixelFormat.YUV420J, new MaskListener(5));
        rgb.put(PixelFormat.YUV422, new ParameterizedConverter(0, 2));
        rgb.put(PixelFormat.YUV422_10, new ParameterizedConverter(2, 2));
        converterTable = new HashMap();
        converterTable.put(PixelFormat.RGB, rgb);
        HashMap yuv420 = new HashMap();
        yuv420.put(PixelFormat.YUV420, new MaskListener(1));
        yuv420.put(PixelFormat.RGB, new MaskListener(3));
        yuv420.put(PixelFormat.YUV422, new MaskListener(4));
        yuv420.put(PixelFormat.YUV422_10, new MaskListener(4));
        converterTable.put(PixelFormat.YUV420, yuv420);
        HashMap yuv422 = new HashMap();
        yuv422.put(PixelFormat.YUV422, new MaskListener(1));
        // For ParameterizedConverter, the _10 sources use first argument 2 where their 8-bit
        // counterparts use 0, with the same second argument for the same target; for example,
        // YUV422 and YUV422_10 to RGB are (0, 3) and (2, 3).
        yuv422.put(PixelFormat.RGB, new ParameterizedConverter(0, 3));
        yuv422.put(PixelFormat.YUV420, new ParameterizedConverter(0, 4));
        yuv422.put(PixelFormat.YUV420J, new ConverterOption(0));
        converterTable.put(PixelFormat.YUV422, yuv422);
        HashMap yuv4222 = new HashMap();
        yuv4222.put(PixelFormat.YUV422_10, new MaskListener(1));
        yuv4222.put(PixelFormat.RGB, new ParameterizedConverter(2, 3));
        yuv4222.put(PixelFormat.YUV420, new ParameterizedConverter(2, 4));
        yuv4222.put(PixelFormat.YUV420J, new ConverterOption(2));
        converterTable.put(PixelFormat.YUV422_10, yuv4222);
        HashMap yuv444 = new HashMap();
        yuv444.put(PixelFormat.YUV444, new MaskListener(1));
        yuv444.put(PixelFormat.RGB, new ParameterizedConverter(0, 0));
        yuv444.put(PixelFormat.YUV420, new ParameterizedConverter(0, 1));
        converterTable.put(PixelFormat.YUV444, yuv444);
        HashMap yuv4442 = new HashMap();
        yuv4442.put(PixelFormat.YUV444_10, new MaskListener(1));
        yuv4442.put(PixelFormat.RGB, new ParameterizedConverter(2, 0));
        yuv4442.put(PixelFormat.YUV420, new ParameterizedConverter(2, 1));
        converterTable.put(PixelFormat.YUV444_10, yuv4442);
        HashMap yuv420j = new HashMap();
        yuv420j.put(PixelFormat.YUV420J, new MaskListener(1));
        // The only pair served by Yuv420ToRgbConverter.
        yuv420j.put(PixelFormat.RGB, new Yuv420ToRgbConverter());
        yuv420j.put(PixelFormat.YUV420, new MaskListener(2));
        converterTable.put(PixelFormat.YUV420J, yuv420j);
        HashMap yuv422j = new HashMap();
        yuv422j.put(PixelFormat.YUV422J, new MaskListener(1));
        yuv422j.put(PixelFormat.RGB, new MaskListener(7));
        yuv422j.put(PixelFormat.YUV420, new MaskListener(8));
        // Same arguments as the YUV422 to YUV420 entry, just as YUV444J to YUV420J below matches
        // YUV444 to YUV420.
        yuv422j.put(PixelFormat.YUV420J, new ParameterizedConverter(0, 4));
        converterTable.put(PixelFormat.YUV422J, yuv422j);
        HashMap yuv444j = new HashMap();
        yuv444j.put(PixelFormat.YUV444J, new MaskListener(1));
        yuv444j.put(PixelFormat.RGB, new MaskListener(9));
        yuv444j.put(PixelFormat.YUV420, new MaskListener(0));
        yuv444j.put(PixelFormat.YUV420J, new ParameterizedConverter(0, 1));
        converterTable.put(PixelFormat.YUV444J, yuv444j);
    }
}
