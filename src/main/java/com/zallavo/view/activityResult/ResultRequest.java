/*
 * Pairs the intent to launch with the code that results are matched on.
 */
package com.zallavo.view.activityResult;

import android.content.Intent;

public class ResultRequest {
    Intent intent;
    int code;

    public ResultRequest(Intent intent , int code ) {
        this.intent = intent;
        this.code = code;
    }
}
