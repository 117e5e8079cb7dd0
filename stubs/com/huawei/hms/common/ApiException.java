// Stand-in for Huawei HMS Core's ApiException: what an HMS call throws when it fails.
package com.huawei.hms.common;

public class ApiException extends Exception {
    public ApiException(String message) {
        super(message);
    }
}
