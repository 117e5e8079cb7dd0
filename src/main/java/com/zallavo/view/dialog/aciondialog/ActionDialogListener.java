/*
 * Callback that receives the ActionItem tapped in a dialog.
 */
package com.zallavo.view.dialog.aciondialog;

/**
 * 自定义对话框监听
 *
 */
public interface ActionDialogListener {

	public abstract void onAcionItem(ActionItem item);

}
