/*
 * Answers local-database message requests on a background task and hands the JSON result to the
 * caller's callback. execute runs the chosen request inside that task, matching the method
 * parameter without regard to case, and passes the result through checkParams before delivering
 * it. The Gson instance and the task object are created on first use and then reused by later
 * calls.
 */
package com.quaralia.message.plugin;

import android.content.Context;
import android.text.TextUtils;

import com.quaralia.core.net.ResponseCallback;
import com.quaralia.core.util.async.AsyncCallableTask;
import com.quaralia.core.util.thread.TaskCallback;
import com.quaralia.message.bean.MessageBean;
import com.quaralia.message.db.MessageDao;
import com.quaralia.message.db.MessageDbHelper;
import com.quaralia.plugin.Plugin;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class LocalMessageOperation extends Plugin {
	
	public static final String lastMsgMethod = "getLastMsg";
	public static final String msgWithTypeidMethod = "getMsgWithTypeid";
	public static final String disconnectDbMethod = "disconnectDb";
	private Gson gson;
	private AsyncCallableTask task;
	
	@Override
	public void execute(final Context context, final Map<String, String> params, final ResponseCallback<JsonObject> callBack) {
		if (gson == null) {
			gson = new Gson();
		}
		if (checkParams(params, callBack)) {
			if (task == null) {
				task = new AsyncCallableTask();
			}
			task.execute(new Callable<JsonObject>() {
				@Override
				public JsonObject call() throws Exception {
					String method = params.get("method");
					String typeid = params.get("typeid");
					if (lastMsgMethod.equalsIgnoreCase(method)) {
						return loadLastMessages();
					}
					else if (msgWithTypeidMethod.equalsIgnoreCase(method)) {
						return loadMsgByTypeid(typeid);
					}
					else if (disconnectDbMethod.equalsIgnoreCase(method)) {
						return closeDb();
					}
					// An unknown method name produces a null result, which onSuccess then hands to
					// checkParams.
					return null;
				}
			}, new TaskCallback<JsonObject>() {
				@Override
				public void onSuccess(JsonObject result) {
					if (checkParams(result, callBack)) {
						if (callBack != null) {
							callBack.onResponse(result);
						}
					}
				}
				
				@Override
				public void onFailed(Throwable e) {
					if (callBack != null) {
						// Any exception thrown in call is reported with code -1 and a fixed
						// message, not the exception's own text.
						callBack.onFailure(-1, "调用失败", null);
					}
				}
			});
		}
	}
	
	/**
	 * 加载所有消息
	 */
	private JsonObject loadLastMessages() {
		JsonObject json = new JsonObject();
		List<MessageBean> list = MessageDao.getAllMessages();
		// The whole stored list goes under the infolist key, the same key the server sync uses in
		// its reply.
		JsonElement el = gson.toJsonTree(list);
		json.add("infolist", el);
		return json;
	}
	
	private JsonObject loadMsgByTypeid(String typeid) {
		// An empty or null typeid, or no stored row for it, gives a null result rather than an
		// empty object.
		if (!TextUtils.isEmpty(typeid)) {
			MessageBean bean = MessageDao.getMessageByTypeId(typeid);
			if (bean != null) {
				JsonElement el = gson.toJsonTree(bean);
				return el.getAsJsonObject();
			}
		}
		return null;
	}
	
	private JsonObject closeDb() {
		MessageDbHelper.closeDb();
		// An empty object is returned after closing, so the caller still receives a JSON value.
		return new JsonObject();
	}
}
