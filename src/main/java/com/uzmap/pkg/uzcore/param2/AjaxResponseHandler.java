/*
 * Turns the outcome of a network request into a callback to the calling page. onStatus forwards
 * status updates directly. onResult does one of three things: reports a failure object, rejects a
 * body that does not match the requested dataType, or delivers the body. The body goes back alone
 * or wrapped with headers and status, depending on returnAll. Both paths read the request's own
 * JSON parameters through BaseParam.
 */
package com.uzmap.pkg.uzcore.param2;

import com.uzmap.pkg.common.util.StringUtils;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.param.BaseParam;
import com.uzmap.pkg.uzkit.net.RequestException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AjaxResponseHandler extends BaseParam implements com.uzmap.pkg.uzkit.net.RequestListener {

	public AjaxResponseHandler(String jsParams, UZWebView webView) {
		super(jsParams, webView);
	}

	@Override
	public void onStatus(int statusCode, JSONObject dataJson) {
		// The second callback argument is false only for status 0 and true for every other status.
		if (statusCode == 0) {
			callback(dataJson, false);
		} else {
			callback(dataJson, true);
		}
	}

	@Override
	public void onResult(RequestException re) {
        JSONObject result;
        if (!re.success()) {
            //内部异常处理
            Object errorBody = re.error;
            try {
                errorBody = new JSONObject(re.error);
            } catch (Exception e) {
            }

            result = new JSONObject();
            try {
                result.put("msg", re.error);
                result.put("body", errorBody);
                result.put("statusCode", re.statusCode);
                result.put("code", re.errorCode);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            callbackError(null, result, true);

            return;
        }

        //获取服务器返回数据格式类型
        boolean isJsonType = isJsonDataType();
        boolean isValidFormat = true;
        Object content = re.content;
        // With a JSON dataType, the body must parse as an object or, failing that, an array. Other
        // dataTypes skip parsing, so content stays the raw string and is always accepted.
        if (isJsonType) {
            try {
                content = new JSONObject(re.content);
            } catch (Exception e) {
                isValidFormat = false;
            }
            if (!isValidFormat) {
                //尝试解析成数组
                try {
                    content = new JSONArray(re.content);
                    isValidFormat = true;
                } catch (Exception e) {
                }
            }
        }
        if (!isValidFormat) {
            //服务器返回数据格式错误
            result = new JSONObject();
            try {
                result.put("msg", "服务器返回数据格式错误");
                result.put("body", re.content);
                result.put("statusCode", re.statusCode);
                // Code 3 marks a body that was neither a JSON object nor a JSON array.
                result.put("code", 3);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            callbackError(null, result, true);
            return;
        }
        // Without returnAll, only the body text goes back, and isJsonType tells callbackRaw
        // whether it is JSON. For example, content "[1,2]" is sent as that text.
        if (!isReturnAll()) {
            callbackRaw(content.toString(), isJsonType, true);
        } else {
            result = new JSONObject();
            try {
                result.put("body", content);
                result.put("headers", re.headers);
                result.put("statusCode", re.statusCode);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            callback(result, true);
        }
	}
	
    /**
     * An empty or missing dataType means JSON. Any value other than "json", compared ignoring
     * case, means raw text.
     */
    private boolean isJsonDataType() {
        String dataType = this.optString("dataType");
        //dataType为空时默认json类型
        if (StringUtils.isEmpty(dataType)) {
            return true;
        }
        return "json".equalsIgnoreCase(dataType);
    }

    private boolean isReturnAll() {
        return this.optBoolean("returnAll");
    }
}
