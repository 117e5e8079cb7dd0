/*
 * Serving-side implementation of FunctionMsgSender. It hands incoming sends to MsgManager and
 * posts holders back over MPBus on "trans_msg_event", the topic FunctionServiceImpl listens on.
 * The constructor registers it as a listener and subscribes to MsgManager's holder stream.
 */
package com.zallavo.sdk.wrapper.function;

import android.annotation.SuppressLint;
import android.os.RemoteException;

import com.zallavo.sdk.interprocess.bradge.MPBus;
import com.zallavo.sdk.wrapper.function.model.FunctionInfo;
import com.zallavo.sdk.wrapper.msg.MsgManager;
import com.zallavo.sdk.wrapper.msg.TransMsgListener;

import io.reactivex.functions.Consumer;

public class RemoteFunctionService extends FunctionMsgSender.FunctionStub implements TransMsgListener {
    @SuppressLint("CheckResult")
    public RemoteFunctionService() {
        // Registering in the constructor means onTransMsg can be called as soon as an instance
        // exists.
        MsgManager.getInstance().addListener(RemoteFunctionService.this);
        MsgManager.getInstance().funcionsObserver().subscribe(new Consumer<FunctionInfoHolder>() {
            @Override
            public void accept(FunctionInfoHolder functionInfoHolder) throws Exception {
                //不输出新消息
                if (functionInfoHolder.isNewFuntion())
                    return;
                // Reached only for holders whose type is not NEW_FUNTION, for example
                // SEND_FUNTIONS_CALL_BACK ones.
                MPBus.get().post("trans_msg_event", functionInfoHolder);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
    }


    /**
     * 把传递出来的消息通过MPBus转发出去。
     *
     * @param functionInfoHolder 传递出来的消息队列Holder
     */
    @Override
    public void onTransMsg(FunctionInfoHolder functionInfoHolder) {
        // Unlike the stream subscribed in the constructor, this path posts every holder,
        // NEW_FUNTION ones included.
        MPBus.get().post("trans_msg_event", functionInfoHolder);
    }


    //通知Remote远端Service直接让APP发送功能消息。
    @Override
    public void sendFunctionMsg(FunctionInfo functionInfo,boolean handSendCallBack) throws RemoteException {
        // When reached through onTransact, this runs on a Binder thread. The FunctionInfo, which
        // may be null, and the flag are passed on unchanged.
        MsgManager.getInstance().sendTransMsg(functionInfo,handSendCallBack);
    }


}
