/*
 * Static entry point for usage analytics. Event, resume, pause and flush calls post their work to
 * one background HandlerThread, where it runs in post order off the caller's thread. Resume stores
 * the network type, start date and start time in static fields, which a later pause hands to
 * SessionManager. Configuration setters write straight to UmsConstants on the calling thread.
 */
package com.wbtech.ums;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;

import com.wbtech.ums.common.CommonUtil;
import com.wbtech.ums.common.UmsConstants;
import com.wbtech.ums.manager.EventManager;
import com.wbtech.ums.manager.SessionManager;
import com.wbtech.ums.manager.UploadManager;
import com.wbtech.ums.objects.Event;
import com.wbtech.ums.task.OnlineConfigThread;

public class UmsAgent {
   private static String resumeDate;
   /**
    * Created during class initialisation, and its constructor starts the HandlerThread and sets
    * the static handler. Posting methods therefore have a handler as soon as the class is loaded.
    */
   private static UmsAgent instance = new UmsAgent();
   private static Handler handler;
   private static long resumeTime;
   private static int reportPolicy = 0;
   /**
    * Cleared after the first fetch, so handleResume starts at most one OnlineConfigThread per
    * process.
    */
   private static boolean needsOnlineCheck = true;
   public static boolean reportEnabled = true;
   public static String userId = "";
   public static String roomId = "";
   public static String channelId = "";
   private static String networkType;

   private UmsAgent() {
      HandlerThread handlerThread = new HandlerThread("UmsAgent");
      handlerThread.start();
      handler = new Handler(handlerThread.getLooper());
   }

   public static UmsAgent getInstance() {
      return instance;
   }

   public static void flushEvent(final Context context, final String eventId) {
      Runnable r = new Runnable() {
         public void run() {
            UmsAgent.onEvent(context, eventId, 1);
         }
      };
      handler.post(r);
   }

   /**
    * Counts one occurrence of the event, on the handler thread.
    */
   public static void onEvent(final Context context, final String eventId) {
      flushEvent(context, eventId);
   }

   /**
    * Runs on the calling thread when invoked directly. The counter becomes the event value as a
    * string, so 5 becomes "5", and the label is null.
    */
   public static void onEvent(final Context context, final String eventId,final int counter) {
      if(handler == null) {
         HandlerThread handlerThread = new HandlerThread("UmsAgent");
         handlerThread.start();
         handler = new Handler(handlerThread.getLooper());
      }

      Event object =  new Event(eventId, null, "" + counter, context, userId, roomId, channelId);
      EventManager.postEvent(handler, context, object);
   }

   public static void onEvent(final Context context, final String eventId, final String eventLabel, final int ieventValue) {
      Runnable r = new Runnable() {
         public void run() {
            // userId, roomId and channelId are read when the runnable runs, not when onEvent is
            // called.
            Event object =
                new Event(eventId, eventLabel, "" + ieventValue, context, UmsAgent.userId, UmsAgent.roomId, UmsAgent.channelId);
            EventManager.postEvent(UmsAgent.handler, context, object);
         }
      };
      handler.post(r);
   }

   public static void onResume(final Context context) {
      Runnable r = new Runnable() {
         public void run() {
            UmsAgent.handleResume(context);
         }
      };
      handler.post(r);
   }

   private static void handleResume(Context context) {
      // An offline resume forces policy 0 and leaves needsOnlineCheck set, so the config fetch
      // waits for the first resume that has network.
      if(!CommonUtil.isNetworkAvailable(context)) {
         setReportPolicy(context, 0);
      } else if(needsOnlineCheck) {
         (new OnlineConfigThread(context)).start();
         needsOnlineCheck = false;
      }

      networkType = CommonUtil.getNetworkType(context);
      resumeDate = CommonUtil.getTime();
      resumeTime = System.currentTimeMillis();
   }

   public static void onPause(final Context context) {
      Runnable r = new Runnable() {
         public void run() {
            // Pause and resume share the handler queue, so this sees the values from the latest
            // resume posted before it. With no prior resume, resumeTime is 0 and the strings are
            // null.
            SessionManager.saveSession(context, UmsAgent.resumeTime, UmsAgent.resumeDate, UmsAgent.networkType);
         }
      };
      handler.post(r);
   }

   public static void setReportPolicy(final Context context, int type) {
      CommonUtil.printLog("reportType", "" + type);
      // Only 0 and 1 are accepted; any other value, such as 2, is logged and otherwise ignored.
      // This runs on the caller's thread, not the handler thread.
      if(type == 0 || type == 1) {
         reportPolicy = type;
         SharedPreferences sharedPreferences = context.getSharedPreferences("ums_agent_online_setting_" + context.getPackageName(), 0);
         synchronized(UmsConstants.settingsLock) {
            // commit writes synchronously, and the lock serialises this write with any other code
            // holding settingsLock.
            sharedPreferences.edit().putInt("ums_local_report_policy", type).commit();
         }
      }

   }

   public static void flush(final Context context) {
      Runnable r = new Runnable() {
         public void run() {
            UploadManager.uploadAll(context);
         }
      };
      handler.post(r);
   }

   public static void setServerUrl(String url) {
      UmsConstants.serverUrl = url;
   }

   public static void setDebugMode(boolean bool) {
      UmsConstants.debugEnabled = bool;
   }

   public static void setPlatform(String platform) {
      UmsConstants.platform = platform;
   }
}
