/*
 * Two distinct marker instances of ViewTree, told apart only by identity.
 */
package app.pagelayout;

import views.ViewTree;

public final class Sentinel extends ViewTree {
    public static final Sentinel first = new Sentinel();
    public static final Sentinel second = new Sentinel();
}
