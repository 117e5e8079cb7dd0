package cn.renrador.model;

/**
 * A pen position on its page, scaled onto a drawing surface by f and g.
 */
public class a_2 {
    private final int x;
    private final int y;
    private final int width;
    private final int height;
    private final byte state;

    private a_2(int x, int y, int width, int height, byte state) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.state = state;
    }

    /**
     * A position at x, y on a page of width by height, with the pen status.
     */
    public static a_2 a(int x, int y, int width, int height, byte state) {
        return new a_2(x, y, width, height, state);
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
    public float f(float targetWidth) {
        return x * targetWidth / width;
    }

    /**
     * y on a surface targetHeight high.
     */
    public float g(float targetHeight) {
        return y * targetHeight / height;
    }
}
