/*
 * Returns the account-recovery page address that ServerAddressUtils.getFindAccountUrl yields for
 * the given context.
 */
package com.drabefen.manager.util;

import android.content.Context;

/**
 * The web page where a user recovers an account, from the server settings.
 */
public final class ForgetPasswordUtils {

    private ForgetPasswordUtils() {
    }

    public static String getForgetPasswordUrl(Context context) {
        return ServerAddressUtils.getFindAccountUrl(context);
    }
}
