/*
 * Answers messaging requests from a plugin caller: the "method" argument picks an action, and the
 * result goes back through a ResponseCallback as a JsonObject. Most actions call the messaging
 * client's services right away and reply with an empty or small object. The group list, cache size
 * and conversation list reply later, from Rx subscriptions or a background task. Some state is
 * shared across calls: the Gson instance, the task, the latest group-list and refresh-timer
 * subscriptions, and the set of conversation ids that still have no name. That set decides whether
 * a delayed refresh event is posted.
 */
package com.quaralia.ccim.plugin;

import android.content.Context;
import android.text.TextUtils;

import com.quaralia.ccim.R;
import com.quaralia.core.application.AppContext;
import com.quaralia.core.net.ResponseCallback;
import com.quaralia.core.receiver.MessageEvent;
import com.quaralia.core.util.async.AsyncCallableTask;
import com.quaralia.core.util.thread.TaskCallback;
import com.quaralia.core.util.common.DateUtil;
import com.quaralia.plugin.Plugin;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zallavo.config.CacheUtils;
import com.zallavo.config.AppSettingManager;
import com.zallavo.im.jsapi.jsbridge.WJFileUtils;
import com.zallavo.im.model.conversation.Conversation;
import com.zallavo.im.model.conversation.ConversationFactory;
import com.zallavo.libs.utils.StringUtils;
import com.zallavo.sdk.api.EConvType;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.auth.AuthService;
import com.zallavo.sdk.wrapper.file.UserFile;
import com.zallavo.sdk.wrapper.msg.MsgService;
import com.zallavo.sdk.wrapper.msg.model.KKConversation;
import com.zallavo.sdk.wrapper.msg.model.element.ElementUtils;
import com.zallavo.sdk.wrapper.uinfo.UserService;
import com.zallavo.sdk.wrapper.uinfo.model.KKUserInfo;
import com.zallavo.sdk.wrapper.webapp.AppInfoService;
import com.zallavo.sdk.wrapper.webapp.KKAppInfo;
import com.zallavo.webSdk.group.GroupService;
import com.zallavo.webSdk.group.model.KKGroupInfo;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * @Title: CcimMsgPlugin.java 
 * @Package com.quaralia.ccim.plugin 
 * @Description: 即时通讯消息插件
 */
public class CcimMsgPlugin extends Plugin {
	
	/**
	 * 获取群组列表
	 */
	public static final String GET_GROUP_LIST = "getGroupList";
	/**
	 * 删除消息
	 */
	public static final String DELETE_MSG = "deleteMsg";
	/**
	 * 设置通知开关
	 */
	public static final String SET_NOTIFY_SETTING = "setNotifySetting";
	/**
	 * 判断通知是否开启
	 */
	public static final String GET_NOTIFY_SETTING = "getNotifySetting";
	/**
	 * 忽略未读的消息
	 */
	public static final String IGNORE_MSG = "ignoreMsg";
	/**
	 * 置顶、移除置顶
	 */
	public static final String SET_MSG_TOP = "setMsgTop";
	/**
	 * 获取会话列表
	 */
	public static final String GET_LAST_MSG = "getLastMsg";
	/**
	 * 删除最近会话
	 */
	public static final String DELETE_RECENT = "deleteRecent";
	/**
	 * 获取缓存大小
	 */
	public static final String GET_CACHE_SIZE = "getCacheSize";
	/**
	 * 删除缓存
	 */
	public static final String DELETE_CACHE = "deleteCache";
	/**
	 * 获取文件及视频目录
	 */
	public static final String GET_FILE_ROOT_PATH = "getFileRootPath";
	/**
	 * Created on the first execute call and reused afterwards, including inside asynchronous
	 * callbacks that serialize lists into "infolist".
	 */
	private Gson gson;
	/**
	 * Holds the latest group-list subscription so that a new request can cancel one that has not
	 * answered yet.
	 */
	private Disposable groupListDisposable;
	/**
	 * Holds the pending two-second refresh timer; starting a new timer disposes the old one, so
	 * loads close together post a single event.
	 */
	private Disposable refreshTimerDisposable;
	/**
	 * Created on first use in loadConversationList and reused for every later conversation-list
	 * load.
	 */
	private AsyncCallableTask task;
	/**
	 * Ids of conversations found without a name on the previous load; it is compared against each
	 * new load to decide whether a refresh event is posted.
	 */
	private Set<Long> unnamedTargetIds = new HashSet<>();
	
