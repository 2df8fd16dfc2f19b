/*
 * Abstract Box subclass that hands Box a null header.
 */
package app.session;

public abstract class BaseBox extends Box {
    protected BaseBox() {
        super(null);
    }
}
