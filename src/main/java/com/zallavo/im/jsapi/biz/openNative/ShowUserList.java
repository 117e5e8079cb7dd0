/*
 * Bridge handler for a payload holding a title and a list of user ids. It parses the payload into
 * ShowUserListDao and takes no further action of its own afterwards.
 */
package com.zallavo.im.jsapi.biz.openNative;

import com.zallavo.im.jsapi.AbsBridgeHandler;
import com.zallavo.im.jsapi.JsBridgeWrapper;
import com.zallavo.im.jsapi.jsbridge.WJCallbacks;

import java.util.ArrayList;

public class ShowUserList extends AbsBridgeHandler {

    public ShowUserList(JsBridgeWrapper jsBridgeWrapper) {
        super(jsBridgeWrapper);
    }

    class ShowUserListDao  {
        String title;
        ArrayList<Long> users;

    }

    @Override
    public void handler(String data, WJCallbacks function) {
        super.handler(data, function);
        final ShowUserListDao  showUserListDao = jsBridgeWrapper.parseJsonString(data, ShowUserListDao .class);
    }
}
