/*
 * Declares a single ring operation published under the AppRingUtils class id.
 */
package com.zallavo.im.webSdk;

import com.zallavo.hermes.annotation.ClassId;

@ClassId("AppRingUtils")
public interface AppRingApi {
    void ring();
}
