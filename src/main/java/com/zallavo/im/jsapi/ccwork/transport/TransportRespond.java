/*
 * Bridge handler that receives transport messages routed by JsTransportManager and raises them as
 * events on the page. It adds itself as the listener for its page's web id when registered and
 * removes that entry on destroy. Messages reach it only if TransportRegister has also stored
 * protocols for the same web id.
 */
package com.zallavo.im.jsapi.ccwork.transport;

import com.zallavo.im.jsapi.AbsBridgeHandler;
import com.zallavo.im.jsapi.JsBridgeWrapper;
import com.zallavo.im.jsapi.jsbridge.WJBridgeProvider;
import com.zallavo.im.jsapi.jsbridge.WJCallbacks;
import com.zallavo.sdk.wrapper.function.model.FunctionInfo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

/**
 * Forwards transport messages of registered protocols to the page on the main thread.
 */
public class TransportRespond extends AbsBridgeHandler implements JsTransMsgListener {
    public TransportRespond(JsBridgeWrapper jsBridgeWrapper) {
        super(jsBridgeWrapper);
    }

    @Override
    public void onRegisterHandler(WJBridgeProvider jsBridgeProvider) {
        JsTransportManager.getInstance().addTransMsgListener(jsBridgeWrapper.getActivity().getJsWebId(),this);
    }

    @Override
    public void handler(String data, WJCallbacks callBacks) {
        super.handler(data, callBacks);
    }


    @Override
    public void onTransMsg(FunctionInfo functionInfo) {
        // The event is moved onto the Android main thread with observeOn, so delivery to the page
        // does not depend on which thread the message manager calls from.
        Observable.just(functionInfo).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<FunctionInfo>() {
                    @Override
                    public void accept(FunctionInfo functionInfo) throws Exception {
                        // The page receives the message's protocol JSON with code 0.
                        doCallEvent(functionInfo.getProtocolJson(), 0, "OK");
                    }
                });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        JsTransportManager.getInstance().removeTransMsgListener(jsBridgeWrapper.getActivity().getJsWebId());
    }
}
