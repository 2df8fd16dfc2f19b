/*
 * Bridges Android locale settings to a channel: the constructor stores a new f built from this
 * helper in the channel's J field, parseLocale turns a language tag into a Locale, and sendLocale
 * sends a configuration's locales under "setLocale" as a flat string list.
 */
package locale;

import N0.d_2;

import P.f;

import P6.s_2;

import android.content.Context;
import android.content.res.Configuration;
import android.os.LocaleList;

import java.util.ArrayList;
import java.util.Locale;

public final class LocaleHelper {
    public final Context context;
    public final d_2 channel;

    public LocaleHelper(Context context, d_2 channel) {
        this.context = context;
        this.channel = channel;
        channel.J = new f(this);
    }

    /**
     * Builds a Locale from the language, an optional script and an optional region, for example
     * "zh_Hant_TW" gives language zh, script Hant and region TW; other subtags are ignored.
     */
    public static Locale parseLocale(String languageTag) {
        Locale.Builder builder = new Locale.Builder();
        // Underscores become hyphens, so "en_US" and "en-US" parse the same way.
        String[] subtags = languageTag.replace('_', '-').split("-");
        builder.setLanguage(subtags[0]);
        int offset = 1;
        // Only a four-character second subtag counts as a script, and it moves the region check to
        // the third subtag.
        if (subtags.length > 1 && subtags[1].length() == 4) {
            builder.setScript(subtags[1]);
            offset = 2;
        }
        // A two- or three-character subtag at that position becomes the region, as with "US" in
        // "en-US" or "419" in "es-419".
        if (subtags.length > offset && subtags[offset].length() >= 2 && subtags[offset].length() <= 3) {
            builder.setRegion(subtags[offset]);
        }
        return builder.build();
    }

    /**
     * Sends the locales in list order; two locales give eight strings, and a locale without a
     * country still takes its slot.
     */
    public final void sendLocale(Configuration configuration) {
        ArrayList<Locale> locales = new ArrayList<>();
        LocaleList localeList = configuration.getLocales();
        int size = localeList.size();
        for (int i = 0; i < size; i++) {
            locales.add(localeList.get(i));
        }
        // Each locale is sent as four entries: language, country, script, variant.
        ArrayList<String> data = new ArrayList<>();
        for (Locale locale : locales) {
            data.add(locale.getLanguage());
            data.add(locale.getCountry());
            data.add(locale.getScript());
            data.add(locale.getVariant());
        }
        ((s_2) channel.y).a("setLocale", data, null);
    }
}
