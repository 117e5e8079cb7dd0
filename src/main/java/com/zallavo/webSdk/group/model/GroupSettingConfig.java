/*
 * Groups named integer codes for group category, group type, member role, join validation, invite,
 * history, notice and sticky settings, each in its own nested holder class. KKGroupInfo compares
 * its raw fields against the same numbers.
 */
package com.zallavo.webSdk.group.model;

import android.support.annotation.Keep;

@Keep
public class GroupSettingConfig {

    public static class GroupCategory {
        public static final int CATEGORY_NORMAL = 0;
        public static final int CATEGORY_INTERNAL = 0x69;
        public static final int CATEGORY_SPECIAL = 0x75;
    }

    /**
     * 0x64, 0x65 and 0x69 equal the decimal 100, 101 and 105 that KKGroupInfo's isDeptGroup,
     * isExternalGroup and isInternalGroup test, so changing one side needs the other changed too.
     */
    public static class GroupType {
        public static final int GROUP_TYPE_NORMAL = 0;
        public static final int GROUP_TYPE_DEPT = 0x64;
        public static final int GROUP_TYPE_EXTERNAL = 0x65;
        public static final int GROUP_TYPE_INTERNAL = 0x69;
    }

    public static class UserType {
        public static final int USER_NONE = 0;
        /**
         * 0x6d and 0x68 are the 109 and 104 accepted by KKGroupInfo.isManager; the owner value
         * 0x6e is not among them.
         */
        public static final int USER_MANAGER = 0x6d;
        public static final int USER_DEPUTY_MANAGER = 0x68;
        public static final int USER_OWNER = 0x6e;
    }

    public static class ValidateType {
        public static final int VALIDATE_NONE = 0;
        public static final int VALIDATE_BY_MEMBER = 1;
        public static final int VALIDATE_BY_ADMIN = 2;
        public static final int VALIDATE_FORBIDDEN = 3;
    }

    public static class InviteOption {
        public static final int INVITE_ALL = 0;
        public static final int INVITE_ADMIN_ONLY = 1;
        public static final int INVITE_OWNER_ONLY = 2;
    }

    public static class HistoryOption {
        public static final int OPTION_OFF = 0;
        public static final int OPTION_ON = 1;
    }

    public static class NoticeSwitch {
        /**
         * These values are inverted, with off as 1 and on as 0. That is why KKGroupInfo.isNotice
         * treats a mute value of 0 as notices enabled.
         */
        public static final int SWITCH_OFF = 1;
        public static final int SWITCH_ON = 0;
    }

    public static class StickyOption {
        public static final int STICKY_OFF = 0;
        public static final int STICKY_ON = 1;
    }
}
