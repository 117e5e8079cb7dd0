/*
 * Callback that MsgManager calls with new function items from its bound sender.
 */
package com.zallavo.sdk.wrapper.msg;

import com.zallavo.sdk.wrapper.function.FunctionInfoHolder;

public interface TransMsgListener {
    void onTransMsg(FunctionInfoHolder functionInfoHolder);
}
