/*
 * Callback receiving the outcome of a runtime permission request.
 */
package com.quaralia.ejs.view.webview;

public interface PermissionResultListener {

    void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults);
}
