/*
 * String keys that name the first page and the message and work portal tabs.
 */
package com.zallavo.im.config;

public class PageKeys {

    public static final String first_page = "first_page";

    public static class TabKeys {
        public static final String MESSAGE = "message";
        public static final String WORK_PORTAL = "work_portal";
    }
}
