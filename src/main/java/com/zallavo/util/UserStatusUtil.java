/*
 * Maps integer user status codes to named checks and detects placeholder users in a list.
 */
package com.zallavo.util;

import com.zallavo.sdk.wrapper.uinfo.model.KKUserInfo;

import java.util.List;

public class UserStatusUtil {

    public static boolean isStatusOnline(int status) {
        return status == 1;
    }

    public static boolean isStatusAway(int status) {
        return status == 2;
    }

    public static boolean isStatusNone(int status) {
        return status == 0;
    }

    public static boolean isStatusBlocked(int status){
        return status == 100;
    }

    /**
     * Shares code 0 with isStatusNone, so both return the same result.
     */
    public static boolean isStatusOffline(int status){
        return status == 0;
    }

    /**
     * True for 1, 2 and any code other than 0 and 100.
     */
    public static boolean isStatusOther(int status){
        return !isStatusNone(status) && !isStatusBlocked(status);
    }

    /**
     * A null list counts as containing a null user; an empty list returns false.
     */
    public static boolean hasNullUser(List<KKUserInfo> users){
        if (users == null){
            return true;
        }
        for (KKUserInfo info : users) {
            if (info.isNull()){
                return true;
            }
        }
        return false;
    }
}
