/*
 * Names one user by ID, display name and type, as ChatMsgInfo holds for each side.
 */
package com.drabefen.nativeapi.adaptor;

import java.io.Serializable;

public class ChatProxyUser implements Serializable {
    public long userId;
    public String displayName;
    public long userType;
}
