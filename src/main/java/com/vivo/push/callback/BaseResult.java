/*
 * Wraps the integer return code handed to result callbacks, fixed at construction.
 */
package com.vivo.push.callback;

import com.vivo.push.Keep;

@Keep
public class BaseResult {
   int returnCode;

   public BaseResult(int returnCode) {
      this.returnCode = returnCode;
   }

   public int getReturnCode() {
      return this.returnCode;
   }
}
