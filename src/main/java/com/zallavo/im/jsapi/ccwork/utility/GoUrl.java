/*
 * Bridge handler that loads the url given by the page into the current activity; the handler
 * itself sends no callback reply.
 */
package com.zallavo.im.jsapi.ccwork.utility;

import com.zallavo.im.jsapi.AbsBridgeHandler;
import com.zallavo.im.jsapi.JsBridgeWrapper;
import com.zallavo.im.jsapi.jsbridge.WJCallbacks;

public class GoUrl extends AbsBridgeHandler{


    public GoUrl(JsBridgeWrapper jsBridgeWrapper) {
        super(jsBridgeWrapper);
    }

    @Override
    public void handler(String data, WJCallbacks callBacks) {
        super.handler(data, callBacks);
        GoUrlDao goUrlDao = jsBridgeWrapper.parseJsonString(data, GoUrlDao.class);
        // Nothing happens when parsing yields null or there is no activity.
        if(goUrlDao != null && jsBridgeWrapper.getActivity() != null){
            jsBridgeWrapper.getActivity().reloadUrl(goUrlDao.url);
        }
    }

    class GoUrlDao{
        String url;
    }
}
