/*
 * Box with no header, for subclasses that build a Box without a BoxHeader.
 */
package app.session;

public abstract class EmptyBox extends Box {
    protected EmptyBox() {
        super(null);
    }
}
