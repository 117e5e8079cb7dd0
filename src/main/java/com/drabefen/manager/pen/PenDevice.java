package com.drabefen.manager.pen;

/**
 * [蓝牙设备]
 */

public class PenDevice {

    /**
     * Plain holder for a pen's name, address and status: 0 for a pen found by a scan, 6 for the
     * connected pen.
     */
    private String name;
    private String address;
    private int status;

    public PenDevice(String name, String address, int status) {
        this.name = name;
        this.address = address;
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
