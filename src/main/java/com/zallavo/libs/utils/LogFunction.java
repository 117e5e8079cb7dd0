/*
 * RxJava identity Function that logs each item as the message, " --> " and the item's toString,
 * then passes the same item on unchanged.
 */
package com.zallavo.libs.utils;

import io.reactivex.functions.Function;

public class LogFunction<T> implements Function<T, T> {

    private String msg;

    public LogFunction(String msg) {
        this.msg = msg;
    }

    @Override
    public T apply(T t) throws Exception {
        Logger.d(msg + " --> " + t);
        return t;
    }
}
