/*
 * Reads the settings for a loading indicator: style, title, text, modal flag and animation type.
 * Missing or null entries fall back to the same defaults used for empty input.
 */
package com.uzmap.pkg.uzcore.param2;

import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.param.BaseParam;
import com.uzmap.pkg.uzcore.param.parser.AnimationParser;

public class LoadingParam extends BaseParam {

    public int style;
    public String title;
    public String text;
    public boolean modal;

    public int animationType;

    public LoadingParam(String pJson, UZWebView pWeb) {
        super(pJson, pWeb);
        parseArgs();
    }

    protected void parseArgs() {
        // Empty input still gets the full default set, so callers can show the indicator without
        // any arguments.
        if (empty()) {
            title = "加载中";
            text = "请稍候...";
            modal = true;
            animationType = 2;
            return;
        }

        style = optInt("style");

        // The null check picks the default title when the key is absent or JSON null, rather than
        // keeping whatever optString would give.
        if (!isNull("title")) {
            title = optString("title");
        } else {
            title = "加载中";
        }
        if (!isNull("text")) {
            text = optString("text");
        } else {
            text = "请稍候...";
        }

        modal = optBoolean("modal", true);
        // The same 2 used for empty input is passed as the second argument, so both paths agree.
        animationType = AnimationParser.parseAnimationType(optString("animationType"), 2);
    }
}
