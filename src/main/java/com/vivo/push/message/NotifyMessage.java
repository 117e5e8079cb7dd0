/*
 * Mutable data holder for one notification: its targeting, display text, image URLs, click-through
 * settings, style and expiry, plus a string map of extra parameters. Setters store values as given
 * with no checks, and getters return the stored references. The map from getParams is therefore
 * the message's own map, and changes to it show up in the message. Integer constants name the
 * target-type codes.
 */
package com.vivo.push.message;

import com.vivo.push.Keep;

import java.util.HashMap;
import java.util.Map;

@Keep
public class NotifyMessage {
   /**
    * Codes intended for targetType; setTargetType itself accepts any int, not only these.
    */
   public static final int UNKNOWN = 0;
   public static final int CUSTOM = 3;
   public static final int TARGET_ALIAS = 1;
   public static final int TARGET_USER_ACCOUNT = 2;
   public static final int TARGET_TAG = 4;
   public static final int TARGET_REG_ID = 1;
   private int targetType;
   private String targetContent;
   private String mTitle;
   private String mContent;
   private int notifyType;
   private String purePicUrl;
   private String iconUrl;
   private String coverUrl;
   private String skipContent;
   private int skipType;
   private boolean showTime;
   private long msgId;
   private int showStyle;
   private String skipExtra;
   /**
    * Stored exactly as set; no unit conversion or expiry check happens in this class.
    */
   private int expireTime;
   /**
    * Starts as an empty map, so getParams returns non-null until setParams replaces it; setParams
    * stores whatever map is passed, null included.
    */
   private Map<String, String> params = new HashMap();

   public long getMsgId() {
      return this.msgId;
   }

   public void setMsgId(long msgId) {
      this.msgId = msgId;
   }

   public String getTargetContent() {
      return this.targetContent;
   }

   public void setTargetContent(String targetContent) {
      this.targetContent = targetContent;
   }

   public int getTargetType() {
      return this.targetType;
   }

   public void setTargetType(int targetType) {
      this.targetType = targetType;
   }

   public String getContent() {
      return this.mContent;
   }

   public void setContent(String pContent) {
      this.mContent = pContent;
   }

   public String getCoverUrl() {
      return this.coverUrl;
   }

   public void setCoverUrl(String pCoverUrl) {
      this.coverUrl = pCoverUrl;
   }

   public String getIconUrl() {
      return this.iconUrl;
   }

   public void setIconUrl(String pIconUrl) {
      this.iconUrl = pIconUrl;
   }

   public int getNotifyType() {
      return this.notifyType;
   }

   public void setNotifyType(int pNotifyType) {
      this.notifyType = pNotifyType;
   }

   public String getPurePicUrl() {
      return this.purePicUrl;
   }

   public void setPurePicUrl(String pPurePicUrl) {
      this.purePicUrl = pPurePicUrl;
   }

   public boolean isShowTime() {
      return this.showTime;
   }

   public void setShowTime(boolean showTime) {
      this.showTime = showTime;
   }

   public String getSkipContent() {
      return this.skipContent;
   }

   /**
    * Lists most fields for logging, but leaves out showStyle, skipExtra and expireTime. String
    * fields are wrapped in single quotes, so a null prints as 'null'.
    */
   public String toString() {
      return "UPSNotificationMessage{mTargetType=" + this.targetType + ", mTragetContent=\'" + this.targetContent + '\'' + ", mTitle=\'" + this.mTitle + '\'' + ", mContent=\'" + this.mContent + '\'' + ", mNotifyType=" + this.notifyType + ", mPurePicUrl=\'" + this.purePicUrl + '\'' + ", mIconUrl=\'" + this.iconUrl + '\'' + ", mCoverUrl=\'" + this.coverUrl + '\'' + ", mSkipContent=\'" + this.skipContent + '\'' + ", mSkipType=" + this.skipType + ", mShowTime=" + this.showTime + ", mMsgId=" + this.msgId + ", mParams=" + this.params + '}';
   }

   public void setSkipContent(String pSkipContent) {
      this.skipContent = pSkipContent;
   }

   public int getSkipType() {
      return this.skipType;
   }

   public void setSkipType(int pSkipType) {
      this.skipType = pSkipType;
   }

   public String getTitle() {
      return this.mTitle;
   }

   public void setTitle(String pTitle) {
      this.mTitle = pTitle;
   }

   /**
    * Clears to an empty string rather than null, so callers that only test for null still see a
    * value.
    */
   public void clearIconUrl() {
      this.iconUrl = "";
   }

   public void clearPurePicUrl() {
      this.purePicUrl = "";
   }

   public Map<String, String> getParams() {
      return this.params;
   }

   public void setParams(Map<String, String> params) {
      this.params = params;
   }

   /**
    * True only when showStyle is exactly 1; the default 0 or any other value gives false.
    */
   public boolean isPureStyle() {
      return this.showStyle == 1;
   }

   public int getShowStyle() {
      return this.showStyle;
   }

   public void setShowStyle(int style) {
      this.showStyle = style;
   }

   public String getSkipExtra() {
      return this.skipExtra;
   }

   public void setSkipExtra(String extra) {
      this.skipExtra = extra;
   }

   public int getExpireTime() {
      return this.expireTime;
   }

   public void setExpireTime(int pExpireTime) {
      this.expireTime = pExpireTime;
   }
}
