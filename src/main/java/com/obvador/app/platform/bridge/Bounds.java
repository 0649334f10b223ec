/*
 * Holds the four int edges of a rectangle as final fields. The constructor stores them as given,
 * with no check that left ≤ right or top ≤ bottom.
 */
package com.obvador.app.platform.bridge;

public final class Bounds {
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public Bounds(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
