/*
 * Empty marker interface with no methods, implemented here by ExtMultiServiceImpl.
 */
package com.zallavo.sdk.wrapper.outExt;

public interface ExtMarker {
}
