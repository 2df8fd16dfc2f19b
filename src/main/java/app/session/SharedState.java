/*
 * Holds one static ReentrantLock and a volatile ResultSink reference for shared use.
 */
package app.session;

import java.util.concurrent.locks.ReentrantLock;

import results.ResultSink;

public abstract class SharedState {
    public static final ReentrantLock lock = new ReentrantLock();
    public static volatile ResultSink sink;
}
