/*
 * Holds a pass-through message: its id, text, target type and content, and string parameters. It
 * can write itself as a four-element JSON array ordered target type, target content, message,
 * params, and the string constructor parses such an array. msgId is not part of the array and must
 * be set separately.
 */
package com.vivo.push.message;

import android.text.TextUtils;

import com.vivo.push.Keep;
import com.vivo.push.util.JsonUtil;
import com.vivo.push.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class UnvarnishedMessage {
   private static final String TAG = "UnvarnishedMessage";
   private long msgId;
   private String message;
   private String targetContent;
   private int targetType;
   private Map<String, String> params = new HashMap();

   public UnvarnishedMessage() {
   }

   public UnvarnishedMessage(String data) {
      this.parseJson(data);
   }

   public long getMsgId() {
      return this.msgId;
   }

   public void setMsgId(long pMsgId) {
      this.msgId = pMsgId;
   }

   public String getMessage() {
      return this.message;
   }

   public void setMessage(String pMessage) {
      this.message = pMessage;
   }

   public String getTargetContent() {
      return this.targetContent;
   }

   public void setTargetContent(String pTargetContent) {
      this.targetContent = pTargetContent;
   }

   public int getTargetType() {
      return this.targetType;
   }

   public void setTargetType(int pTargetType) {
      this.targetType = pTargetType;
   }

   public Map<String, String> getParams() {
      return this.params;
   }

   public void setParams(Map<String, String> pParams) {
      this.params = pParams;
   }

   public String toJsonString() {
      JSONArray jsonArray = new JSONArray();
      jsonArray.put(this.targetType);
      jsonArray.put(this.targetContent);
      jsonArray.put(this.message);
      // A null params map is written as an empty map, so the fourth slot is always present.
      jsonArray.put(this.params == null ? new HashMap() : this.params);
      return jsonArray.toString();
   }

   /**
    * On null or empty input, the fields keep their defaults. On a JSONException, fields parsed
    * before the failure keep their values. For example, an array with two elements sets targetType
    * and targetContent, then getString(2) throws, leaving message null and params empty.
    */
   private void parseJson(String pValues) {
      try {
         if(TextUtils.isEmpty(pValues)) {
            LogUtil.log("UnvarnishedMessage", "unvarnishedMsg pack to obj is null");
            return;
         }

         JSONArray jsonArray = new JSONArray(pValues);
         // optInt yields 0 when the first element is missing or not numeric, whereas the getString
         // calls below throw instead.
         this.targetType = jsonArray.optInt(0);
         this.targetContent = jsonArray.getString(1);
         this.message = jsonArray.getString(2);
         String parameter = jsonArray.getString(3);
         // The fourth element is read as a string and must itself parse as a JSON object.
         JSONObject params = new JSONObject(parameter);
         this.params = JsonUtil.toStringMap(params);
      } catch (JSONException e) {
         e.printStackTrace();
         LogUtil.logError("UnvarnishedMessage", "unvarnishedMsg pack to obj error", e);
      }

   }
}
