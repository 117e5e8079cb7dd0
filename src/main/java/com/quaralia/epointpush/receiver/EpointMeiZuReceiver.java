/*
 * Receives Meizu push SDK callbacks and turns them into MessageEvents posted on the default
 * EventBus. A registration result stores the push id in MeizuPushManager and reports a token
 * change only when the id differs from the stored token. Notification arrivals and clicks forward
 * the message content. The unregister, tag, alias, switch-status and notification-builder
 * callbacks are left empty.
 */
package com.quaralia.epointpush.receiver;

import android.content.Context;
import android.text.TextUtils;

import com.quaralia.core.receiver.MessageEvent;
import com.quaralia.epointpush.common.PushConstants;
import com.quaralia.core.storage.FrameDataStore;
import com.quaralia.meizu.MeizuPushManager;
import com.meizu.cloud.pushsdk.MzPushMessageReceiver;
import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.meizu.cloud.pushsdk.notification.PushNotificationBuilder;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class EpointMeiZuReceiver extends MzPushMessageReceiver {

	@Override
	public void onRegisterStatus(Context context, RegisterStatus status) {
		// The new push id is saved in MeizuPushManager before the comparison; nothing is written
		// to the encrypted store here.
		String token = status.getPushId();
		MeizuPushManager.getInstance().setToken(token);
		// The stored value may carry a suffix after the token, as in "abc;huawei", so it is
		// compared by prefix: a new id "abc" posts nothing, while "abd" posts a token event. An
		// empty stored value always posts one.
		String old = FrameDataStore.getEncryptedValue("epointPushToken");
		if (TextUtils.isEmpty(old)) {
			MessageEvent messageEvent = new MessageEvent(PushConstants.PUSH_CODE_TOKEN);
			EventBus.getDefault().post(messageEvent);
		} else if (!old.startsWith(token)) {
			MessageEvent messageEvent = new MessageEvent(PushConstants.PUSH_CODE_TOKEN);
			EventBus.getDefault().post(messageEvent);
		}
	}

	@Override
	public void onNotificationClicked(Context context, MzPushMessage mzPushMessage) {
		MessageEvent messageEvent = new MessageEvent(PushConstants.PUSH_CODE_CLICKED);
		Map<String, Object> values = new HashMap<String, Object>();
		// Listeners read the message body from the "content" key of extras; the arrived callback
		// below uses the same shape with a different code.
		values.put("content", mzPushMessage.getContent());
		messageEvent.extras = values;
		EventBus.getDefault().post(messageEvent);
	}

	@Override
	public void onNotificationArrived(Context context, MzPushMessage mzPushMessage) {
		MessageEvent messageEvent = new MessageEvent(PushConstants.PUSH_CODE_ARRIVED);
		Map<String, Object> values = new HashMap<String, Object>();
		values.put("content", mzPushMessage.getContent());
		messageEvent.extras = values;
		EventBus.getDefault().post(messageEvent);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onUnRegisterStatus(Context context, UnRegisterStatus unRegisterStatus) {

	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onSubTagsStatus(Context context, SubTagsStatus subTagsStatus) {

	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onSubAliasStatus(Context context, SubAliasStatus subAliasStatus) {

	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onPushStatus(Context context, PushSwitchStatus pushSwitchStatus) {

	}

	@Override
	public void onUpdateNotificationBuilder(PushNotificationBuilder pushNotificationBuilder) {

	}

}
