package locale;

import static org.junit.Assert.assertEquals;

import java.util.Locale;

import org.junit.Test;

public class LocaleHelperTest {

    @Test
    public void parsesLanguageScriptAndRegionWithEitherSeparator() {
        Locale traditional = LocaleHelper.parseLocale("zh_Hant_TW");
        assertEquals("zh", traditional.getLanguage());
        assertEquals("Hant", traditional.getScript());
        assertEquals("TW", traditional.getCountry());

        assertEquals("419", LocaleHelper.parseLocale("es-419").getCountry());
        // A subtag of another length is no region.
        assertEquals("", LocaleHelper.parseLocale("en-POSIX").getCountry());
    }
}
