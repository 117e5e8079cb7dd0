/*
 * Callback run by InitRegistry.onInit, which ExtAidlService triggers on construction.
 */
package com.zallavo.sdk.wrapper.outExt;

public interface InitCallback {
    void onInit();

}
