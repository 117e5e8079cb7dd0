/*
 * Lists the kinds of network that NetStatusMonitor reports.
 */
package com.zallavo.libs.utils;

/**
 * The kind of network the device is on. toString gives the name without the underscore that the
 * generation names need ("4g").
 */
public enum NetStatusEnum {
    none, unknow, wifi, _2g, _3g, _4g;

    @Override
    public String toString() {
        // "_4g" prints as "4g", and names without the underscore, such as "wifi", stay as they
        // are.
        return name().startsWith("_") ? name().substring(1) : name();
    }
}
