/*
 * Moves an event's upload onto the thread behind the given Handler, so the caller's thread does no
 * JSON or network work. An event whose JSON cannot be built is logged and dropped.
 */
package com.wbtech.ums.manager;

import android.content.Context;
import android.os.Handler;

import com.wbtech.ums.common.CommonUtil;
import com.wbtech.ums.common.UmsConstants;
import com.wbtech.ums.objects.Event;

import org.json.JSONException;

/**
 * Hands events to the uploader on the analytics thread.
 */
public final class EventManager {

    private EventManager() {
    }

    public static void postEvent(Handler handler, final Context context, final Event event) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // toJson runs on the handler thread; the event's time was already fixed when
                    // it was constructed.
                    UploadManager.report(context, UmsConstants.KIND_EVENT, event.toJson());
                } catch (JSONException e) {
                    CommonUtil.printLog("EventManager", e.getMessage());
                }
            }
        });
    }
}
