/*
 * Abstract base whose subclasses supply a title string and a subtitle string.
 */
package app.session;

public abstract class LabelSource {
    public abstract String getTitle();

    public abstract String getSubtitle();
}
