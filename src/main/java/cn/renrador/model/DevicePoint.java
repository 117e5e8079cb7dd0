/*
 * Holds a written point and maps it into upright coordinates on the shared writing area. When the
 * page lay sideways, the axes are swapped and x is mirrored.
 */
package cn.renrador.model;

import cn.renrador.pen.model.RobotDeviceType;

/**
 * A point of a note with what is needed to bring it into the pen's coordinates: the model it was
 * written with and whether the page lay sideways. All models share one writing area
 * (RobotDeviceType.PAPER_WIDTH x PAPER_HEIGHT).
 */
public class DevicePoint {
    private int deviceType;
    /**
     * Defaults to false, so a point with no orientation set is returned unchanged.
     */
    private boolean horizontal;
    private float x;
    private float y;

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setHorizontal(boolean horizontal) {
        this.horizontal = horizontal;
    }

    public void setX(float x) {
        this.x = x;
    }

    public void setY(float y) {
        this.y = y;
    }

    /**
     * On a page turned sideways x runs along the pen's y axis and y against its x axis; an
     * upright page needs no change.
     */
    public float getConvertedX() {
        // Example: sideways point x=100, y=30 becomes converted x = PAPER_WIDTH - 30 and converted
        // y = 100.
        return horizontal ? RobotDeviceType.PAPER_WIDTH - y : x;
    }

    public float getConvertedY() {
        return horizontal ? x : y;
    }
}
