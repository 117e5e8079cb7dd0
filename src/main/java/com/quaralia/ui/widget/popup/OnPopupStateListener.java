/*
 * Callbacks a BasePopup fires when it shows and when it is dismissed, each passing that popup.
 */
package com.quaralia.ui.widget.popup;

/**
 * 弹出菜单显示、消失的回调
 */
public interface OnPopupStateListener {

    void onShow(BasePopup popup);

    void onDismiss(BasePopup popup);
}
