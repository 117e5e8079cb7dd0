/*
 * Holds the JSON keys that UserInfoVisibility reads, plus a set of integer codes. JsonKeys is
 * package-private, so only code in this package can reach the key names.
 */
package com.zallavo.sdk.wrapper.uinfo.model;

public class UserInfoConstants {
    class JsonKeys{
        public static final String EMAIL = "email";
        public static final String POST = "post";
        public static final String MOBILE = "mobile";
        public static final String TEL = "tel";
        public static final String ADDR = "addr";
        public static final String STAFF_ID = "staff_id";
    }

    public class ResultCodes{
        public static final int MODE_ZERO = 0;
        public static final int MODE_ONE = 1;
        public static final int MODE_TWO = 2;
        public static final int MODE_HUNDRED = 100;
        public static final int MODE_HUNDRED_ONE = 101;
    }
}
