/*
 * Bridge handler through which a page reports its load outcome as JSON with an errcode, which is
 * mapped to the matching activity callback.
 */
package com.zallavo.im.jsapi.ccwork.utility;

import com.zallavo.im.jsapi.AbsBridgeHandler;
import com.zallavo.im.jsapi.JsBridgeWrapper;
import com.zallavo.im.jsapi.jsbridge.WJCallbacks;

public class PageLoadResult extends AbsBridgeHandler {
    /**
     * Codes the page may send in errcode; each non-zero one selects one activity callback.
     */
    private static final int r_success = 0;
    private static final int r_fail = 1;
    private static final int r_timeout = 2;
    private static final int r_page404 = 3;
    public PageLoadResult(JsBridgeWrapper jsBridgeWrapper) {
        super(jsBridgeWrapper);
    }
    @Override
    public void handler(String data, WJCallbacks callBacks) {
        super.handler(data, callBacks);
        Data parsedData = jsBridgeWrapper.parseJsonString(data,Data.class);
        // Success and unknown codes, such as 7, trigger nothing; errmsg is parsed but never read.
        switch (parsedData.errcode){
            case r_success:
                break;
            case r_fail:
                jsBridgeWrapper.getActivity().onPageFailed();
                break;
            case r_timeout:
                jsBridgeWrapper.getActivity().onPageTimeOut();
                break;
            case r_page404:
                jsBridgeWrapper.getActivity().onPage404();
                break;
            default:
                break;
        }

    }
    class Data{
        private int errcode;
        private String errmsg;
    }

}
