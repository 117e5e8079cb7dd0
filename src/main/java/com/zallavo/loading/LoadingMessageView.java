/*
 * Contract for a view that shows or hides a loading dialog or indicator and displays messages
 * tagged with one of the STATE constants.
 */
package com.zallavo.loading;

import android.content.Context;

/**
 * 管理进度条的
 */
public interface LoadingMessageView {

    int STATE_NONE = -1;
    int STATE_HIDDEN = 0;
    int STATE_SHOWN = 1;
    int STATE_ERROR = 2;
    void showLoadingDialog(CharSequence title, boolean canDrag, boolean canBackCancel);

    void hideLoading();

    void showLoading(boolean flag);

    void showMessage(int state, String str);
    
    Context getContext();
}
