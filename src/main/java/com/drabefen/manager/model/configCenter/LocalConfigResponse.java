/*
 * Holds the code and ConfigLocalDto result of a local-features reply, readable only through
 * getters.
 */
package com.drabefen.manager.model.configCenter;

/**
 * Reply of the local-features query.
 */
public class LocalConfigResponse {

    private int code;
    private ConfigLocalDto result;

    public int getCode() {
        return code;
    }

    public ConfigLocalDto getResult() {
        return result;
    }
}