    /**
     * Function: 处理请求
     */
	@Override
	public void execute(Context context, Map<String, String> args, final ResponseCallback<JsonObject> callBack) {
		if (gson == null) {
            gson = new Gson();
        }
		// Dispatch only goes ahead when checkParams accepts the arguments. gson is created lazily
		// before this because every branch below uses it.
		if (checkParams(args, callBack)) {
			dispatchMethod(context, args, callBack);
        }
	}

	/**
	 * Reads method, sequenceid, usertype and state from args. The two asynchronous branches answer
	 * from their subscriptions, and GET_LAST_MSG returns early; every other branch fills obj and
	 * answers at the end.
	 */
	private void dispatchMethod(Context context, Map<String, String> args, final ResponseCallback<JsonObject> callBack) {
		String method = args.get("method");
		String sequenceId = args.get("sequenceid");
		String userType = args.get("usertype");
		String state = args.get("state");
		
		if (GET_GROUP_LIST.equalsIgnoreCase(method)) {
			// Disposing the earlier subscription means that when requests overlap, only the most
			// recent one gets a response.
			if (groupListDisposable != null && !groupListDisposable.isDisposed()) {
				groupListDisposable.dispose();
			}
			// take(1) keeps only the first list emitted, so each request answers once. Every group
			// becomes a string map, with ismanager as "1" or "0" and introduction always empty.
			groupListDisposable = KKClient.getService(GroupService.class).getGroupList()
										  .take(1L)
										  .subscribe(new Consumer<List<KKGroupInfo>>() {
														 @Override
														 public void accept(List<KKGroupInfo> groups) throws Exception {
															 if (callBack != null) {
																 JsonObject obj = new JsonObject();
																 List<Map<String, String>> infoList = new ArrayList<>();
																 Map<String, String> map;
																 for (KKGroupInfo group : groups) {
																	 map = new HashMap<>();
																	 map.put("groupid", group.getmGroupId() + "");
																	 map.put("groupname", group.getmName());
																	 map.put("ownerid", group.getmHostUid() + "");
																	 map.put("membercount", group.getmMemberCount() + "");
																	 map.put("ismanager", group.isManager() ? "1" : "0");
																	 map.put("introduction", "");
																	 map.put("photourl", WJFileUtils.getUserAvatarUrl(group.getmIcon(), 0L));
																	 infoList.add(map);
																 }
																 obj.add("infolist", gson.toJsonTree(infoList));
																 callBack.onResponse(obj);
															 }
														 }
													 }, new Consumer<Throwable>() {
														 @Override
														 public void accept(Throwable throwable) throws Exception {
															 if (callBack != null) {
																 // Any error in the group stream is reported as code
																 // -1 with no message.
																 callBack.onFailure(-1, null, null);
															 }
														 }
													 });
		} else if (GET_CACHE_SIZE.equalsIgnoreCase(method)) {
			// The raw Consumer receives the size as Object, and it is cast to Long; the reply
			// carries it as a decimal string under "cache".
			CacheUtils.getCacheSize(context).subscribe(new Consumer() {
										@Override
										public void accept(Object o) throws Exception {
											onCacheSize((Long) o);
										}
										
										public void onCacheSize(Long cacheSize)throws Exception {
											if (callBack != null) {
												JsonObject obj = new JsonObject();
												obj.addProperty("cache",cacheSize+"");
												callBack.onResponse(obj);
											}
										}
									});
		} else {
			JsonObject obj = null;
			if (DELETE_MSG.equalsIgnoreCase(method)) {
				// Nothing happens without both ids, and obj stays null. usertype "2" maps to group
				// and "10" to system, while any other value means single. A non-numeric sequenceid
				// makes Long.parseLong throw NumberFormatException, which is not caught here.
				if (!TextUtils.isEmpty(sequenceId) && !TextUtils.isEmpty(userType)) {
					obj = new JsonObject();
					EConvType type = EConvType.ECONV_TYPE_SINGLE;
					if (TextUtils.equals(userType, "2")) {
						type = EConvType.ECONV_TYPE_GROUP;
					} else if (TextUtils.equals(userType, "10")) {
						type = EConvType.ECONV_TYPE_SYSTEM;
					}
					
					KKClient.getService(MsgService.class).clearConvMsgs(type, Long.parseLong(sequenceId));
				}
			} else if (SET_NOTIFY_SETTING.equalsIgnoreCase(method)) {
				if (!TextUtils.isEmpty(state)) {
					obj = new JsonObject();
					// "-1" only clears the accept-notify flag, and "0" turns off both vibration
					// and sound. "1" and "2" each switch one channel on and leave the other as it
					// was, while "3" switches both on. Any other value changes nothing, but obj is
					// still returned empty.
					switch (state) {
						case "-1":
							AppSettingManager.getInstance().setAcceptNotify(false);
						    break;
						case "0":
							AppSettingManager.getInstance().setVibration(false);
							AppSettingManager.getInstance().setPlaySound(false);
						    break;						
						case "1":
							AppSettingManager.getInstance().setVibration(true);
						    break;
						case "2":
							AppSettingManager.getInstance().setPlaySound(true);
						    break;
						case "3":
							AppSettingManager.getInstance().setVibration(true);
							AppSettingManager.getInstance().setPlaySound(true);
						    break;
						default:
							break;
					}
				}
			} else if (GET_NOTIFY_SETTING.equalsIgnoreCase(method)) {
				obj = new JsonObject();
				boolean switchOn = AppSettingManager.getInstance().isAcceptNotify();
				boolean soundOn = AppSettingManager.getInstance().isPlaySound();
				boolean vibrateOn = AppSettingManager.getInstance().isVibration();
				// Encodes the settings as the same codes the setter takes: "-1" when notifications
				// are off, otherwise sound counts 2 and vibration 1. For example, sound on with
				// vibration off gives "2", and both on gives "3".
				String result = "-1";
				if(switchOn){
					result = soundOn ? (vibrateOn ? "3" : "2") : (vibrateOn ? "1" : "0");
				}
				obj.addProperty("state", result);
			} else if (IGNORE_MSG.equalsIgnoreCase(method)) {
				if (!TextUtils.isEmpty(sequenceId) && !TextUtils.isEmpty(userType)) {
					obj = new JsonObject();
					EConvType type = EConvType.ECONV_TYPE_SINGLE;
					if (TextUtils.equals(userType, "2")) {
						type = EConvType.ECONV_TYPE_GROUP;
					} else if (TextUtils.equals(userType, "10")) {
						type = EConvType.ECONV_TYPE_SYSTEM;
					}
					// Same id and type rules as DELETE_MSG; this only resets the unread count and
					// keeps the messages.
					KKClient.getService(MsgService.class).clearUnReadCount(type, Long.parseLong(sequenceId));
				}
			} else if (SET_MSG_TOP.equalsIgnoreCase(method)) {
				if (!TextUtils.isEmpty(sequenceId) && !TextUtils.isEmpty(userType) && !TextUtils.isEmpty(state)) {
					obj = new JsonObject();
					EConvType type = EConvType.ECONV_TYPE_SINGLE;
					if (TextUtils.equals(userType, "2")) {
						type = EConvType.ECONV_TYPE_GROUP;
					} else if (TextUtils.equals(userType, "10")) {
						type = EConvType.ECONV_TYPE_SYSTEM;
					}
					// The conversation is stuck to the top only when state is exactly "1"; any
					// other non-empty state unsticks it.
					KKClient.getService(MsgService.class).conversationStick(type, Long.parseLong(sequenceId), TextUtils.equals(state, "1"));
				}
			} else if (GET_LAST_MSG.equalsIgnoreCase(method)) {
				// The list is built on a background task that answers the callback itself, so this
				// branch returns before the common response below.
				if (KKClient.isInValid()) {
					loadConversationList(callBack);
				}else{
					if (callBack != null) {
						callBack.onFailure(-1, "即时通讯未登录", null);
					}
				}
				return;
			} else if (DELETE_RECENT.equalsIgnoreCase(method)) {
				// A missing sequenceid key deletes every conversation, while an empty string does
				// nothing and leaves obj null.
				if (sequenceId == null) {
					obj = new JsonObject();
					KKClient.getService(MsgService.class).deleteAllConversation();
				} else {
					if (!"".equals(sequenceId) && !TextUtils.isEmpty(userType)) {
						obj = new JsonObject();
						EConvType type = EConvType.ECONV_TYPE_SINGLE;
						if (TextUtils.equals(userType, "2")) {
							type = EConvType.ECONV_TYPE_GROUP;
						} else if (TextUtils.equals(userType, "10")) {
							type = EConvType.ECONV_TYPE_SYSTEM;
						}
						KKClient.getService(MsgService.class).deleteConversation(type, Long.parseLong(sequenceId));
					}
				}
			}  else if (DELETE_CACHE.equalsIgnoreCase(method)) {
				obj = new JsonObject();
				// The clear is started with no result or error handler, and the reply is an empty
				// object that says nothing about how the clear went.
				CacheUtils.clearCacheAsync(context).subscribe();
			} else if (GET_FILE_ROOT_PATH.equalsIgnoreCase(method)) {
				obj = new JsonObject();
				// infolist holds two entries in a fixed order: the local file path first, then the
				// local video path.
				List<Object> list = new ArrayList<>();
				list.add(UserFile.getInstance().getLocalFilePath());
				list.add(UserFile.getInstance().getLocalVideoPath());
				obj.add("infolist", gson.toJsonTree(list));
			}
			
			// obj stays null for an unknown method or missing arguments, and checkParams then
			// decides how the caller is answered.
			if (checkParams(obj, callBack)) {
				if (null != callBack) {
					callBack.onResponse(obj);
                }
            }
		}
	}
	
