package app.store;

/**
 * A resource opened on first use and closed with the store that opened it.
 */
public interface ResourceHandle {
    void close();
}
