/*
 * Turns PushClient's listener-based calls into result callbacks. Each operation fetches the
 * PushClient for the given context. When that call's listener reports a state, the state is
 * wrapped in a result object and passed to the caller's callback. These callbacks fire whenever
 * PushClient invokes the listener, so they need not run before the method returns.
 */
package com.vivo.push.callback;

import android.content.Context;
import android.os.Bundle;

import com.vivo.push.IPushActionListener;
import com.vivo.push.Keep;
import com.vivo.push.PushClient;

@Keep
public class PushRegistry {
   private static PushRegistry sInstance;

   /**
    * Lazily creates the shared instance on the first call and returns that same instance
    * afterwards.
    */
   public static PushRegistry getInstance() {
      if(sInstance == null) {
         sInstance = new PushRegistry();
      }

      return sInstance;
   }

   public void register(final Context context, String appId, String appKey, String appSecret, final TokenCallback callback) {
      PushClient.getInstance(context).turnOnPush(new IPushActionListener() {
         public final void onStateChanged(int state) {
            // The registration id is read when the state arrives, so it reflects PushClient after
            // the turn-on attempt rather than before it.
            TokenResult2 result = new TokenResult2(state, PushClient.getInstance(context).getRegId());
            callback.onResult(result);
         }
      });
   }

   public void unregister(final Context context, final TokenCallback callback) {
      PushClient.getInstance(context).turnOffPush(new IPushActionListener() {
         public final void onStateChanged(int state) {
            TokenResult2 result = new TokenResult2(state, "");
            callback.onResult(result);
         }
      });
   }

   public void initialize2(final Context context, final BaseResultCallback callback) {
      PushClient.getInstance(context).initialize();
      // Reports code 0 synchronously, right after initialize() returns, without waiting on any
      // listener.
      BaseResult result = new BaseResult(0);
      callback.onResult(result);
   }

   public void queryState(final Context context, final BaseResultCallback callback) {
      PushClient.getInstance(context).turnOffPush(new IPushActionListener() {
         public final void onStateChanged(int state) {
            BaseResult result = new BaseResult(state);
            callback.onResult(result);
         }
      });
   }

   public void onBundle(Context context, Bundle data) {
   }
}
