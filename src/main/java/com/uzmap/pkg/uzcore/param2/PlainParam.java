/*
 * Wraps the JSON arguments with no fields of its own, for calls that read them through BaseParam.
 */
package com.uzmap.pkg.uzcore.param2;

import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.param.BaseParam;

public class PlainParam extends BaseParam {
    public PlainParam(String pJson, UZWebView pWeb) {
        super(pJson, pWeb);
    }
}
