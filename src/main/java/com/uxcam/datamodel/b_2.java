package com.uxcam.datamodel;

/**
 * A point of two coordinates, a and b, starting at the origin.
 */
public final class b_2 {
    public double a;
    public double b;

    public b_2() {
    }
}
