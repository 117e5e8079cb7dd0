/*
 * Result callback specialised to BaseResult, for outcomes that carry only a return code.
 */
package com.vivo.push.callback;

import com.vivo.push.Keep;

@Keep
public interface BaseResultCallback extends ResultCallback2<BaseResult> {
}
