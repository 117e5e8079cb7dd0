/*
 * A callback with one method that takes no arguments.
 */
package com.drabefen.fastmeetingcloud.callback;

/**
 * The clear button of a search box was pressed.
 */
public interface ClearCallBack {
    void clearAciton();
}
