package app.runner;

import android.content.Context;
import android.media.AudioManager;

import java.util.Locale;

/**
 * Small platform steps of the media code: country codes as the bandwidth estimates key them, and
 * the audio service.
 */
public final class PlatformUtils {

    private PlatformUtils() {
    }

    /** The country code in upper case, as the root locale writes it; null stays null. */
    public static String normalizeCountryCode(String countryCode) {
        return countryCode == null ? null : countryCode.toUpperCase(Locale.ROOT);
    }

    public static AudioManager getAudioManager(Context context) {
        return (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }
}
