/*
 * Reports either a chosen date and time or a cancellation back to the code that opened the
 * selection dialog.
 */
package com.zallavo.view.dialog;

/**
 * 由选择dialog的调用方实现，用于触发相应的事件
 */

public interface SelectionCallback {
    void onSelected(int year, int month, int day, int hour, int minute, boolean isPM);
    void onCancel();

}
