/*
 * Converts between enum constants and positions: the conversation-type helpers return the constant
 * with the same ordinal, and content types are looked up by position.
 */
package com.zallavo.sdk.wrapper.msg;

import com.zallavo.sdk.api.EConvType;
import com.zallavo.sdk.api.EMsgContentType;

public class MsgContentTypes {
    public static EConvType copyConvType(EConvType convType) {
        if (convType == null) {
            return null;
        }
        EConvType[] convTypes = EConvType.values();
        // Indexing values() by a constant's own ordinal yields that same constant, because enum
        // constants are singletons.
        return convTypes[convType.ordinal()];
    }

    public static EConvType cloneConvType(EConvType convType) {
        if (convType == null) {
            return null;
        }
        EConvType[] convTypes = EConvType.values();
        return convTypes[convType.ordinal()];
    }

    public static EMsgContentType msgContentTypeOf(int contentType) {
        // Codes at or past the constant count fall back to MSG_TYPE_UNKNOW.
        if (contentType < EMsgContentType.values().length) {
            return EMsgContentType.values()[contentType];
        }
        return EMsgContentType.MSG_TYPE_UNKNOW;
    }
}
