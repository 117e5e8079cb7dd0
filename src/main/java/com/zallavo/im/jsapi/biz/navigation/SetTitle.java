/*
 * Sets the title bar text, colour and bottom border from a JSON payload. When the payload has no
 * title text, the screen's current title is used instead.
 */
package com.zallavo.im.jsapi.biz.navigation;

import android.text.TextUtils;

import com.zallavo.im.jsapi.AbsBridgeHandler;
import com.zallavo.im.jsapi.JsBridgeWrapper;
import com.zallavo.im.jsapi.jsbridge.WJCallbacks;
import com.zallavo.im.presenter.jsapi.contract.JsWebContract;
import com.zallavo.im.util.ColorUtil;

/***
 * 设置title
 */
public class SetTitle extends AbsBridgeHandler {

    class SetTitleDao  {
        String title;
        boolean borderBottomShow;
        String textColor;
    }

    private String TAG="SetTitle";
    public SetTitle(JsBridgeWrapper jsBridgeWrapper) {
        super(jsBridgeWrapper);
        this.jsBridgeWrapper = jsBridgeWrapper;
    }

    @Override
    public void handler(String data, WJCallbacks handleAlias) {
        super.handler(data, handleAlias);
        SetTitleDao dao = jsBridgeWrapper.parseJsonString(data, SetTitleDao.class);

        JsWebContract.JsWebView jsWebView = jsBridgeWrapper.getActivity();
        // An empty or missing title keeps the screen's existing title rather than blanking it.
        if (TextUtils.isEmpty(dao.title) && null != jsWebView){
          dao.title =   jsWebView.getTitle();
        }

        // Stays 0 when textColor is null or empty, so an absent colour reaches setTitleText as 0.
        int textColor =0;
        if (!TextUtils.isEmpty(dao.textColor)){
            textColor = ColorUtil.parseColor(dao.textColor,0);
        }

        if (null !=jsWebView){
            // The third argument is the inverse of borderBottomShow, e.g. true from the page is
            // passed as false here.
            jsWebView.setTitleText(dao.title,textColor,!dao.borderBottomShow);
        }


    }


}
