/*
 * Handles Xiaomi push SDK callbacks and republishes them as MessageEvents on the default EventBus.
 * A pass-through message either carries its plain content or, when its extras hold an intent_uri,
 * has its androidEnter parameter parsed by PushMessageParser into key/value extras plus a send
 * type. Notification arrivals and clicks forward the content. A register command with a zero
 * result code, reported through either result callback, hands the registration id to
 * PermissionHelper and posts a token event. Other commands with a zero result code only record
 * their arguments in this receiver's fields.
 */
package com.quaralia.epointpush.receiver;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.quaralia.core.receiver.MessageEvent;
import com.quaralia.epointpush.common.PushConstants;
import com.quaralia.epointpush.common.PushMessageParser;
import com.quaralia.xiaomi.PermissionHelper;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class EpointXiaoMiReceiver extends PushMessageReceiver {
	/**
	 * These fields hold the arguments of the latest command with a zero result code; only
	 * registrationId is passed on elsewhere.
	 */
	private String mAccount;
	private String alias;
	private String topic;
	private String registrationId;
	private String acceptStartTime;
	private String acceptEndTime;

	@Override
	public void onReceivePassThroughMessage(Context context, MiPushMessage miPushMessage) {
		MessageEvent messageEvent = new MessageEvent(PushConstants.PUSH_CODE_MESSAGE);
		Map<String, Object> values = null;
		Map<String, String> extras = miPushMessage.getExtra();
		String encoderUri = extras.get("intent_uri");
		// A missing intent_uri becomes an empty string, so missing and empty values both take the
		// plain-content branch.
		String intentUri = encoderUri == null ? "" : URLDecoder.decode(encoderUri);
		if (TextUtils.isEmpty(intentUri)) {
			values = new HashMap<String, Object>(1);
			values.put("content", miPushMessage.getContent());
		} else {
			String param = extractEnterParam(intentUri);
			Pair<Integer, HashMap<String, String>> pair = PushMessageParser.parsePenetrateMessage(param);
			// The map is sized for every parsed entry plus the send_type key, which is put last
			// and so replaces any parsed entry of the same name.
			values = new HashMap<>(pair.second.size() + 1);
			values.putAll(pair.second);
			values.put("send_type", pair.first);
		}
		messageEvent.extras = values;
		EventBus.getDefault().post(messageEvent);
	}

	/**
	 * Returns the value of the S.androidEnter entry in the fragment of the
	 * intent URI, or an empty string.
	 *
	 * @param intentUri
	 */
	protected String extractEnterParam(String intentUri) {
		String param = "";
		try {
			String data = intentUri;
			// Everything after the first '#' is kept, or the whole string when there is no '#';
			// for "intent:#Intent;S.androidEnter=abc;end" this gives
			// "Intent;S.androidEnter=abc;end".
			data = data.substring(data.indexOf('#') + 1);
			String[] paramArray = data.split(";");
			String tmp = "";
			for (String s : paramArray) {
				if (s.startsWith("S.androidEnter")) {
					tmp = s;
					break;
				}
			}
			// Takes the text after the first '=' of the matched entry, "abc" in the example above;
			// with no matching entry, tmp stays empty and the result is an empty string.
			param = tmp.substring(tmp.indexOf('=') + 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return param;
	}

	@Override
	public void onNotificationMessageClicked(Context context, MiPushMessage message) {
		MessageEvent messageEvent = new MessageEvent(PushConstants.PUSH_CODE_CLICKED);
		Map<String, Object> values = new HashMap<String, Object>();
		values.put("content", message.getContent());
		messageEvent.extras = values;
		EventBus.getDefault().post(messageEvent);
		super.onNotificationMessageArrived(context, message);
	}

	@Override
	public void onNotificationMessageArrived(Context context, MiPushMessage message) {
		MessageEvent messageEvent = new MessageEvent(PushConstants.PUSH_CODE_ARRIVED);
		Map<String, Object> values = new HashMap<String, Object>();
		values.put("content", message.getContent());
		messageEvent.extras = values;
		EventBus.getDefault().post(messageEvent);
		super.onNotificationMessageArrived(context, message);
	}

	@Override
	public void onCommandResult(Context context, MiPushCommandMessage message) {
		String command = message.getCommand();
		List<String> arguments = message.getCommandArguments();
		// A missing or short argument list gives null arguments instead of throwing.
		String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
		String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
		if ("register".equals(command)) {
			// Only a zero result code updates state or posts an event; any other code is ignored
			// silently.
			if (message.getResultCode() == 0L) {
				registrationId = cmdArg1;
				PermissionHelper.getInstance().setToken(registrationId);
				MessageEvent messageEvent = new MessageEvent(PushConstants.PUSH_CODE_TOKEN);
				EventBus.getDefault().post(messageEvent);
			}
		} else if ("set-alias".equals(command)) {
			if (message.getResultCode() == 0L) {
				alias = cmdArg1;
			}
		} else if ("unset-alias".equals(command)) {
			if (message.getResultCode() == 0L) {
				alias = cmdArg1;
			}
		} else if ("set-account".equals(command)) {
			if (message.getResultCode() == 0L) {
				mAccount = cmdArg1;
			}
		} else if ("unset-account".equals(command)) {
			if (message.getResultCode() == 0L) {
				mAccount = cmdArg1;
			}
		} else if ("subscribe-topic".equals(command)) {
			if (message.getResultCode() == 0L) {
				topic = cmdArg1;
			}
		} else if ("unsubscibe-topic".equals(command)) {
			if (message.getResultCode() == 0L) {
				topic = cmdArg1;
			}
		} else if ("accept-time".equals(command)) {
			// accept-time is the only command here that uses the second argument, which is stored
			// as the end time.
			if (message.getResultCode() == 0L) {
				acceptStartTime = cmdArg1;
				acceptEndTime = cmdArg2;
			}
		}
	}

	/**
	 * Repeats the register branch of onCommandResult, so a registration reported here also updates
	 * PermissionHelper and posts a token event.
	 */
	@Override
	public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
		String command = message.getCommand();
		List<String> arguments = message.getCommandArguments();
		String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
		if ("register".equals(command)) {
			if (message.getResultCode() == 0L) {
				registrationId = cmdArg1;
				PermissionHelper.getInstance().setToken(registrationId);
				MessageEvent messageEvent = new MessageEvent(PushConstants.PUSH_CODE_TOKEN);
				EventBus.getDefault().post(messageEvent);
			}
		}
	}
}
