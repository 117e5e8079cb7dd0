// Stand-in for Huawei HMS 2.x's PendingResult: the result of an HMS call, here known at once.
package com.huawei.hms.support.api.client;

public class PendingResult<R> {
    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    /**
     * Returns at once, while HMS's await blocks until the call completes.
     */
    public R await() {
        return result;
    }

    public void setResultCallback(ResultCallback<R> callback) {
        callback.onResult(result);
    }
}
