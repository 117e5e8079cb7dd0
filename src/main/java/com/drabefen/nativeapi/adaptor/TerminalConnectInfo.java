/*
 * Holds the server address, port and link address a terminal connects with.
 */
package com.drabefen.nativeapi.adaptor;

import java.io.Serializable;

public class TerminalConnectInfo implements Serializable {
    public String serverAddress;
    public int serverPort;
    public String serverLinkAddress;
}
