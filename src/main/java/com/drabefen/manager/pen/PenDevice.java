/*
 * Holds a Bluetooth pen's name and address, fixed at construction, plus a battery level that
 * setBattery can update later.
 */
package com.drabefen.manager.pen;

/**
 * [蓝牙设备]
 */

public class PenDevice {

    private String name;
    private String address;
    private int battery;

    public PenDevice(String name, String address, int battery) {
        this.name = name;
        this.address = address;
        this.battery = battery;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public int getBattery() {
        return battery;
    }

    public void setBattery(int battery) {
        this.battery = battery;
    }
}
