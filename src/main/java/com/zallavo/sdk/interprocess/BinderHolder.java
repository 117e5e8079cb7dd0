/*
 * Declares an IBinder that can also hand out another IBinder through getBinder.
 */
package com.zallavo.sdk.interprocess;

import android.os.IBinder;

public interface BinderHolder extends IBinder {
    IBinder getBinder();
}
