// Stand-in: the settings binding of the log store that the first commit bundles (an outside
// library no registry here serves) under the invented package bindings: the settings and the
// lazily opened database a table reads them with; kind names the binding.
package bindings;

import kotlin.Lazy;
import messaging.MessageSettings;

public final class SettingsBinding {

    public final int kind;
    public final MessageSettings settings;
    public final Lazy<?> database;

    public SettingsBinding(int kind, MessageSettings settings, Lazy<?> database) {
        this.kind = kind;
        this.settings = settings;
        this.database = database;
    }
}
