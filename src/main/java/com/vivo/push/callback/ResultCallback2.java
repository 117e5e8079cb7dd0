/*
 * Generic single-method callback that receives one result object of type R.
 */
package com.vivo.push.callback;

import com.vivo.push.Keep;

@Keep
public interface ResultCallback2<R> {
   void onResult(R result);
}
