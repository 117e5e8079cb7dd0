/*
 * Sets up a single button on the right of the title bar from a JSON payload. A missing show value
 * defaults to true. A TitleMenu is then built from the text and colour, and the screen receives it
 * with the visibility flag. A tap listener exists only when control is set, and it forwards the
 * tap to the page through the bridge callback without result data.
 */
package com.zallavo.im.jsapi.biz.navigation;

import com.zallavo.im.jsapi.AbsBridgeHandler;
import com.zallavo.im.jsapi.JsBridgeWrapper;
import com.zallavo.im.jsapi.RegisterId;
import com.zallavo.im.jsapi.jsbridge.WJCallbacks;
import com.zallavo.im.presenter.jsapi.contract.JsWebContract;

/***
 * 设置导航上面的按钮
 */
public class SetRight extends AbsBridgeHandler {

    class SetRightDao extends RegisterId {
        String text;
        String textColor;
        String iconId;
        boolean control;
        /**
         * Boxed so that an absent field can be told apart from an explicit false, which the
         * default below relies on.
         */
        Boolean show;
    }


    public SetRight(JsBridgeWrapper jsBridgeWrapper) {
        super(jsBridgeWrapper);
        this.jsBridgeWrapper = jsBridgeWrapper;
    }

    @Override
    public void handler(String data, WJCallbacks function) {
        super.handler(data, function);
        final SetRightDao setRightDao = jsBridgeWrapper.parseJsonString(data, SetRightDao.class);

        JsWebContract.JsWebView jsWebView = jsBridgeWrapper.getActivity();

        // The default is applied before the screen check, so the parsed object always carries a
        // non-null show from here on.
        if (setRightDao.show ==null){//默认显示
            setRightDao.show=true;
        }
        if (null != jsWebView) {
            // Stays null when control is false, so the button receives no tap handler from this
            // code.
            JsWebContract.OnMenuItemClickListener onMenuItemClickListener=null;
           if (setRightDao.control) {
               onMenuItemClickListener = new JsWebContract.OnMenuItemClickListener() {
                    @Override
                    public void onClick(JsWebContract.TitleMenu titleMenu) {
                        if (setRightDao.control) {
                            doCallBack(function,setRightDao, null, 0);
                        }
                    }
                };
            }
            JsWebContract.TitleMenu titleMenu = new JsWebContract.TitleMenu();
                    titleMenu.text=setRightDao.text;
                    titleMenu.iconId="";
                    titleMenu.textColor = setRightDao.textColor;
                    titleMenu.onMenuItemClickListener=onMenuItemClickListener;

            jsWebView.setTitleRight(onMenuItemClickListener, titleMenu,setRightDao.show);
        }
    }
}
