/*
 * Abstract Box subclass whose only member passes null to Box's constructor.
 */
package app.session;

public abstract class BaseSessionEvent2 extends Box {

    protected BaseSessionEvent2() {
        super(null);
    }
}
