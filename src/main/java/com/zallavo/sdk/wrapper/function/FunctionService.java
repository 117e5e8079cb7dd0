/*
 * Reactive entry point for sending a FunctionInfo as a pass-through message and learning whether
 * the send succeeded.
 */
package com.zallavo.sdk.wrapper.function;

import android.support.annotation.Keep;

import com.zallavo.sdk.wrapper.function.model.FunctionInfo;

import io.reactivex.Observable;

@Keep
public interface FunctionService {

    /**
     * 发送透传的状态消息,通常是发送一条透传消息的逻辑。
     *
     * @param info
     * @return Observable<Boolean> 是否发送成功。
     */
    Observable<Boolean> rxFuncSendTransMsg(FunctionInfo info, boolean handSendCallBack);
}
