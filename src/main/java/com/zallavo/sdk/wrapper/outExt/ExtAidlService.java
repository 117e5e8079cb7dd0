/*
 * Binder object whose construction triggers InitRegistry's registered init callbacks.
 */
package com.zallavo.sdk.wrapper.outExt;

public class ExtAidlService extends ExtAidl.Stub {
    public ExtAidlService() {
        super();
        InitRegistry.getInstance().onInit();
    }
}
