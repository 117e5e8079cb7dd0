/*
 * Parses an action request. The "name" string is mapped to a numeric code through ActionNames.
 * "extra" is kept as raw text and, when it parses, also as a JSONObject.
 */
package com.uzmap.pkg.uzcore.param2;

import com.uzmap.pkg.common.util.StringUtils;
import com.uzmap.pkg.uzcore.ActionNames;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.param.BaseParam;

import org.json.JSONObject;

public final class ActionParam extends BaseParam {

	public int code;
    public String extra;
    public JSONObject extraJson;

    public ActionParam(String param, UZWebView webView) {
		super(param, webView);
        parse();
	}

    /**
     * Runs after the base constructor so optString can read the parsed parameters. With empty
     * parameters, code stays 0 rather than -1.
     */
    protected void parse() {
        if (empty()) {
            return;
        }
        this.code = ActionNames.toCode(optString("name"));
        this.extra = optString("extra");
        if (StringUtils.isEmpty(this.extra)) {
            return;
        }
        try {
            extraJson = new JSONObject(this.extra);
        } catch (Exception ex) {

        }
    }
	
	/**
	 * Only a code of -1 counts as invalid.
	 */
	public boolean isInvalid() {
		return -1 == this.code;
	}

    /**
     * Prefers the parsed object and falls back to the raw string, which may be empty when "extra"
     * is absent.
     */
    public Object getExtra() {
        return this.extraJson != null ? this.extraJson : this.extra;
    }

    /**
     * Returns 0 both when extra was not JSON and when the key is missing.
     */
    public int getExtraInt(String key) {
        return this.extraJson != null ? this.extraJson.optInt(key) : 0;
    }
}
