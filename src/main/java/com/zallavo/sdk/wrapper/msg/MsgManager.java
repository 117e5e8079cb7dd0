/*
 * Singleton that relays command messages through a bound TransMsgSender. bindSender must run
 * before funcionsObserver, rxFuncSendTransMsg or sendTransMsg, because each of them calls the
 * sender. After binding, every item from the sender's stream is logged. Items marked as a new
 * function are then passed to the registered listeners in the order they were added.
 */
package com.zallavo.sdk.wrapper.msg;

import com.zallavo.libs.utils.AppContext;
import com.zallavo.libs.utils.Logger;
import com.zallavo.libs.utils.ProcessUtils;
import com.zallavo.sdk.wrapper.function.FunctionInfoHolder;
import com.zallavo.sdk.wrapper.function.FunctionService;
import com.zallavo.sdk.wrapper.function.model.FunctionInfo;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MsgManager implements FunctionService {
    public static final int CMD_SEND_TRANS = 1004;
    public static final int CMD_RECV_TRANS = 1005;
    public static final long DEFAULT_TRANS_ID = 1;
    private TransMsgSender transMsgSender;
    /**
     * Synchronized so listeners can be added or removed from any thread.
     */
    private List<TransMsgListener> listeners = Collections.synchronizedList(new ArrayList<TransMsgListener>());

    public static MsgManager INSTANCE = new MsgManager();

    public static MsgManager getInstance() {
        return INSTANCE;
    }

    public void bindSender(TransMsgSender transMsgSender) {
        this.transMsgSender = transMsgSender;
        transMsgSender.funcionsObserver().subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Each item from the stream is cast to FunctionInfoHolder.
                FunctionInfoHolder functionInfoHolder = (FunctionInfoHolder) o;
                Logger.logDebug("TransMsgManager", "收到透传 cmd =" + functionInfoHolder.getFunctionInfo().getProtocol()
                        + " " + ProcessUtils.getProcessName(AppContext.context, android.os.Process.myPid()));
                // Items that are not new are only logged and reach no listener.
                if (functionInfoHolder.isNewFuntion()) {
                    dispatchToListeners(functionInfoHolder);
                }
            }
        });
    }

    private void dispatchToListeners(FunctionInfoHolder functionInfoHolder) {
        // One try covers the whole loop, so an exception from one listener is printed and the
        // listeners after it are skipped for that item.
        try {
            // Iterating a copy lets a listener add or remove listeners during dispatch without a
            // ConcurrentModificationException on the shared list.
            for (TransMsgListener function : new ArrayList<TransMsgListener>(listeners)) {
                function.onTransMsg(functionInfoHolder);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addListener(TransMsgListener function) {
        // The contains check stops the same listener being registered twice.
        if (!listeners.contains(function)) {
            listeners.add(function);
        }
    }

    public void removeListener(TransMsgListener function) {
        listeners.remove(function);
    }

    public Observable<FunctionInfoHolder> funcionsObserver() {
        return transMsgSender.funcionsObserver();
    }

    @Override
    public Observable<Boolean> rxFuncSendTransMsg(FunctionInfo functionInfo, boolean hasResult) {
        // Each reply from the sender is reduced to its success flag.
        return transMsgSender.rxSendTransMsg(functionInfo, hasResult).map(new Function<FunctionInfoHolder, Boolean>() {
            @Override
            public Boolean apply(FunctionInfoHolder functionInfoHolder) throws Exception {
                return functionInfoHolder.getFunctionInfo().isSuccess();
            }
        });
    }

    public void sendTransMsg(FunctionInfo functionInfo, boolean hasResult) {
        // A trans id of 0 counts as unset and is replaced with the current time in milliseconds.
        if (functionInfo.getTransId() == 0) {
            functionInfo.setTransId(System.currentTimeMillis());
        }
        transMsgSender.sendTransMsg(functionInfo, hasResult);
    }

}
