/*
 * Remark event for a conversation message. It extends the base conversation event with a server
 * message id and a remark text, both kept in a nested "datas" object that paserJson reads and
 * toJson writes back after the base fields.
 */
package com.zallavo.sdk.wrapper.function.event;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * 消息备注事件数据结构
 */

public class AudioRemarkBuilder extends ConvEvent {
    private long srvMsgId;
    private String remark;

    @Override
    protected void paserJson(JSONObject jsonObject) throws JSONException {
        super.paserJson(jsonObject);
        JSONObject object = jsonObject.getJSONObject("datas");
        // The id arrives as a string and is parsed to long; toJson writes it back as a string so
        // the two stay symmetric.
        srvMsgId = Long.parseLong(object.getString("srvMsgId"));
        // optString gives an empty string instead of failing when "remark" is absent.
        remark = object.optString("remark");
    }

    @Override
    protected JSONObject toJson() throws JSONException {
        JSONObject object = super.toJson();
        JSONObject data = new JSONObject();
        data.put("srvMsgId", "" + srvMsgId);
        data.put("remark", remark);
        object.put("datas", data);
        return object;
    }

    public long getSrvMsgId() {
        return srvMsgId;
    }

    public void setSrvMsgId(long srvMsgId) {
        this.srvMsgId = srvMsgId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
