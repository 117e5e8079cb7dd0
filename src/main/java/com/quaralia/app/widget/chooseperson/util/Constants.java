/*
 * Holds the string keys under which the choose-person screens pass options and selections in
 * Intent extras; ChooseOrderActivity reads and writes the BUILDER and CHOOSED_* keys.
 */
package com.quaralia.app.widget.chooseperson.util;

public class Constants {
    public static final String KEY_INTENT_MAX_CHOOSE_COUNT="maxChooseCount";
    public static final String KEY_INTENT_IS_SINGLE = "singleSelect";
    public static final String KEY_INTENT_IS_GROUP_ENABLE = "groupEnable";
    public static final String KEY_INTENT_USERGUIDS = "userguids";
    public static final String KEY_INTENT_UNABLE_SELECTED = "unableSelectUsers";

    public static final String KEY_INTENT_SELECTED = "selectedUsers";
    public static final String KEY_INTENT_SELECTED_OU = "selectedOus";

    public static final String KEY_INTENT_IS_MSG_ONLY = "ismsgonly";
    public static final String KEY_INTENT_CUSTOM = "custom";
    public static final String KEY_INTENT_ISHIDECHECKBOX = "isHideCheckBox";
    public static final String KEY_IS_OU_ONLY = "isOuOnly";



    public final static String INTENT_KEY_OU_DATA = "ouData";
    public final static String INTENT_KEY_GROUP_DATA = "groupData";
    public final static String INTENT_KEY_TALK_DATA = "talkData";
    public final static String INTENT_KEY_RESULT_DATA = "resultData";

    //通讯录选人
    public final static String CHOOSED_USER = "choosedUser";
    /**
     * ChooseOrderActivity receives CHOOSED_USER, CHOOSED_OU and CHOOSED_CHAT_GROUP as
     * LinkedHashSet extras and returns them as ArrayList extras, so readers must not assume one
     * collection type.
     */
    public final static String CHOOSED_OU = "choosedOu";
    public final static String CHOOSED_CHAT_GROUP = "choosedCHatGroup";
    public final static String UNABLE_USER_GUIDS = "unableUserguids";
    /**
     * When this extra is absent, ChooseOrderActivity falls back to a default builder.
     */
    public static final String BUILDER = "builder";

}
