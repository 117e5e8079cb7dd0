/*
 * Base conversation event. fromJson stores the caller's own uid, then paserJson fills in the event
 * type, editor uid, conversation id and conversation type from a JSON object. Subclasses extend
 * both paserJson and toJson with their own payload. getTargetId uses the stored own uid to pick
 * the other party, and toString serialises through toJson.
 */
package com.zallavo.sdk.wrapper.function.event;

import com.zallavo.sdk.api.EConvType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * 会话事件基类
 */

public class ConvEvent {
    private int event;
    private long editUid;
    private long convId;
    private EConvType convType;
    private long selfUid;

    public boolean fromJson(String str, long selfUid) {
        try {
            // Set before parsing, so the own uid is kept even when parsing fails and false is
            // returned.
            setSelfUid(selfUid);
            paserJson(new JSONObject(str));
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    protected void paserJson(JSONObject jsonObject) throws JSONException {
        event = jsonObject.getInt("event");
        editUid = Long.parseLong(jsonObject.getString("edit_uid"));
        convId = Long.parseLong(jsonObject.getString("conv_id"));
        // conv_type is an index into EConvType.values(); toJson writes ordinal(), so a round trip
        // gives back the same constant.
        convType = EConvType.values()[jsonObject.getInt("conv_type")];
    }

    protected JSONObject toJson() throws JSONException {
        JSONObject object = new JSONObject();
        // Every field is written as a string; getInt in paserJson converts numeric strings back,
        // so this output can be parsed again.
        object.put("event", "" + event);
        object.put("edit_uid", "" + editUid);
        object.put("conv_id", "" + convId);
        object.put("conv_type", "" + convType.ordinal());
        return object;
    }

    public int getEvent() {
        return event;
    }

    public void setEvent(int event) {
        this.event = event;
    }

    public long getEditUid() {
        return editUid;
    }

    public void setEditUid(long editUid) {
        this.editUid = editUid;
    }

    public long getConvId() {
        return convId;
    }

    public void setConvId(long convId) {
        this.convId = convId;
    }

    public EConvType getConvType() {
        return convType;
    }

    public void setConvType(EConvType convType) {
        this.convType = convType;
    }

    public long getSelfUid() {
        return selfUid;
    }

    public void setSelfUid(long selfUid) {
        this.selfUid = selfUid;
    }

    /**
     * 获取目标id
     * 若为单聊类型，则取convId与当前登录id对比，若与当前登录id一致，则取editId
     */
    public long getTargetId() {
        // Example: a single chat with convId 100, selfUid 100 and editUid 200 gives 200, while
        // convId 300 gives 300; other conversation types always return convId.
        long target = convId;
        if (convType == EConvType.ECONV_TYPE_SINGLE) {
            target = (convId == selfUid) ? editUid : convId;
        }
        return target;
    }

    @Override
    public String toString() {
        try {
            return toJson().toString();
        } catch (JSONException e) {
            e.printStackTrace();
            // Callers get null, not an exception, when serialisation fails.
            return null;
        }
    }
}
