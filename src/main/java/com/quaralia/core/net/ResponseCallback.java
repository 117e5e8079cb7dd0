/*
 * Reports a nullable result, or a failure code with an optional message and JSON error body.
 */
package com.quaralia.core.net;

import android.support.annotation.Nullable;

import com.google.gson.JsonObject;

public interface ResponseCallback<T> {

    void onResponse(@Nullable T result);

    void onFailure(int code, @Nullable String message, @Nullable JsonObject errorBody);
}
