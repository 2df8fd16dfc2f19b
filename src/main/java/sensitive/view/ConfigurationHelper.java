/*
 * Returns the layout direction of a given Configuration unchanged, as a static helper.
 */
package sensitive.view;

import android.content.res.Configuration;

public abstract class ConfigurationHelper {
    public static int getLayoutDirection(Configuration configuration) {
        return configuration.getLayoutDirection();
    }
}
