/*
 * Handles server-side message requests: execute reads the method name and its arguments from the
 * parameter map and dispatches to one helper per request. Most helpers check their required
 * arguments, send one request through RxMessageRequests with the default transformer, and forward
 * the reply or error code to the caller's callback. A few also copy a successful change into
 * MessageDao, so the local table is written only after the server has accepted it. syncLastMsg
 * goes further and rebuilds the stored message list on a background task that is created lazily
 * and reused.
 */
package com.quaralia.message.plugin;

import android.content.Context;

import com.quaralia.core.net.ResponseCallback;
import com.quaralia.core.rxjava.subscriber.ApiSubscriber;
import com.quaralia.core.rxjava.support.RxTransformers;
import com.quaralia.core.util.async.AsyncCallableTask;
import com.quaralia.core.util.thread.TaskCallback;
import com.quaralia.core.util.common.StringUtils;
import com.quaralia.message.bean.MessageBean;
import com.quaralia.message.db.MessageDao;
import com.quaralia.message.rx.RxMessageRequests;
import com.quaralia.message.service.MessageMqttService;
import com.quaralia.plugin.Plugin;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class ServerMessageOperation extends Plugin {
	
	public static final String setMsgTopMethod = "setMsgTop";
	public static final String lastMsgMethod = "getLastMsg";
	public static final String deleteMsgByTypeIdMethod = "deleteMsgByTypeId";
	public static final String getStatusMethod = "getStatus";
	public static final String historyMsgMethod = "getHistoryMsg";
	public static final String enableAndTopMethod = "getEnableAndTop";
	public static final String setMsgNoDisturbMethod = "setMsgNoDisturb";
	public static final String deleteMsgByMsgGuidMethod = "deleteMsgByMsgGuid";
	
	public static final String registerMqttPushMethod = "registerMqttPush";
	public static final String unRegisterMqttPushMethod = "unRegisterMqttPush";
	public static final String allMsgTypeMethod = "getAllMsgType";
	/**
	 * This name and the three below are matched case-sensitively in execute, so a caller sending
	 * gethistorymsgbystatus falls through to onParamError; all names declared above ignore case.
	 */
	public static final String historyMsgByStatusMethod = "getHistoryMsgByStatus";
	public static final String setStatusByMessageguidMethod = "setStatusByMessageguid";
	public static final String setStatusByTypeidMethod = "setStatusByTypeid";
	
	public static final String updateDeviceNumMethod = "updateDeviceNum";
	
	/**
	 * Created on the first successful sync and reused by every later sync.
	 */
	private AsyncCallableTask asyncTask;
	
	@Override
	public void execute(final Context context, Map<String, String> params, final ResponseCallback<JsonObject> callBack) {
		// All parameters are read up front; each branch uses only the ones it needs, and an absent
		// key simply yields null.
		if (checkParams(params, callBack)) {
			final String method = params.get("method");
			final String typeId = params.get("typeid");
			final String messageGuid = params.get("messageguid");
			final String isTop = params.get("istop");
			final String currentPageIndex = params.get("currentpageindex");
			final String pageSize = params.get("pagesize");
			final String isNoDisturb = params.get("isnodisturb");
			final String status = params.get("status");
			final String deviceNumber = params.get("devicenumber");
			if (lastMsgMethod.equalsIgnoreCase(method)) {
				syncLastMsg(callBack);
			}
			else if (deleteMsgByTypeIdMethod.equalsIgnoreCase(method)) {
				deleteMsgByTypeid(typeId, callBack);
			}
			else if (setMsgTopMethod.equalsIgnoreCase(method)) {
				setMsgTop(typeId, isTop, callBack);
			}
			else if (getStatusMethod.equalsIgnoreCase(method)) {
				queryStatus(messageGuid, callBack);
			}
			else if (historyMsgMethod.equalsIgnoreCase(method)) {
				queryHistoryMsg(typeId, currentPageIndex, pageSize, callBack);
			}
			else if (enableAndTopMethod.equalsIgnoreCase(method)) {
				queryEnableAndTop(typeId, callBack);
			}
			else if (setMsgNoDisturbMethod.equalsIgnoreCase(method)) {
				setMsgNoDisturb(typeId, isNoDisturb, callBack);
			}
			else if (deleteMsgByMsgGuidMethod.equalsIgnoreCase(method)) {
				deleteMsgByMsgGuid(messageGuid, callBack);
			}
			else if (registerMqttPushMethod.equalsIgnoreCase(method)) {
				// Starts the push service and answers at once with a null body; no server request
				// is made for this method or for its counterpart below.
				MessageMqttService.startMqttService(context);
				if (callBack != null) {
					callBack.onResponse(null);
				}
			}
			else if (unRegisterMqttPushMethod.equalsIgnoreCase(method)) {
				MessageMqttService.stopMqttService(context);
				if (callBack != null) {
					callBack.onResponse(null);
				}
			}
			else if (allMsgTypeMethod.equalsIgnoreCase(method)) {
				queryAllMsgType(callBack);
			}
			else if (historyMsgByStatusMethod.equals(method)) {
				queryHistoryMsgByStatus(typeId, currentPageIndex, pageSize, status, callBack);
			}
			else if (setStatusByMessageguidMethod.equals(method)) {
				setStatusByMessageguid(messageGuid, status, callBack);
			}
			else if (setStatusByTypeidMethod.equals(method)) {
				setStatusByTypeid(typeId, status, callBack);
			}
			else if (updateDeviceNumMethod.equals(method)) {
				updateDeviceNum(deviceNumber, callBack);
			}
			else {
				// Any unrecognized method, including a wrongly cased name for one of the four
				// exact-match methods, is reported as a parameter error.
				onParamError(callBack);
			}
		}
		
	}
	
	/**
	 * Fetches the first message of each type from the server, then on a background task replaces
	 * the stored messages with that list, keeping the stored isenable value whenever a server item
	 * lacks that field. For example, if the server item for a type omits isenable and the stored
	 * row has isenable 0, the saved and returned bean keeps 0.
	 */
	private void syncLastMsg(final ResponseCallback<JsonObject> callBack) {
		RxMessageRequests.listFirstMessageEachType().compose(RxTransformers.defaultTransformer()).subscribe(new ApiSubscriber<JsonObject>() {
			@Override
			protected void onError(int code, String msg, JsonObject data) {
				if (callBack != null) {
					callBack.onFailure(code, msg, data);
				}
			}
			
			@Override
			protected void onSuccess(final JsonObject result) {
				if (asyncTask == null) {
					asyncTask = new AsyncCallableTask();
				}
				asyncTask.execute(new Callable<JsonObject>() {
					@Override
					public JsonObject call() throws Exception {
						// A null reply is passed on unchanged, so the success callback receives
						// null.
						if (result != null) {
							List<MessageBean> msgList = new ArrayList<>();
							// If infolist is present but not an array, msgList stays empty and
							// replaceAllMessages still runs with that empty list; if the key is
							// absent, get returns null, this line throws, and the error reaches
							// onFailed.
							if (result.get("infolist").isJsonArray()) {
								JsonArray array = result.getAsJsonArray("infolist");
								for (JsonElement el : array) {
									MessageBean bean = new Gson().fromJson(el, MessageBean.class);
									JsonObject obj = el.getAsJsonObject();
									// The bean is parsed first so its typeid can look up the
									// stored row; the raw object is checked because the parsed
									// bean alone cannot tell an absent isenable from one the
									// server sent.
									if (!obj.has("isenable")) {
										MessageBean oldbean = MessageDao.getMessageByTypeId(bean.typeid);
										if (oldbean != null) {
											bean.isenable = oldbean.isenable;
										}
									}
									msgList.add(bean);
								}
							}
							// The merged list is written before the task returns, so the caller is
							// answered only after the database update has finished.
							MessageDao.replaceAllMessages(msgList);
							// 设置array
							JsonObject jsonobj = new JsonObject();
							jsonobj.add("infolist", new Gson().toJsonTree(msgList));
							return jsonobj;
						}
						return result;
					}
				}, new TaskCallback<JsonObject>() {
					@Override
					public void onSuccess(JsonObject result2) {
						// Answers with the merged list built in call, so the caller sees the kept
						// isenable values.
						if (checkParams(result2, callBack)) {
							if (callBack != null) {
								callBack.onResponse(result2);
							}
						}
					}
					
					// A failure while writing the database is reported to the caller.
					@Override
					public void onFailed(Throwable e) {
						if (callBack != null) {
							callBack.onFailure(-1, e != null ? e.getMessage() : null, null);
						}
					}
				});
				
			}
		});
	}
	
	/**
	 * Asks the server to delete by type and removes the same type from the local table only after
	 * success; a server error leaves local data untouched.
	 */
	private void deleteMsgByTypeid(final String typeId, final ResponseCallback<JsonObject> callBack) {
		if (checkParams(typeId, callBack)) {
			RxMessageRequests.deleteMessagesByType(typeId).compose(RxTransformers.defaultTransformer()).subscribe(new ApiSubscriber<JsonObject>() {
				@Override
				protected void onError(int code, String msg, JsonObject data) {
					if (callBack != null) {
						callBack.onFailure(code, msg, data);
					}
					
				}
				
				@Override
				protected void onSuccess(JsonObject result) {
					MessageDao.deleteByTypeId(typeId);
					if (callBack != null) {
						callBack.onResponse(result);
					}
					
				}
			});
		}
	}
	
	/**
	 * Both typeid and istop must pass checkParams; the istop string is sent to the server and,
	 * after success, stored locally exactly as given.
	 */
	private void setMsgTop(final String typeId, final String isTop, final ResponseCallback<JsonObject> callBack) {
		if (checkParams(typeId, callBack) && checkParams(isTop, callBack)) {
			RxMessageRequests.setIsTop(typeId, isTop).compose(RxTransformers.defaultTransformer()).subscribe(new ApiSubscriber<JsonObject>() {
				@Override
				protected void onError(int code, String msg, JsonObject data) {
					if (callBack != null) {
						callBack.onFailure(code, msg, data);
					}
				}
				
				@Override
				protected void onSuccess(JsonObject result) {
					MessageDao.updateIsTop(typeId, isTop);
					if (callBack != null) {
						callBack.onResponse(result);
					}
				}
			});
		}
	}
	
	/**
	 * Forwards the server's status reply for one message guid without touching the local table.
	 */
	private void queryStatus(final String messageGuid, final ResponseCallback<JsonObject> callBack) {
		if (checkParams(messageGuid, callBack)) {
			RxMessageRequests.getStatus(messageGuid).compose(RxTransformers.defaultTransformer()).subscribe(new ApiSubscriber<JsonObject>() {
				@Override
				protected void onError(int code, String msg, JsonObject data) {
					if (callBack != null) {
						callBack.onFailure(code, msg, data);
					}
				}
				
				@Override
				protected void onSuccess(JsonObject result) {
					if (callBack != null) {
						callBack.onResponse(result);
					}
				}
			});
		}
	}
	
	/**
	 * Both page values must be at least 1 after conversion, so a page index of 0 or a page size of
	 * -5 ends in onParamError and no request is sent.
	 */
	private void queryHistoryMsg(final String typeId, final String currentPageIndex, final String pageSize, final ResponseCallback<JsonObject> callBack) {
		if (checkParams(typeId, callBack) && checkParams(currentPageIndex, callBack) && checkParams(pageSize, callBack)) {
			int size = StringUtils.toIntOrDefault(pageSize, 0);
			int index = StringUtils.toIntOrDefault(currentPageIndex, 0);
			if (index < 1 || size < 1) {
				onParamError(callBack);
				return;
			}
			RxMessageRequests.listMessagesByType(typeId, index, size).compose(RxTransformers.defaultTransformer()).subscribe(new ApiSubscriber<JsonObject>() {
				@Override
				protected void onError(int code, String msg, JsonObject data) {
					if (callBack != null) {
						callBack.onFailure(code, msg, data);
					}
				}
				
				@Override
				protected void onSuccess(JsonObject result) {
					if (callBack != null) {
						callBack.onResponse(result);
					}
				}
			});
		}
	}
	
	/**
	 * On success, reads istop and isenable from the reply's info object, stores both for the type,
	 * and answers with just that info object rather than the whole reply.
	 */
	private void queryEnableAndTop(final String typeId, final ResponseCallback<JsonObject> callBack) {
		if (checkParams(typeId, callBack)) {
			RxMessageRequests.getIsEnable(typeId).compose(RxTransformers.defaultTransformer()).subscribe(new ApiSubscriber<JsonObject>() {
				@Override
				protected void onError(int code, String msg, JsonObject data) {
					if (callBack != null) {
						callBack.onFailure(code, msg, data);
					}
				}
				
				@Override
				protected void onSuccess(JsonObject result) {
					JsonObject infoObj = result.get("info").getAsJsonObject();
					MessageBean bean = new MessageBean();
					// The local row is updated only when info is present; the bean serves only to
					// hold the two values.
					if (infoObj != null) {
						bean.istop = infoObj.get("istop").getAsInt();
						bean.isenable = infoObj.get("isenable").getAsInt();
						MessageDao.updateTopAndNotify(typeId, bean.istop, bean.isenable);
					}
					if (callBack != null) {
						callBack.onResponse(infoObj);
					}
				}
			});
		}
	}
	
	/**
	 * Only typeid is checked; isnodisturb is sent as given, even when null, and after success is
	 * stored locally through updateIsNotify.
	 */
	private void setMsgNoDisturb(final String typeId, final String isNoDisturb, final ResponseCallback<JsonObject> callBack) {
		if (checkParams(typeId, callBack)) {
			RxMessageRequests.setIsEnable(typeId, isNoDisturb).compose(RxTransformers.defaultTransformer()).subscribe(new ApiSubscriber<JsonObject>() {
				@Override
				protected void onError(int code, String msg, JsonObject data) {
					if (callBack != null) {
						callBack.onFailure(code, msg, data);
					}
				}
				
				@Override
				protected void onSuccess(JsonObject result) {
					MessageDao.updateIsNotify(typeId, isNoDisturb);
					if (callBack != null) {
						callBack.onResponse(result);
					}
				}
			});
		}
	}
	
	/**
	 * Wraps the single guid in a one-element array for the batch delete request; unlike
	 * deleteMsgByTypeid, this leaves the local table unchanged.
	 */
	private void deleteMsgByMsgGuid(final String messageGuid, final ResponseCallback<JsonObject> callBack) {
		if (checkParams(messageGuid, callBack)) {
			RxMessageRequests.deleteMessages(new String[] {
				messageGuid
			}).compose(RxTransformers.defaultTransformer()).subscribe(new ApiSubscriber<JsonObject>() {
				@Override
				protected void onError(int code, String msg, JsonObject data) {
					if (callBack != null) {
						callBack.onFailure(code, msg, data);
					}
				}
				
				@Override
				protected void onSuccess(JsonObject result) {
					if (callBack != null) {
						callBack.onResponse(result);
					}
				}
			});
		}
	}
	
	/**
	 * Takes no arguments and forwards the server's list of message types as received.
	 */
	private void queryAllMsgType(final ResponseCallback<JsonObject> callBack) {
		RxMessageRequests.listAllMessageTypes().compose(RxTransformers.defaultTransformer()).subscribe(new ApiSubscriber<JsonObject>() {
			@Override
			protected void onError(int code, String msg, JsonObject data) {
				if (callBack != null) {
					callBack.onFailure(code, msg, data);
				}
			}
			
			@Override
			protected void onSuccess(JsonObject result) {
				if (callBack != null) {
					callBack.onResponse(result);
				}
			}
		});
	}
	
	/**
	 * Applies the same page checks as queryHistoryMsg; status skips checkParams and is converted
	 * with 1 as its default argument.
	 */
	private void queryHistoryMsgByStatus(final String typeId, final String currentPageIndex, final String pageSize, final String status,
			final ResponseCallback<JsonObject> callBack) {
		if (checkParams(typeId, callBack) && checkParams(currentPageIndex, callBack) && checkParams(pageSize, callBack)) {
			int size = StringUtils.toIntOrDefault(pageSize, 0);
			int index = StringUtils.toIntOrDefault(currentPageIndex, 0);
			int st = StringUtils.toIntOrDefault(status, 1);
			if (index < 1 || size < 1) {
				onParamError(callBack);
				return;
			}
			RxMessageRequests.listAllMessagesByType(typeId, index, size, st).compose(RxTransformers.defaultTransformer())
					.subscribe(new ApiSubscriber<JsonObject>() {
						@Override
						protected void onError(int code, String msg, JsonObject data) {
							if (callBack != null) {
								callBack.onFailure(code, msg, data);
							}
						}
						
						@Override
						protected void onSuccess(JsonObject result) {
							if (callBack != null) {
								callBack.onResponse(result);
							}
						}
					});
		}
	}
	
	/**
	 * Sets one message's status on the server only; status is never rejected and is converted with
	 * 1 as its default argument, and no local update follows.
	 */
	private void setStatusByMessageguid(final String messageGuid, final String status, final ResponseCallback<JsonObject> callBack) {
		if (checkParams(messageGuid, callBack)) {
			int st = StringUtils.toIntOrDefault(status, 1);
			RxMessageRequests.setStatus(messageGuid, st).compose(RxTransformers.defaultTransformer()).subscribe(new ApiSubscriber<JsonObject>() {
				@Override
				protected void onError(int code, String msg, JsonObject data) {
					if (callBack != null) {
						callBack.onFailure(code, msg, data);
					}
				}
				
				@Override
				protected void onSuccess(JsonObject result) {
					if (callBack != null) {
						callBack.onResponse(result);
					}
				}
			});
		}
	}
	
	/**
	 * Works like setStatusByMessageguid but sends the status for a type in one request, again
	 * without any local update.
	 */
	private void setStatusByTypeid(final String typeId, final String status, final ResponseCallback<JsonObject> callBack) {
		if (checkParams(typeId, callBack)) {
			int st = StringUtils.toIntOrDefault(status, 1);
			RxMessageRequests.updateAllMessagesByType(typeId, st).compose(RxTransformers.defaultTransformer()).subscribe(new ApiSubscriber<JsonObject>() {
				@Override
				protected void onError(int code, String msg, JsonObject data) {
					if (callBack != null) {
						callBack.onFailure(code, msg, data);
					}
				}
				
				@Override
				protected void onSuccess(JsonObject result) {
					if (callBack != null) {
						callBack.onResponse(result);
					}
				}
			});
		}
	}
	
	/**
	 * Sends the device number to the server and forwards the reply; the presence check through
	 * checkParams is its only guard.
	 */
	private void updateDeviceNum(final String devicenumber, final ResponseCallback<JsonObject> callBack) {
		if (checkParams(devicenumber, callBack)) {
			RxMessageRequests.updateIosDeviceNum(devicenumber).compose(RxTransformers.defaultTransformer()).subscribe(new ApiSubscriber<JsonObject>() {
				@Override
				protected void onError(int code, String msg, JsonObject data) {
					if (callBack != null) {
						callBack.onFailure(code, msg, data);
					}
				}
				
				@Override
				protected void onSuccess(JsonObject result) {
					if (callBack != null) {
						callBack.onResponse(result);
					}
				}
			});
		}
	}
}
