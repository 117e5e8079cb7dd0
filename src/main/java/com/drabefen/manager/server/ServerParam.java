/*
 * Holds one saved server as a final address and port string pair, with equality that ignores
 * address case so repeated saves of the same server match.
 */
package com.drabefen.manager.server;

public class ServerParam {

    public final String serverAddress;

    public final String serverPort;

    /**
     * Neither value is checked here; a null address or port makes hashCode throw a
     * NullPointerException.
     */
    public ServerParam(String serverAddress, String serverPort) {
        this.serverAddress = serverAddress;
        this.serverPort = serverPort;
    }

    @Override
    public boolean equals(Object obj) {
        // The address is compared case-insensitively and the port exactly. ServerHelper relies on
        // this to find duplicates.
        if (obj instanceof ServerParam) {
            ServerParam tmp = (ServerParam) obj;
            if (serverAddress.equalsIgnoreCase(tmp.serverAddress) &&
                    serverPort.equals(tmp.serverPort)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Lowercasing the address keeps hashCode in step with equals, so "Host" and "host" with
        // port "1089" hash alike.
        return serverAddress.toLowerCase(java.util.Locale.ROOT).hashCode() + serverPort.hashCode();
    }

    @Override
    public String toString() {
        return "ServerParam{" +
                "mServerAddress='" + serverAddress + '\'' +
                ", mServerPort='" + serverPort + '\'' +
                '}';
    }
}
