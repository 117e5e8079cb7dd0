/*
 * Search type codes as single-bit values from 1 to 16; users take the lowest and reminders the
 * highest.
 */
package com.zallavo.sdk.wrapper.search;

public class SearchType {
    public static final int SEARCH_TYPE_USER = 1;
    public static final int SEARCH_TYPE_FLAG_2 = 1 << 1;
    public static final int SEARCH_TYPE_FLAG_4 = 1 << 2;
    public static final int SEARCH_TYPE_FLAG_8 = 1 << 3;
    public static final int SEARCH_TYPE_REMINDER = 1 << 4;
}
