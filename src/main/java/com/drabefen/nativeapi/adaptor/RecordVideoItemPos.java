/*
 * Assigns a byte position to one user's media, named by user ID and byte media ID.
 */
package com.drabefen.nativeapi.adaptor;

import java.io.Serializable;

public class RecordVideoItemPos implements Serializable {
    public long userID;
    public byte mediaID;
    public byte pos;
}
