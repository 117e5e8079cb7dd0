/*
 * Receives broadcasts that carry "method" and "msg" extras and maps them onto EventBus events. A
 * notification click forwards msg as content. A registration id is saved in VivoPush and reported
 * as a token change when it differs from the stored token.
 */
package com.quaralia.epointpush.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.quaralia.core.receiver.MessageEvent;
import com.quaralia.epointpush.common.PushConstants;
import com.quaralia.core.storage.FrameDataStore;
import com.quaralia.vivo.VivoPush;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class EpointVivoReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		// A null intent, or any other method value, is ignored without posting anything.
		if (intent != null) {
			String action = intent.getStringExtra("method");
			String msg = intent.getStringExtra("msg");
			if (TextUtils.equals(action, "onNotificationMessageClicked")) {
				notifyNotificationClicked(msg);
			} else if (TextUtils.equals(action, "onReceiveRegId")) {
				handleRegId(msg);
			}
		}
	}

	public void notifyNotificationClicked(String msg) {
		MessageEvent messageEvent = new MessageEvent(PushConstants.PUSH_CODE_CLICKED);
		Map<String, Object> values = new HashMap<String, Object>();
		values.put("content", msg);
		messageEvent.extras = values;
		EventBus.getDefault().post(messageEvent);
	}

	public void handleRegId(String regId) {
		VivoPush.getInstance().setToken(regId);
		// The comparison is by prefix because the stored value may have a suffix after the token.
		// A missing stored value always posts a token event, and nothing is written to the store
		// here.
		String old = FrameDataStore.getEncryptedValue("epointPushToken");
		if (TextUtils.isEmpty(old)) {
			MessageEvent messageEvent = new MessageEvent(PushConstants.PUSH_CODE_TOKEN);
			EventBus.getDefault().post(messageEvent);
		} else if (!old.startsWith(regId)) {
			MessageEvent messageEvent = new MessageEvent(PushConstants.PUSH_CODE_TOKEN);
			EventBus.getDefault().post(messageEvent);
		}
	}
}
