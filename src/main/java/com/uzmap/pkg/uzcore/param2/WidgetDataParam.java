/*
 * Adds a widget id, page parameters, return data and a silent flag to the animation settings
 * handled by AnimationParam. getReturnJson turns the stored return string into a JSON object.
 */
package com.uzmap.pkg.uzcore.param2;

import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.param.PageParam;

import org.json.JSONObject;

public class WidgetDataParam extends AnimationParam {
    public String widgetId;
    public PageParam wgtParam;
    public String returnData;
    public boolean silent;

    public WidgetDataParam(String pJson, UZWebView pWeb,
                           boolean pDefaultReveal) {
        super(pJson, pWeb, pDefaultReveal);
        parseArgs();
    }

    /**
     * wgtParam is built even when the key is missing, from whatever optString returns, so it is
     * non-null after a non-empty parse.
     */
    protected void parseArgs() {
        if (empty()) {
            return;
        }

        widgetId = optString("id", null);
        final String wgtParam = optString("wgtParam");
        // The local variable shadows the field, so this.wgtParam is needed to assign the field.
        this.wgtParam = new PageParam(wgtParam);
        returnData = optString("retData", null);
        silent = optBoolean("silent");
    }

    /**
     * Never returns null: a missing or unparseable return string both give an empty JSONObject,
     * and the parse exception is dropped.
     */
    public JSONObject getReturnJson() {
        JSONObject retJson = null;
        if (returnData == null) {
            retJson = new JSONObject();
        } else {
            try {
                retJson = new JSONObject(returnData);
            } catch (Exception ex) {
            }
        }
        return retJson == null ? new JSONObject() : retJson;
    }
}
