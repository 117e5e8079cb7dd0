/*
 * Transport that MsgManager wraps: a stream of incoming function items, a reactive send and a send
 * that returns nothing.
 */
package com.zallavo.sdk.wrapper.msg;

import com.zallavo.sdk.wrapper.function.FunctionInfoHolder;
import com.zallavo.sdk.wrapper.function.model.FunctionInfo;

import io.reactivex.Observable;

public interface TransMsgSender {

    Observable<FunctionInfoHolder> funcionsObserver();

    Observable<FunctionInfoHolder> rxSendTransMsg(FunctionInfo functionInfo, boolean hasResult);

    void sendTransMsg(FunctionInfo functionInfo, boolean hasResult);
}
