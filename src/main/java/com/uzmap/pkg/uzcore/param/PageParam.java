/*
 * Wraps a page-parameter JSON string. It keeps the raw text and tries once, at construction, to
 * parse it into a JSONObject.
 */
package com.uzmap.pkg.uzcore.param;

import com.uzmap.pkg.common.util.StringUtils;

import org.json.JSONObject;

public class PageParam {
	
	private JSONObject json;
	private String jsonText;

	public PageParam(String json) {
		this.jsonText = json;
		parse();
	}

    /**
     * Empty text skips parsing. Text that is not valid JSON leaves json null, while jsonText still
     * holds the raw value.
     */
    private void parse() {
        if (StringUtils.isEmpty(this.jsonText)) {
            return;
        }
        try {
            this.json = new JSONObject(this.jsonText);
        } catch (Exception ex) {

        }
    }
	
	public boolean isEmpty() {
		return StringUtils.isEmpty(jsonText);
	}
	
	/**
	 * Empty or null text yields "{}", so callers always receive JSON text.
	 */
	public String getJson() {
		return !StringUtils.isEmpty(jsonText) ? jsonText : "{}";
	}
}
