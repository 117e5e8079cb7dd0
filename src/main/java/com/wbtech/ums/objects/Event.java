/*
 * Immutable event record. It stamps the time and the context's class name when constructed and
 * turns everything into the JSON object that UploadManager sends.
 */
package com.wbtech.ums.objects;

import android.content.Context;

import com.wbtech.ums.common.CommonUtil;
import com.wbtech.ums.common.UmsConstants;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One analytics event: what happened (eventId, optional label, count as text), when, and for
 * which user, room and channel.
 */
public class Event {

    private final String eventId;
    private final String label;
    private final String acc;
    private final String time;
    private final String activity;
    private final String userId;
    private final String roomId;
    private final String channelId;

    public Event(String eventId, String label, String acc, Context context, String userId, String roomId,
                 String channelId) {
        this.eventId = eventId;
        this.label = label;
        this.acc = acc;
        // The time is taken now, so a queued event keeps its creation time.
        this.time = CommonUtil.getTime();
        this.activity = context.getClass().getName();
        this.userId = userId;
        this.roomId = roomId;
        this.channelId = channelId;
    }

    public String getEventId() {
        return eventId;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject object = new JSONObject();
        object.put("event_identifier", eventId);
        // Null label and ids become empty strings. eventId and acc go in as given, and org.json
        // leaves out a key whose value is null.
        object.put("label", label == null ? "" : label);
        object.put("acc", acc);
        object.put("time", time);
        object.put("activity", activity);
        // platform is read when the JSON is built, not when the event is constructed.
        object.put("platform", UmsConstants.platform);
        object.put("userid", userId == null ? "" : userId);
        object.put("roomid", roomId == null ? "" : roomId);
        object.put("channelid", channelId == null ? "" : channelId);
        return object;
    }
}
