/*
 * Parsed service-address answer: a list of typed entries, each with its address list.
 */
package com.drabefen.fastmeetingcloud.model.configCenter;

import java.util.List;

/**
 * The entrance server's answer: for each service type (ANALYSIS_POST_EVENT, OAUTH_GET_TOKEN,
 * INTERFACE_...), the addresses it can be reached at, best first.
 */
public class ServerAddressResultDto {
    private int resCode;
    /**
     * May be null if the answer omits it.
     */
    private List<Result> result;

    public int getResCode() {
        return resCode;
    }

    public List<Result> getResult() {
        return result;
    }

    public static class Result {
        private String type;
        /**
         * Kept in the server's order; null or empty when a type has no address.
         */
        private List<Address> addresses;

        public String getType() {
            return type;
        }

        public List<Address> getAddresses() {
            return addresses;
        }

        public static class Address {
            private String url;

            public String getUrl() {
                return url;
            }
        }
    }
}
