/*
 * Callback that receives a single string result.
 */
package com.zallavo.view.chatInput;

public interface ResultListener {
    public void onResult(final String msg);
}
