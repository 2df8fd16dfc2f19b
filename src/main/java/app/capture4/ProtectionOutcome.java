/*
 * Base for protection outcomes, whose one shared query is the web view id.
 */
package app.capture4;

public abstract class ProtectionOutcome {
    public abstract int getWebViewId();
}
