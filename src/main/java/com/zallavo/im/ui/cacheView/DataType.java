/*
 * Tags the kind of an update so registered views can ignore data meant for other kinds.
 */
package com.zallavo.im.ui.cacheView;

public enum DataType {
    unknow, user, group, app, userStatus, object;
}
