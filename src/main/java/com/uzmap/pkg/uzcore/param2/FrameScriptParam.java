/*
 * Reads a frame name, a target name and a script string from the JSON arguments into public fields
 * for a web view call.
 */
package com.uzmap.pkg.uzcore.param2;

import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.param.BaseParam;

public class FrameScriptParam extends BaseParam {
    public String name;
    public String frameName;
    public String script;

    public FrameScriptParam(String pJson, UZWebView pWeb) {
        super(pJson, pWeb);
        parseArgs();
    }

    /**
     * When empty() is true, all three fields stay null.
     */
    protected void parseArgs() {
        if (empty()) {
            return;
        }

        name = optString("name");
        frameName = optString("frameName");
        script = optString("script");
    }
}
