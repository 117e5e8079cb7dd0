/*
 * Holds one key and its value taken from the JSON arguments as two public string fields.
 */
package com.uzmap.pkg.uzcore.param2;

import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.param.BaseParam;

public class KeyValueParam extends BaseParam {

    public String key;
    public String value;

    public KeyValueParam(String pJson, UZWebView pWeb) {
        super(pJson, pWeb);

        parseArgs();
    }

    /**
     * On empty input, key and value both stay null.
     */
    protected void parseArgs() {
        if (empty()) {
            return;
        }

        key = optString("key");
        value = optString("value");
    }
}
