/*
 * Two group-related business codes; results default bizCode to 0.
 */
package com.zallavo.sdk.wrapper;

import android.support.annotation.Keep;

@Keep
public class BizCode {
    public static final int GroupDismissed = 1000;
    public static final int GroupUpdated = 1001;
}
