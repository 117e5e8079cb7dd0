package com.zallavo.commonData;

/**
 * Values shared inside one process.
 */
public class CommonData {
    /**
     * Tag of the service process's session, "core-" and the logged-in uid.
     */
    public static String coreTag = "";
}
