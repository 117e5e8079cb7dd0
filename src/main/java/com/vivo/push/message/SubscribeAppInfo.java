/*
 * Records an app name together with the subscription status it should have (target) and the status
 * it has (actual). Each status is normally STATUS_SUBSCRIBED or STATUS_UNSUBSCRIBED. Identity for
 * equals and hashCode rests on the name and target status only. The actual status can therefore
 * change without affecting membership in a set or map.
 */
package com.vivo.push.message;

import com.vivo.push.Keep;

@Keep
public class SubscribeAppInfo {
   public static final int STATUS_SUBSCRIBED = 1;
   public static final int STATUS_UNSUBSCRIBED = 2;
   private String mName;
   private int targetStatus;
   private int actualStatus;

   public SubscribeAppInfo(String name, int targetStatus, int actualStatus) {
      this.mName = name;
      this.targetStatus = targetStatus;
      this.actualStatus = actualStatus;
   }

   public String getName() {
      return this.mName;
   }

   public void setName(String name) {
      this.mName = name;
   }

   public int getTargetStatus() {
      return this.targetStatus;
   }

   public void setTargetStatus(int targetStatus) {
      this.targetStatus = targetStatus;
   }

   public int getActualStatus() {
      return this.actualStatus;
   }

   public void setActualStatus(int actualStatus) {
      this.actualStatus = actualStatus;
   }

   /**
    * Hashes the name and target status, matching equals. For example, a null name with target 1
    * gives 31*1+0=31, then 31*31+1=962.
    */
   public int hashCode() {
      byte result = 1;
      int result1 = 31 * result + (this.mName == null?0:this.mName.hashCode());
      result1 = 31 * result1 + this.targetStatus;
      return result1;
   }

   /**
    * Requires exactly the same class; two null names count as equal, and actualStatus is never
    * compared.
    */
   public boolean equals(Object obj) {
      if(this == obj) {
         return true;
      } else if(obj == null) {
         return false;
      } else if(this.getClass() != obj.getClass()) {
         return false;
      } else {
         SubscribeAppInfo other = (SubscribeAppInfo)obj;
         if(this.mName == null) {
            if(other.mName != null) {
               return false;
            }
         } else if(!this.mName.equals(other.mName)) {
            return false;
         }

         if(this.targetStatus != other.targetStatus) {
            return false;
         } else {
            return true;
         }
      }
   }

   public String toString() {
      return "SubscribeAppInfo [mName=" + this.mName + ", mTargetStatus=" + this.targetStatus + ", mActualStatus=" + this.actualStatus + "]";
   }
}
