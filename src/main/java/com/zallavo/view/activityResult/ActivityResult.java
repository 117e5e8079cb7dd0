/*
 * Holds one finished activity's result: the returned intent, the request code it answers and the
 * result code, none of which can change after construction.
 */
package com.zallavo.view.activityResult;

import android.app.Activity;
import android.content.Intent;

/**
 * One result delivered to ActivityResults' subscribers: the result intent, the code of the
 * request it answers and the result code.
 */
public class ActivityResult {

    final Intent data;
    final int requestCode;
    final int resultCode;

    public ActivityResult(Intent data, int requestCode, int resultCode) {
        this.data = data;
        this.requestCode = requestCode;
        this.resultCode = resultCode;
    }

    public Intent getData() {
        return data;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public int getResultCode() {
        return resultCode;
    }

    /**
     * Returns true only for Activity.RESULT_OK; RESULT_CANCELED and any custom code give false.
     */
    public boolean isResultOk() {
        return resultCode == Activity.RESULT_OK;
    }
}
