/*
 * Extends the notification data holder with a count, extra and payload strings, a message type, a
 * priority and an enabled flag. Each is exposed through a plain getter and setter with no
 * validation. Fields that are never set keep Java defaults of 0, null or false. The inherited
 * toString prints none of these added fields, so log output shows only the base notification data.
 */
package com.vivo.push.message;

import com.vivo.push.Keep;

@Keep
public class ExtendedPushMessage extends NotifyMessage {
   private int count;
   private String extra;
   private String payload;
   private int messageType;
   private int priority;
   private boolean enabled;

   public int getCount() {
      return this.count;
   }

   public void setCount(int count) {
      this.count = count;
   }

   public String getExtra() {
      return this.extra;
   }

   public void setExtra(String extra) {
      this.extra = extra;
   }

   public boolean isEnabled() {
      return this.enabled;
   }

   public void setEnabled(boolean enabled) {
      this.enabled = enabled;
   }

   public String getPayload() {
      return this.payload;
   }

   public void setPayload(String payload) {
      this.payload = payload;
   }

   public int getMessageType() {
      return this.messageType;
   }

   public void setMessageType(int messageType) {
      this.messageType = messageType;

   }

   public int getPriority() {
      return priority;
   }

   public void setPriority(int priority) {
      this.priority = priority;
   }
}
