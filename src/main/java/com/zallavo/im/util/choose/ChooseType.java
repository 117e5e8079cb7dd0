/*
 * Integer tags for kinds of chosen data. TYPE_NONE is -1, and the other values do not follow
 * declaration order.
 */
package com.zallavo.im.util.choose;

public class ChooseType {
    public static final int TYPE_NONE = -1;
    public static final int TYPE_GROUP = 1;
    public static final int TYPE_CONTACT = 4;
    public static final int TYPE_FRIEND = 5;
    public static final int TYPE_SESSION = 3;
}
