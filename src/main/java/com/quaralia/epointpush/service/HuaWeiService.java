/*
 * Receives Huawei HMS push callbacks. Data messages are parsed by PushMessageParser into extras
 * with a send type and posted on the EventBus. New tokens are saved in the encrypted store with a
 * ";huawei" suffix and announced as token events when they change. Send results are passed
 * straight to the base service.
 */
package com.quaralia.epointpush.service;

import android.text.TextUtils;
import android.util.Pair;

import com.quaralia.core.receiver.MessageEvent;
import com.quaralia.epointpush.common.PushConstants;
import com.quaralia.core.storage.FrameDataStore;
import com.quaralia.epointpush.common.PushMessageParser;
import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class HuaWeiService extends HmsMessageService {
	@Override
	public void onMessageReceived(RemoteMessage message) {
		MessageEvent messageEvent = new MessageEvent(PushConstants.PUSH_CODE_MESSAGE);
		// The send type under send_type is added after the parsed entries, so it replaces any
		// parsed entry of that name.
		Pair<Integer, HashMap<String, String>> pair = PushMessageParser.parsePenetrateMessage(message.getData());
		Map<String, Object> values = new HashMap<>(pair.second.size() + 1);
		values.putAll(pair.second);
		values.put("send_type", pair.first);
		messageEvent.extras = values;
		EventBus.getDefault().post(messageEvent);
	}

	@Override
	public void onMessageSent(String msgId) {
		super.onMessageSent(msgId);
	}

	@Override
	public void onSendError(String msgId, Exception exception) {
		super.onSendError(msgId, exception);
	}

	@Override
	public void onNewToken(String token) {
		super.onNewToken(token);
		// An empty token is ignored. Otherwise a store holding "abc;huawei" is left alone for the
		// token "abc", but for "abd" it is rewritten to "abd;huawei" and an event is posted.
		if (!TextUtils.isEmpty(token)) {
			String old = FrameDataStore.getEncryptedValue("epointPushToken");
			if (TextUtils.isEmpty(old)) {
				FrameDataStore.putEncryptedValue("epointPushToken", token + ";huawei");
				MessageEvent messageEvent = new MessageEvent(PushConstants.PUSH_CODE_TOKEN);
				EventBus.getDefault().post(messageEvent);
			} else if (!old.startsWith(token)) {
				FrameDataStore.putEncryptedValue("epointPushToken", token + ";huawei");
				MessageEvent messageEvent = new MessageEvent(PushConstants.PUSH_CODE_TOKEN);
				EventBus.getDefault().post(messageEvent);
			}
		}
	}
}
