/*
 * Abstract Box subclass whose only constructor hands null to Box.
 */
package app.session;

public abstract class AbstractNoOpEvent extends Box {
    protected AbstractNoOpEvent() {
        super(null);
    }
}
