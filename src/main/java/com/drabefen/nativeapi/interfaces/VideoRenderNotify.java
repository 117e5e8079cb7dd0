/*
 * Callback with a single method that receives a user id and a render id.
 */
package com.drabefen.nativeapi.interfaces;

public interface VideoRenderNotify {

    void onVideoRenderNotify(long userID, long renderID);
}
