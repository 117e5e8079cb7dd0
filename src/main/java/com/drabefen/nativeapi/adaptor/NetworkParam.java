/*
 * Holds network options: a server port with a flag to use it, UDP port reuse, proxy use and
 * address, MTU, QoS and login IP preference.
 */
package com.drabefen.nativeapi.adaptor;

import java.io.Serializable;

public class NetworkParam implements Serializable {
    public boolean setServerPort;
    public long serverPort;
    public boolean reuseUdpPort;
    public boolean userProxy;
    public long mtu;
    public boolean enableQos;
    public boolean preferLoginIP;
    public String proxyAddr;
}
