/*
 * Note record holding the pen model and the page orientation.
 */
package cn.renrador.model.entity.note;

/**
 * A note written with a pen.
 */
public class NoteEntity {
    /**
     * RobotDeviceType value of the pen it was written with.
     */
    private int deviceType;
    /**
     * Above 0 when the page lay sideways.
     */
    private int isHorizontal;

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    /**
     * Treated as a flag, not a boolean: any value above 0 means sideways.
     */
    public int getIsHorizontal() {
        return isHorizontal;
    }

    public void setIsHorizontal(int isHorizontal) {
        this.isHorizontal = isHorizontal;
    }
}
