/*
 * Mutable x, y pair of float coordinates for a stroke point.
 */
package cn.renrador.model.entity.note;

/**
 * One point of a stroke, in the pen's units.
 */
public class PointEntity {
    private float x;
    private float y;

    public PointEntity(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }
}
