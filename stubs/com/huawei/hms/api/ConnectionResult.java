// Stand-in for Huawei HMS 2.x's ConnectionResult: why a HuaweiApiClient could not connect.
package com.huawei.hms.api;

public class ConnectionResult {
    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
