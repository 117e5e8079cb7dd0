/*
 * Formats pen addresses for display through one static method that keeps no state.
 */
package cn.renrador.pen.utils;

/**
 * Display helpers for pens.
 */
public class AddressUtils {

    /**
     * A Bluetooth address as shown to the user: upper case without separators
     * ("c0:1a:2b:3c:4d:5e" gives "C01A2B3C4D5E"); empty for null.
     */
    public static String formatAddress(String address) {
        if (address == null) {
            return "";
        }
        // Dashes are removed as well as colons, so "c0-1a-2b-3c-4d-5e" also gives "C01A2B3C4D5E".
        return address.replace(":", "").replace("-", "").toUpperCase();
    }
}
