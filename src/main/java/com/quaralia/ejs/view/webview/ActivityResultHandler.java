/*
 * Callback through which results of activities started for a page arrive.
 */
package com.quaralia.ejs.view.webview;

import android.content.Intent;

/**
 * Page返回事件
 */

public interface ActivityResultHandler {

    void handleActivityResult(int requestCode, int resultCode, Intent data);

}
