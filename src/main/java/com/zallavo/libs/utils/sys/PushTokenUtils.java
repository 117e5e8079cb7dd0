/*
 * Holds the latest push token in a BehaviorSubject, so a new subscriber gets the current token at
 * once and every later one as it arrives.
 */
package com.zallavo.libs.utils.sys;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

/**
 * The push token of this device, as the vendor push SDK last handed it over.
 */
public class PushTokenUtils {

    private static final BehaviorSubject<String> token = BehaviorSubject.create();

    public static void setToken(String value) {
        // RxJava 2 subjects reject null, so a null token is dropped and the previous token stays
        // current.
        if (value != null) {
            token.onNext(value);
        }
    }

    /** Null until a token has been set. */
    public static String getToken() {
        return token.getValue();
    }

    /** The current token, if any, then each new one. */
    public static Observable<String> observePushToken() {
        // A subscriber never sees the same token twice in a row.
        return token.distinctUntilChanged();
    }
}