	/**
	 * synchronized only guards the lazy creation of task and the hand-off to it. The Callable runs
	 * later and turns the client's cached conversations into maps, and the TaskCallback forwards
	 * either the resulting object or a -1 failure.
	 */
	private synchronized void loadConversationList(final ResponseCallback<JsonObject> callBack) {
		if (task == null) {
			task = new AsyncCallableTask();
		}
		task.execute(new Callable() {
						 @Override
						 public Object call() throws Exception {
							 JsonObject obj = new JsonObject();
							 List<Map<String,String>> list = new ArrayList<>();
							 List<Conversation> conversationList = new ArrayList<>();
							 List<KKConversation> kkConversationList = KKClient.getService(MsgService.class)
																			   .getCacheAllConversation();
							 for (KKConversation kkConversation : kkConversationList) {
								 Conversation conversation = ConversationFactory.create(kkConversation);
								 conversationList.add(conversation);
							 }
							 Set<Long> targetTypeIds = new HashSet<>();
							 for (Conversation conversation : conversationList) {
								 String chatType = "1";
								 String iconUrl = WJFileUtils.getUserAvatarUrl(conversation.getMediaId(), 0L);
								 String convName = conversation.getName();
								 // Only single chats, group chats and one particular system target
								 // id are listed; every other conversation is skipped without an
								 // entry.
								 if (conversation.getConvType() == EConvType.ECONV_TYPE_SINGLE || conversation.getConvType() == EConvType.ECONV_TYPE_GROUP ||
										 (conversation.getConvType() == EConvType.ECONV_TYPE_SYSTEM && conversation.getTargetId() == 4563402863L)) {
									 
									 switch (conversation.getConvType()) {
										 case ECONV_TYPE_SINGLE:
											 chatType = "1";
											 long uid = KKClient.getService(AuthService.class).getUid();
											 // A single chat whose target is the logged-in user's
											 // own uid gets chat type "7" instead of "1".
											 if(uid == conversation.getTargetId()){
												 chatType = "7";
											 }
											 KKUserInfo kkUserInfo = KKClient.getService(UserService.class).getMemoryCachedUserInfo(conversation.getTargetId());
											 if (kkUserInfo != null) {
												 convName = kkUserInfo.getmSName();
												 iconUrl = WJFileUtils.getUserAvatarUrl(kkUserInfo.getmSAvatar(), 0L);
											 }
											 
											 // When the memory cache has no entry or gives an
											 // empty name, the persistent user cache is tried
											 // next, and its avatar replaces the icon too.
											 if (TextUtils.isEmpty(convName)) {
												 kkUserInfo = KKClient.getService(UserService.class).getCachedUserInfo(conversation.getTargetId());
												 if (kkUserInfo != null) {
													 convName = kkUserInfo.getmSName();
													 iconUrl = WJFileUtils.getUserAvatarUrl(kkUserInfo.getmSAvatar(), 0L);
												 }
											 }
											 
											 break;
										 case ECONV_TYPE_GROUP:
											 chatType = "2";
											 KKGroupInfo kkGroupInfo = KKClient.getService(GroupService.class).getCacheGroupInfo(conversation.getTargetId());
											 if (kkGroupInfo != null) {
												 convName = kkGroupInfo.getmName();
												 iconUrl = WJFileUtils.getUserAvatarUrl(kkGroupInfo.getmIcon(), 0L);
											 }
											 break;
										 case ECONV_TYPE_SYSTEM:
											 KKAppInfo kkAppInfo = KKClient.getService(AppInfoService.class).getCachedInfo(conversation.getTargetId());
											 if (kkAppInfo != null) {
												 String appUrl = kkAppInfo.getmAppIcon();
												 convName = kkAppInfo.getmAppName();
												 iconUrl = WJFileUtils.getUserAvatarUrl(appUrl, 0L);
											 }
											 chatType = "10";
											 break;
										 case ECONV_TYPE_COLLECTION:
											 chatType = "11";
											 break;
										 default:
											 break;
									 }

									 String source = conversation.getLastMessage();
									 // The last-message text is HTML-encoded and gets a trailing
									 // colon. It is cleared again when there is a draft or when
									 // the conversation is not silent, so only silent
									 // conversations show this prefix.
									 if (!TextUtils.isEmpty(source)) source = TextUtils.htmlEncode(source) + ":";

									 String content;
									 if (!TextUtils.isEmpty(conversation.getDraft())) {
										 content = TextUtils.htmlEncode(conversation.getDraft());
										 source = "";
									 } else {
										 content = TextUtils.htmlEncode(StringUtils.emptyToBlank(conversation.getDescription(AppContext.getAppInstance())));
									 }
									 content = ElementUtils.formatText(content);

									 if (!conversation.isSilent()) {
										 source = "";
									 }

									 String text;
									 // Conversations where isVoicePlayed is false get their
									 // preview wrapped in a red font tag. For example, a silent
									 // chat with last message "Ann" and description "hi" gives
									 // "Ann:<font color='#FF0000'>hi</font>" before formatText
									 // runs.
									 if (conversation.isVoicePlayed()) {
										 text = source + content;
									 } else {
										 text = source + "<font color='#FF0000'>" + content + "</font>";
									 }

									 // a draft replaces the message preview
									 if (!TextUtils.isEmpty(conversation.getDraft())) {
										 // When a draft exists, source was already cleared above,
										 // so the text becomes just the encoded draft in red.
										 text = source + "<font color='#FF0000'>" + TextUtils.htmlEncode(conversation.getDraft()) + "</font>";
									 }

									 // The localized mention notice is put in front of whatever
									 // text was built above.
									 if (conversation.hasRemindAtMe()) {
										 text = AppContext.getAppInstance()
															.getString(R.string.conversation_someone_at_msg)
											 + text;
									 }

									 Map<String, String> msg = new HashMap<>();
									 msg.put("imtype", "ccim");
									 msg.put("chattype", chatType);
									 msg.put("chatid", conversation.getTargetId() + "");
									 msg.put("title", convName);
									 msg.put("content", text);
									 msg.put("messageguid", conversation.getId());
									 // getTime is treated as seconds and multiplied by 1000 to get
									 // the milliseconds Date expects.
									 msg.put("sendtime", DateUtil.format(new Date(conversation.getTime() * 1000L), DateUtil.DATE_TIME_PATTERN));
									 msg.put("istop", conversation.isStick() ? "1" : "0");
									 // An unread count above Integer.MAX_VALUE is reported as 100;
									 // any other count is passed on as it is.
									 msg.put("tips", (conversation.getUnreadCount() > Integer.MAX_VALUE ? 100L : conversation.getUnreadCount()) + "");
									 msg.put("icon", iconUrl);
									 msg.put("isenable", conversation.isMsgNotice() ? "1" : "0");
									 list.add(msg);

									 // Conversations that still have no name after every lookup
									 // are collected, so a later refresh can be requested for
									 // them.
									 if (TextUtils.isEmpty(convName)) {
										 targetTypeIds.add(conversation.getTargetId());
									 }
								 }
							 }
							 
							 // conversations without a name yet: ask the client to refresh a little later
							 if (!unnamedTargetIds.containsAll(targetTypeIds)) {
								 // The timer starts only when this load finds an unnamed id that
								 // the last load did not. For example, {5} then {5} starts it once
								 // and then clears the set, so a third load with {5} starts it
								 // again. A load where every conversation is named also clears the
								 // set.
								 unnamedTargetIds.addAll(targetTypeIds);
								 if (refreshTimerDisposable != null && !refreshTimerDisposable.isDisposed()) {
									 refreshTimerDisposable.dispose();
								 }
								 refreshTimerDisposable = Observable.timer(2L, TimeUnit.SECONDS)
																			.subscribe(new Consumer() {
																						   @Override
																						   public void accept(Object o) throws Exception {
																								// The subscription hands over the tick value as
																								// Object; onTimerTick ignores it and only posts the
																								// event.
																								onTimerTick((Long) o);
																						   }
																						   
																						   private void onTimerTick(Long unused) {
																							   Map<String,Object> map = new HashMap<>();
																							   map.put("topic","EpointMsgClientTopic");
																							   MessageEvent messageEvent = new MessageEvent(4099,map);
																							   // Posts the refresh event to the default EventBus,
																							   // with the topic in its map, two seconds after the
																							   // unnamed conversations were found.
																							   EventBus.getDefault().post(messageEvent);
																						   }
																					   });
							 } else {
								 unnamedTargetIds.clear();
							 }
							 
							 // An empty cached list still gives a response, with an empty infolist
							 // array.
							 obj.add("infolist", gson.toJsonTree(list));
							 return obj;
						 }
					 }, new TaskCallback<JsonObject>() {
						 @Override
						 public void onSuccess(JsonObject jsonObject) {
							 if (null != callBack) {
								 callBack.onResponse(jsonObject);
							 }
						 }
						 
						 @Override
						 public void onFailed(Throwable throwable) {
							 if (callBack != null) {
								 // Any exception from the Callable reaches the caller as code -1
								 // with no message.
								 callBack.onFailure(-1, null, null);
							 }
						 }
					 });
	}
}
