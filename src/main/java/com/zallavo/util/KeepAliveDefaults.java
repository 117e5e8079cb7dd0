/*
 * Holds network timeout values in milliseconds; the eight non-final ones can be reassigned at
 * runtime, while the final ones stay fixed at 30 or 60 seconds.
 */
package com.zallavo.util;

public class KeepAliveDefaults {

    public static int CONNECT_TIMEOUT = 30 * 1000;
    public static int PING_TIMEOUT = 15 * 1000;
    public static int SEND_TIMEOUT = 30 * 1000;
    public static int RECEIVE_TIMEOUT = 30 * 1000;
    public static int HEARTBEAT_TIMEOUT = 8 * 1000;
    public static int RETRY_TIMEOUT = 8 * 1000;
    public static int ACK_TIMEOUT = 10 * 1000;
    public static int POLL_TIMEOUT = 4 * 1000;

    public static final int MAX_TIMEOUT = 60*1000;

    public static final int DEFAULT_CONNECT_TIMEOUT = 30*1000;
    public static final int DEFAULT_READ_TIMEOUT = 60*1000;
    public static final int  LONG_TIMEOUT = 60*1000;

}
