/*
 * Immutable pen position together with the page size it was measured against; it scales to any
 * surface by ratio.
 */
package cn.renrador.model;

/**
 * A pen position on its page, scaled onto a drawing surface by getScaledX and getScaledY.
 */
public class PenPoint {
    private final int x;
    private final int y;
    private final int width;
    private final int height;
    private final byte state;

    private PenPoint(int x, int y, int width, int height, byte state) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.state = state;
    }

    /**
     * A position at x, y on a page of width by height, with the pen status.
     */
    public static PenPoint obtain(int x, int y, int width, int height, byte state) {
        // Returns a new instance on every call.
        return new PenPoint(x, y, width, height, state);
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    /**
     * x on a surface targetWidth wide.
     */
    public float getScaledX(float targetWidth) {
        // Computed in float: x=500 on a page 1000 wide, onto 360, gives 180.0. A width of 0 gives
        // infinity, or NaN when x is also 0.
        return x * targetWidth / width;
    }

    /**
     * y on a surface targetHeight high.
     */
    public float getScaledY(float targetHeight) {
        // Same ratio scaling as getScaledX, using the page height.
        return y * targetHeight / height;
    }
}
