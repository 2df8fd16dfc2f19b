package app.analytics;

/**
 * Who the analytics events are recorded for: the distinct id, blank while nobody is identified.
 */
public interface Identity {
    String getDistinctId();
}
