package config;

/**
 * Process-wide SDK settings that the session lifecycle switches at run time. shortBreak.enabled is
 * on while a short-break window is armed: the app went to the background with a short-break delay
 * set, and screenshots wait until it is back.
 */
public final class SdkConfig {
    public static final SdkConfig instance = new SdkConfig();

    public final ShortBreak shortBreak = new ShortBreak();

    public static final class ShortBreak {
        public volatile boolean enabled;
    }
}
