/*
 * Result callback specialised to TokenResult2, delivering a return code plus a token.
 */
package com.vivo.push.callback;

import com.vivo.push.Keep;

@Keep
public interface TokenCallback extends ResultCallback2<TokenResult2> {
}
