/*
 * Lifecycle events an extension service receives, alongside the message callback it gets from
 * TransMsgListener.
 */
package com.zallavo.sdk.wrapper.outExt;

import com.zallavo.sdk.wrapper.msg.TransMsgListener;

public interface IServiceLifeCycle extends TransMsgListener {
    void bindMPEvent();

    void onLoadData();

    void onLoginOver(boolean isSuccess);

    void onLogout();
}
