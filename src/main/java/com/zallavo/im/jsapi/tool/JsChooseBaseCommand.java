/*
 * Choice command whose cancel reports failure -1 with a cancel message through the held bridge
 * handler; the handler can be swapped with the setter.
 */
package com.zallavo.im.jsapi.tool;

import com.zallavo.im.jsapi.AbsBridgeHandler;
import com.zallavo.im.util.choose.command.BaseCommand;

/**
 * 选择被取消时通过 bridgeHandler 回调失败结果。
 */
public class JsChooseBaseCommand extends BaseCommand {

    private AbsBridgeHandler bridgeHandler;

    public JsChooseBaseCommand(AbsBridgeHandler bridgeHandler){
        this.bridgeHandler = bridgeHandler;

    }

    public void setBridgeHandler(AbsBridgeHandler bridgeHandler){
        this.bridgeHandler = bridgeHandler;

    }

    @Override
    public void cancel() {
        // With no handler set, a cancel is dropped silently.
        if (bridgeHandler != null) {
            bridgeHandler.doCallBackFailed(-1, " onChoose user cancel ");
        }
    }
}
