/*
 * Login status values; BaseService acts on 1 and 2 from login_status.
 */
package com.zallavo.sdk.wrapper;

import android.support.annotation.Keep;

@Keep
public interface StatusCode {

    int unlogin = 0;// 未登录

    int logined = 1;// 登录

    int logining = 2;// 登录中
}
