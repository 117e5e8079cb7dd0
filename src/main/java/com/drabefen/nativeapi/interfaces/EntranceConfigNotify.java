/*
 * Callbacks for EntranceConfig.requestEntranceConfig: the address list on success, an error code
 * otherwise.
 */
package com.drabefen.nativeapi.interfaces;

public interface EntranceConfigNotify {

    /**
     * @param serverType platform type, "public" for the public cloud
     * @param addresses  server addresses separated by ';'
     */
    void onEntranceConfigRep(String serverType, String addresses);

    /**
     * EntranceConfig calls this with ERROR_NO_SERVER.
     */
    void onEntranceConfigFailed(int errorCode);
}
