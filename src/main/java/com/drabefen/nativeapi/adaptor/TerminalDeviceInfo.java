/*
 * Identifies one terminal by ID and name, together with a user ID, a room ID and its server link
 * address.
 */
package com.drabefen.nativeapi.adaptor;

import java.io.Serializable;

public class TerminalDeviceInfo implements Serializable {
    public String terminalID;
    public long userID;
    public long roomID;
    public String terminalName;
    public String terminalLinkServerAddress;
}
