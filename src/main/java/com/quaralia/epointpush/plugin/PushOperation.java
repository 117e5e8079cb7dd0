/*
 * Passes push operations from the plugin router on to PushManager2. The "method" parameter picks
 * the action, and the flags it reads count as set only when they equal the string "1".
 */
package com.quaralia.epointpush.plugin;

import android.content.Context;
import android.text.TextUtils;

import com.quaralia.core.net.ResponseCallback;
import com.quaralia.epointpush.PushManager2;
import com.quaralia.plugin.Plugin;
import com.google.gson.JsonObject;

import java.util.Map;

public class PushOperation extends Plugin {
	public static String REGISTER_PUSH_METHOD = "registerPush";
	public static String UNREGISTER_PUSH_METHOD = "unRegisterPush";
	public static String ENABLE_DEBUG_METHOD = "enableDebug";

	@Override
	public void execute(Context context, Map<String, String> paramMap,
			ResponseCallback<JsonObject> calljBack) {
		String operationStr = paramMap.get("method");
		String pushOn = paramMap.get("isopen");
		String isreregister = paramMap.get("isreregister");
		String issqueezed = paramMap.get("issqueezed");
		// Method names match without regard to case; a missing or unknown method goes to
		// onParamError.
		if (REGISTER_PUSH_METHOD.equalsIgnoreCase(operationStr)) {
			// A full register happens only when isreregister is "1"; a missing or any other value
			// refreshes the existing registration instead.
			if (TextUtils.equals("1", isreregister)) {
				PushManager2.getInstance().register(calljBack);
			} else {
				PushManager2.getInstance().refreshRegistration(calljBack);
			}
		} else if (UNREGISTER_PUSH_METHOD.equalsIgnoreCase(operationStr)) {
			PushManager2.getInstance().unregister(calljBack,
					TextUtils.equals(issqueezed, "1"));
		} else if (ENABLE_DEBUG_METHOD.equalsIgnoreCase(operationStr)) {
			// enableDebug sets the push-enabled switch, which is true only when isopen is "1"; the
			// callback is not passed on for this action.
			PushManager2.getInstance().setPushEnabled(
					TextUtils.equals(pushOn, "1"));
		} else {
			onParamError(calljBack);
		}
	}
}
