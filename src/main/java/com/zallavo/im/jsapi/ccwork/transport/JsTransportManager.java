/*
 * Routes transport messages from the SDK message manager to the pages that asked for them. The
 * singleton registers itself with MsgManager when it is created. Pages store a protocol list and a
 * listener under their web id, in two separate maps. Each incoming holder is split into
 * FunctionInfo items, and an item reaches a page only when the item is online, its protocol is in
 * that page's list, and that page also has a listener.
 */
package com.zallavo.im.jsapi.ccwork.transport;

import com.zallavo.sdk.wrapper.function.FunctionInfoHolder;
import com.zallavo.sdk.wrapper.function.model.FunctionInfo;
import com.zallavo.sdk.wrapper.msg.MsgManager;
import com.zallavo.sdk.wrapper.msg.TransMsgListener;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class JsTransportManager implements TransMsgListener {
    private static JsTransportManager instance = new JsTransportManager();
    private Map<String, List<Integer>> protocolMap = new ConcurrentHashMap<>();
    private Map<String, JsTransMsgListener> listenerMap = new ConcurrentHashMap<>();

    private JsTransportManager() {
        MsgManager.getInstance().addListener(this);
    }

    public static JsTransportManager getInstance() {
        return instance;
    }

    /**
     * 注册协议
     */
    public void registerProtocols(String jsWebId, List<Integer> protocols) {
        if (protocols == null) {
            return;
        }
        // Replaces any earlier list for the same web id; a null list leaves the old registration
        // in place.
        protocolMap.put(jsWebId, protocols);
    }

    /**
     * 取消注册协议
     */
    public void unReqisterProtocols(String jsWebId) {
        protocolMap.remove(jsWebId);
    }

    public void addTransMsgListener(String jsWebId, JsTransMsgListener listener) {
        listenerMap.put(jsWebId, listener);
    }

    public void removeTransMsgListener(String jsWebId) {
        listenerMap.remove(jsWebId);
    }


    @Override
    public void onTransMsg(FunctionInfoHolder holder) {
        for (FunctionInfo info : holder.getFunctionInfos()) {
            onTransMsg(info);
        }
    }

    public void onTransMsg(FunctionInfo info) {
        // Offline items are dropped before any map lookup.
        if (!info.isbOnLine()) return;
        if(protocolMap.isEmpty()) return;
        for (String jsWebId : protocolMap.keySet()) {
            List<Integer> protocols = protocolMap.get(jsWebId);
            // One item can reach several pages when their lists share a protocol.
            if (protocols != null && protocols.contains(info.getProtocol())) {
                JsTransMsgListener listener = listenerMap.get(jsWebId);
                if(listener != null){
                    listener.onTransMsg(info);
                }
            }
        }
    }
}
