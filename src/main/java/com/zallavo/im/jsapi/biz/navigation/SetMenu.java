/*
 * Builds the title bar's right-hand menu list from a JSON payload of items and reports taps back
 * to the page. One listener is created per call and attached to every parsed item. The same
 * listener is also passed with the list to the web screen. On a tap, the item's id is wrapped in a
 * result object and sent through the bridge callback together with the parsed payload.
 */
package com.zallavo.im.jsapi.biz.navigation;

import com.zallavo.im.jsapi.AbsBridgeHandler;
import com.zallavo.im.jsapi.JsBridgeWrapper;
import com.zallavo.im.jsapi.RegisterId;
import com.zallavo.im.jsapi.jsbridge.WJCallbacks;
import com.zallavo.im.presenter.jsapi.contract.JsWebContract;

import java.util.List;

/***
 * 设置title上面的menu list
 */
public class SetMenu extends AbsBridgeHandler {

    class SetMenuDao extends RegisterId {
        List<JsWebContract.TitleMenu> items;
    }

    /**
     * Result sent to the page on a tap, carrying only the tapped item's id, e.g. an item with id
     * "share" yields id "share".
     */
    class SetMenuResult  {
        String id;
    }

    public SetMenu(JsBridgeWrapper jsBridgeWrapper) {
        super(jsBridgeWrapper);
        this.jsBridgeWrapper = jsBridgeWrapper;
    }

    @Override
    public void handler(String data, WJCallbacks function) {
        super.handler(data, function);
        // A payload without items leaves the list null, so the loop below skips it.
        final SetMenuDao setMenuDao = jsBridgeWrapper.parseJsonString(data, SetMenuDao.class);

        JsWebContract.JsWebView jsWebView = jsBridgeWrapper.getActivity();
        if (null != jsWebView) {
            JsWebContract.OnMenuItemClickListener onMenuItemClickListener = new JsWebContract.OnMenuItemClickListener() {
                @Override
                public void onClick(JsWebContract.TitleMenu titleMenu) {

                    SetMenuResult setMenuResult = new SetMenuResult();
                    setMenuResult.id = titleMenu.id;
                    doCallBack(function, setMenuDao, setMenuResult, 0);
                }
            };

            if (null != setMenuDao.items) {
                for (JsWebContract.TitleMenu titleMenu:setMenuDao.items){
                    titleMenu.onMenuItemClickListener = onMenuItemClickListener;
                }
            }
            // The list may still be null here, and setTitleRightList receives it unchanged.
            jsWebView.setTitleRightList(onMenuItemClickListener, setMenuDao.items);
        }
    }
}
