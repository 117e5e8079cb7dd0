/*
 * Declares three int constants numbered 1 to 3 and nothing else.
 */
package com.zallavo.im.push;

public class PushType {
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    public static final int TYPE_THREE = 3;

}
