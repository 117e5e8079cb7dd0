/*
 * Sets up the title bar's left button from a JSON payload. The text goes to the web screen along
 * with a click listener that decides what a tap does. If the page set control, a tap is reported
 * back to the page through the bridge callback with no result data. Otherwise the tap falls back
 * to the screen's normal back navigation.
 */
package com.zallavo.im.jsapi.biz.navigation;

import android.util.Log;
import android.view.View;

import com.zallavo.im.jsapi.AbsBridgeHandler;
import com.zallavo.im.jsapi.JsBridgeWrapper;
import com.zallavo.im.jsapi.RegisterId;
import com.zallavo.im.jsapi.jsbridge.WJCallbacks;
import com.zallavo.im.presenter.jsapi.contract.JsWebContract;

/***
 * 设置title 左边的按钮
 */
public class SetLeft extends AbsBridgeHandler {

    public SetLeft(JsBridgeWrapper jsBridgeWrapper) {
        super(jsBridgeWrapper);
        this.jsBridgeWrapper = jsBridgeWrapper;
    }

    /**
     * Extends RegisterId because this object is passed to doCallBack as the second argument when
     * the button is tapped.
     */
    class SetLeftDao extends RegisterId  {
        String text;
        boolean showIcon;

        boolean control;
    }

    private String TAG ="SetLeft";
    @Override
    public void handler(String data, WJCallbacks function) {
        super.handler(data, function);
        SetLeftDao setLeftDao = jsBridgeWrapper.parseJsonString(data, SetLeftDao.class);
        JsWebContract.JsWebView jsWebView = jsBridgeWrapper.getActivity();

        Log.e(TAG,"SetLeft -- handler:  "+data);
        if (null !=jsWebView){
            jsWebView.setTitleLeft(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is read at tap time from the payload the listener captured, so each
                    // listener acts on the payload of the call that created it.
                    if (setLeftDao.control) {
                        doCallBack(function, setLeftDao, null, 0);
                    } else {
                        jsWebView.onBackPressed();
                    }
                }
            }, setLeftDao.text);


        }


    }

}
