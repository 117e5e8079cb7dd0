/*
 * Turns every delivered broadcast with a non-null intent and context into a BaseDto(106) post on
 * the default EventBus, without reading the intent's action or extras.
 */
package com.drabefen.fastmeetingcloud.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.drabefen.fastmeetingcloud.EventDto.BaseDto;

import org.greenrobot.eventbus.EventBus;

public class PhoneReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent == null) {
            return;
        }
        if (context == null) {
            return;
        }

        EventBus.getDefault().post(new BaseDto(106));
    }
}
