/*
 * Callbacks of an update check: failure with a reason code, no update needed, or an update offer.
 */
package com.drabefen.nativeapi.interfaces;

public interface ClientUpdateNotify {

    void onCheckUpdateFail(int reason);

    void onNotNeedUpdate();

    void onNeedUpdate(boolean mustUpdate, String upgradeVersion, String[] downloadUrls);
}
