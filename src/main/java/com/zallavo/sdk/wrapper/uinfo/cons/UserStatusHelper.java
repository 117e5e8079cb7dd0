/*
 * Re-exports the UserStatusCodes values and defines device-type numbers taken from EDevType
 * ordinals, so reordering that enum changes those constants. Also converts lists of SDK UserStatus
 * objects into KKUserStatus wrappers.
 */
package com.zallavo.sdk.wrapper.uinfo.cons;

import com.zallavo.sdk.api.EDevType;
import com.zallavo.sdk.api.UserStatus;
import com.zallavo.sdk.wrapper.uinfo.model.KKUserStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * UserStatus 用户在线状态枚举值
 */

public class UserStatusHelper {

    //--离线
    public static final int STATUS_OFFLINE = UserStatusCodes.CODE_0;
    //--在线
    public static final int STATUS_ONLINE = UserStatusCodes.CODE_1;
    //--离开
    public static final int STATUS_LEAVE = UserStatusCodes.CODE_2;
    //--忙碌
    public static final int STATUS_BUSY = UserStatusCodes.CODE_3;

    //Android 端
    public static final int DEV_TYPE_ANDROID = EDevType.EDEVTYPEANDROID.ordinal();
    //IOS 端
    public static final int DEV_TYPE_IOS = EDevType.EDEVTYPEIOS.ordinal();
    //窗口客户端
    public static final int DEV_TYPE_WINPC = EDevType.EDEVTYPEWINPC.ordinal();
    //Mac 客户端
    public static final int DEV_TYPE_MAC = EDevType.EDEVTYPEMAC.ordinal();
    //Web 端
    public static final int DEV_TYPE_WEB = EDevType.EDEVTYPEWEB.ordinal();


    /**
     * Maps each element through KKUserStatus.create in order, so output index i wraps input index
     * i. A null input gives null, and an empty list gives a new empty list.
     */
    public static List<KKUserStatus> createUserStatusList(List<UserStatus> userStatuses){
        if(userStatuses == null){
            return null;
        }
        List<KKUserStatus> kkUserStatuses = new ArrayList<>();
        for (UserStatus userStatus : userStatuses){
            kkUserStatuses.add(KKUserStatus.create(userStatus));
        }
        return kkUserStatuses;
    }

}
