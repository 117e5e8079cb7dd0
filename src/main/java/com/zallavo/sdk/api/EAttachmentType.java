/*
 * Four constants, EIMG to EFILE, with ordinals 0 to 3 in declaration order.
 */
package com.zallavo.sdk.api;

public enum EAttachmentType {
    EIMG,
    EAUDIO,
    EVIDEO,
    EFILE,
}
