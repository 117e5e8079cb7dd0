/*
 * Records a private talk: the acting user, the target user, the user whose state it reports, and
 * that state.
 */
package com.drabefen.nativeapi.adaptor;

import java.io.Serializable;

public class PrivateTalkInfo implements Serializable {
    public long optUserID;
    public long dstUserID;
    public long stateUserID;
    public int privateTalkState;
}
