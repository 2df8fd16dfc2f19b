package app.views;

import java.util.ArrayList;

/**
 * Views gathered across several passes; each pass appends what it found.
 */
public final class ViewCollection {
    public final ArrayList views = new ArrayList();
}
