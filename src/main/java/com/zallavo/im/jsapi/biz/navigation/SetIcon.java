/*
 * Parses a JSON payload into a show flag and an icon index and hands both to the web screen's
 * title icon setter. When no screen is attached, nothing is applied.
 */
package com.zallavo.im.jsapi.biz.navigation;

import com.zallavo.im.jsapi.AbsBridgeHandler;
import com.zallavo.im.jsapi.JsBridgeWrapper;
import com.zallavo.im.jsapi.jsbridge.WJCallbacks;
import com.zallavo.im.presenter.jsapi.contract.JsWebContract;

/***
 * 设置title的icon
 */
public class SetIcon extends AbsBridgeHandler {

    public SetIcon(JsBridgeWrapper jsBridgeWrapper) {
        super(jsBridgeWrapper);
        this.jsBridgeWrapper = jsBridgeWrapper;
    }

    class SetIconDao {
        boolean showIcon;
        int iconIndex;


    }

    private boolean showIcon;
    private int iconIndex;

    @Override
    public void handler(String data, WJCallbacks handleAlias) {
        super.handler(data, handleAlias);
        // The payload is read only into the local object, so the fields declared on the handler
        // itself are not set by this call.
        SetIconDao dao = jsBridgeWrapper.parseJsonString(data, SetIconDao.class);

        JsWebContract.JsWebView jsWebView = jsBridgeWrapper.getActivity();
        if (null != jsWebView) {
            // The index is forwarded as-is, and its meaning is decided by the screen's
            // setTitleIcon.
            jsWebView.setTitleIcon(dao.showIcon, dao.iconIndex);
        }
    }
}
