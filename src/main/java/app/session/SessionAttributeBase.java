/*
 * Abstract Box subclass that passes null to Box's constructor and adds nothing else.
 */
package app.session;

public abstract class SessionAttributeBase extends Box {


    protected SessionAttributeBase() {
        super(null);
    }
}
