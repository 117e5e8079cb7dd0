/*
 * Holds a server-addresses reply: a code and a list of groups, each pairing a server type with its
 * address URLs; any of these lists may be null when the reply lacks it.
 */
package com.drabefen.manager.model.configCenter;

import java.util.List;

/**
 * Reply of the server-addresses query: addresses grouped by server type.
 */
public class ServerAddressResponse {

    private int code;
    private List<AddressGroup> result;

    public int getCode() {
        return code;
    }

    public List<AddressGroup> getResult() {
        return result;
    }

    /**
     * One server type with its addresses, readable only through getters.
     */
    public static class AddressGroup {
        private String type;
        private List<Address> addresses;

        public String getType() {
            return type;
        }

        public List<Address> getAddresses() {
            return addresses;
        }
    }

    public static class Address {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
