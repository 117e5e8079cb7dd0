/*
 * Process-wide holder of the terminal server's connect info and this device's info;
 * TerminalOnlineServer reads the connect info when it connects. Every accessor is synchronized on
 * the singleton, so a reader sees either the old value or the new one. init sets both fields
 * together.
 */
package com.drabefen.nativeapi.interfaces;

import com.drabefen.nativeapi.adaptor.TerminalConnectInfo;
import com.drabefen.nativeapi.adaptor.TerminalDeviceInfo;

/**
 * What the terminal server connection uses: where to connect, and the device to report.
 */
public class TerminalOnlineDataContainer {

    private static final TerminalOnlineDataContainer instance = new TerminalOnlineDataContainer();

    /**
     * Null until init or setTerminalConnectInfo; while it is null, TerminalOnlineServer reports a
     * failed session.
     */
    private TerminalConnectInfo connectInfo;
    private TerminalDeviceInfo deviceInfo;

    private TerminalOnlineDataContainer() {
    }

    public static TerminalOnlineDataContainer getInstance() {
        return instance;
    }

    /** Starts over with this connect info and no device info. */
    public synchronized void init(TerminalConnectInfo connectInfo) {
        this.connectInfo = connectInfo;
        this.deviceInfo = null;
    }

    public synchronized void setTerminalConnectInfo(TerminalConnectInfo connectInfo) {
        this.connectInfo = connectInfo;
    }

    public synchronized TerminalConnectInfo getTerminalConnectInfo() {
        return connectInfo;
    }

    public synchronized void setTerminalDeviceInfo(TerminalDeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    /** Null until set. */
    public synchronized TerminalDeviceInfo getTerminalDeviceInfo() {
        return deviceInfo;
    }
}
