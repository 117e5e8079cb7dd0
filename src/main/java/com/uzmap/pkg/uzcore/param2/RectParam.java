/*
 * Reads an id and a rectangle from the JSON arguments, converting the "x", "y", "w" and "h"
 * strings with SizeParser into left, top, width and height.
 */
package com.uzmap.pkg.uzcore.param2;

import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.SizeParser;
import com.uzmap.pkg.uzcore.param.BaseParam;

public class RectParam extends BaseParam {

    public String id;

    public int left;
    public int top;
    public int width;
    public int height;


    public RectParam(String pJson, UZWebView pWeb) {
        super(pJson, pWeb);
        parseRect();
    }

    private void parseRect() {
        // With empty input, id stays null and all four sizes stay 0.
        if (empty()) return;

        id = optString("id");

        String strX = optString("x");
        String strY = optString("y");
        String strW = optString("w");
        String strH = optString("h");
        left = SizeParser.parseSize(strX);
        top = SizeParser.parseSize(strY);
        width = SizeParser.parseSize(strW);
        height = SizeParser.parseSize(strH);
    }
}
