/*
 * Contract for items reporting whether they are hidden, plus a flag constant.
 */
package com.zallavo.sdk.wrapper.org.model;

public interface HideableItem {
    public static int TYPE_FLAG = 1;

    boolean isHide();
}
