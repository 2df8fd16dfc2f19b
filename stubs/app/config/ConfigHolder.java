// Stand-in: the BrimeLio client (an outside SDK the first commit bundles, no registry here serves
// it) under the invented name app.config.ConfigHolder, as far as its session-replay gate goes: the
// config's settings and the replay integration, if one is installed.
package app.config;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ConfigHolder {

    public final Config config;
    /** the replay integration; null when none is installed */
    public Integration integration;

    public ConfigHolder(Config config) {
        this.config = config;
    }

    public static final class Config {
        public final Settings settings = new Settings();
    }

    public static final class Settings {
        /** whether session replay is switched on */
        public boolean enabled;
    }

    /** The replay integration's state. */
    public static final class Integration {
        public final AtomicBoolean running = new AtomicBoolean(false);
        public boolean active;
        public boolean paused;
    }
}
