package app.session;

/**
 * Backend-specific options of a VideoSessionConfig. Two configs share options only when they hold
 * the same instance.
 */
public final class EncoderOptions {
}
