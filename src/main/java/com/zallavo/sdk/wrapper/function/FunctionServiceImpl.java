/*
 * Client-side service that sends FunctionInfo messages to the remote process and matches the
 * replies that come back on the cross-process bus. bindMPEvent feeds "trans_msg_event" holders
 * into a relay and registers this object as MsgManager's sender. A send resolves the
 * FunctionMsgSender binder through service() and makes the call. It then pairs the call with relay
 * holders whose first FunctionInfo carries the same transId. Every caller shares the relay, so
 * each pending send filters its own replies out of it.
 */
package com.zallavo.sdk.wrapper.function;

import android.os.IBinder;
import android.os.RemoteException;

import com.jakewharton.rxrelay2.PublishRelay;
import com.zallavo.sdk.KKSdk;
import com.zallavo.sdk.interprocess.bradge.MPBus;
import com.zallavo.sdk.wrapper.BaseService;
import com.zallavo.sdk.wrapper.function.model.FunctionInfo;
import com.zallavo.sdk.wrapper.msg.MsgManager;
import com.zallavo.sdk.wrapper.msg.TransMsgSender;
import com.zallavo.util.ErrorConsumer;

import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.Observable;

public class FunctionServiceImpl extends BaseService implements FunctionService, TransMsgSender {

    /**
     * PublishRelay passes on only items that arrive after a subscriber attaches, so a reply posted
     * before rxSendTransMsg is subscribed is not seen by it.
     */
    PublishRelay<FunctionInfoHolder> funcionsRelay = PublishRelay.create();


    @Override
    protected void bindMPEvent() {
        // The relay takes bus items as a Consumer. Bus errors go to ErrorConsumer instead, because
        // a relay accepts only values.
        MPBus.get()
                .toObservable("trans_msg_event", FunctionInfoHolder.class)
                .filter(new Predicate<FunctionInfoHolder>() {
                    @Override
                    public boolean test(FunctionInfoHolder functionInfoHolder) throws Exception {
                        return true;
                    }
                })
                .subscribe(funcionsRelay, new ErrorConsumer("FunctionServiceImpl"));
        MsgManager.getInstance().bindSender(this);
    }

    @Override
    public Observable<Boolean> rxFuncSendTransMsg(FunctionInfo info, final boolean handSendCallBack) {

        return rxSendTransMsg(info,handSendCallBack).map(new Function<FunctionInfoHolder, Boolean>() {
            @Override
            public Boolean apply(FunctionInfoHolder functionInfoHolder) throws Exception {
                // Reduces each matching holder to isSuccess of its first FunctionInfo, so one
                // Boolean is emitted per matched reply.
                return functionInfoHolder.getFunctionInfo().isSuccess();
            }
        });
    }

    /**
     * 发送透传的状态消息,通常是发送一条透传消息的逻辑。
     *
     * @param info
     * @return 与该消息transId对应的回调
     */
    @Override
    public Observable<FunctionInfoHolder> rxSendTransMsg(final FunctionInfo info, final boolean handSendCallBack) {
        // The send runs inside map, so it happens only when the returned Observable is subscribed,
        // after the transId below is set. It emits true even when the call throws RemoteException,
        // which is only printed.
        Observable<Boolean> sendResult = service().map(new Function<FunctionMsgSender, Boolean>() {
            @Override
            public Boolean apply(FunctionMsgSender sender) throws Exception {
                try {
                    sender.sendFunctionMsg(info, handSendCallBack);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                return true;
            }
        });

        // A transId of 0 is replaced with the current time in milliseconds so replies can be
        // matched. A caller-set id such as 42 is kept unchanged.
        if (info.getTransId() == 0)
            info.setTransId(System.currentTimeMillis());
        final long transId = info.getTransId();
        // combineLatest emits nothing until the send has emitted and a matching holder has
        // arrived. After that, each further matching holder is emitted, and the send's Boolean is
        // ignored.
        return Observable.combineLatest(sendResult, funcionsRelay.filter(new Predicate<FunctionInfoHolder>() {
            @Override
            public boolean test(FunctionInfoHolder functionInfoHolder) throws Exception {
                long id = functionInfoHolder.getFunctionInfo().getTransId();
                return id == transId;
            }
        }), new BiFunction<Boolean, FunctionInfoHolder, FunctionInfoHolder>() {
            @Override
            public FunctionInfoHolder apply(Boolean aBoolean, FunctionInfoHolder functionInfoHolder) throws Exception {
                return functionInfoHolder;
            }
        });
    }

    @Override
    public Observable<FunctionInfoHolder> funcionsObserver() {
        return funcionsRelay;
    }

    @Override
    public void sendTransMsg(final FunctionInfo info, final boolean handSendCallBack) {
        // The subscription is not kept and no result or error is reported back to the caller.
        service().subscribe(new Consumer<FunctionMsgSender>() {
            @Override
            public void accept(FunctionMsgSender sender) throws Exception {
                try {
                    sender.sendFunctionMsg(info, handSendCallBack);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public Observable<FunctionMsgSender> service() {
        // Each subscription asks KKSdk's interprocess layer for the binder and wraps it with
        // asInterface, which gives a proxy or the local stub.
        return KKSdk.getInstance()
                .getInterprocess()
                .getBinderRx(FunctionMsgSender.class)
                .map(new Function<IBinder, FunctionMsgSender>() {
                    @Override
                    public FunctionMsgSender apply(IBinder iBinder) throws Exception {
                        return FunctionMsgSender.FunctionStub.asInterface(iBinder);
                    }
                });
    }
}
