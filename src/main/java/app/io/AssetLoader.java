package app.io;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

/**
 * Reads text bundled in the app's assets.
 */
public final class AssetLoader {
    private AssetLoader() {
    }

    /** The rest of the reader's text; the caller closes the reader. */
    public static String readText(Reader reader) throws IOException {
        StringBuilder text = new StringBuilder();
        char[] buffer = new char[8192];
        int count;
        while ((count = reader.read(buffer)) >= 0) {
            text.append(buffer, 0, count);
        }
        return text.toString();
    }

    /** The whole asset at path, read as UTF-8. */
    public static String readAsset(Context context, String path) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(path), StandardCharsets.UTF_8), 8192);
        try {
            return readText(reader);
        } finally {
            reader.close();
        }
    }
}
