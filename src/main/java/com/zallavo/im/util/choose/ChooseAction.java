/*
 * String keys that name add and remove events for single items and for whole lists, plus a
 * separate key for a choose option.
 */
package com.zallavo.im.util.choose;

public class ChooseAction {
    public static final String ITEM_ADD_ACTION = "choose_item_add";
    public static final String ITEM_REMOVE_ACTION = "choose_item_remove";
    public static final String LIST_ADD_ACTION = "choose_list_add";
    public static final String LIST_REMOVE_ACTION = "choose_list_remove";

    public static final String OPTION_KEY = "choose_option";
}
