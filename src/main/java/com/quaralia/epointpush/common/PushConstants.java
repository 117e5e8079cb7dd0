/*
 * Holds the keys for the encrypted store, the suffixes that tag a push token with its vendor, and
 * four consecutive integer codes.
 */
package com.quaralia.epointpush.common;

public class PushConstants {
    public static final String TOKEN_KEY = "epointPushToken";
    public static final String STATUS_KEY = "epointPushStatus";
    /**
     * Each suffix starts with ';'; PushManager2 checks stored tokens for the Huawei suffix with
     * endsWith.
     */
    public static final String HUAWEI_SUFFIX = ";huawei";
    public static final String XIAOMI_SUFFIX = ";xiaomi";
    public static final String MEIZU_SUFFIX = ";meizu";
    public static final String OPPO_SUFFIX = ";oppo";
    public static final String VIVO_SUFFIX = ";vivo";

    public static final int PUSH_CODE_MESSAGE = 24577;
    public static final int PUSH_CODE_ARRIVED = 24578;
    public static final int PUSH_CODE_CLICKED = 24579;
    public static final int PUSH_CODE_TOKEN = 24580;
}
