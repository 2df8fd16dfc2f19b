package app.build;

/**
 * The environment a session is reported under. SessionUtils.getBuildType gives ALPHA for a
 * debuggable app, BETA for one not installed from a store and RELEASE otherwise; an app can set
 * PRD, PPRD or DEV in its UXConfig instead, and the session factory maps those to production,
 * staging and development.
 */
public enum DataRegion {
    ALPHA,
    BETA,
    RELEASE,
    PRD,
    PPRD,
    DEV
}
