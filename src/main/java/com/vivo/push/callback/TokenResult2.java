/*
 * Pairs a return code with a token string, such as a registration id.
 */
package com.vivo.push.callback;

import com.vivo.push.Keep;

@Keep
public class TokenResult2 extends BaseResult {
   String token;

   public TokenResult2(int returnCode, String token) {
      super(returnCode);
      this.token = token;
   }

   public String getToken() {
      return this.token;
   }
}
