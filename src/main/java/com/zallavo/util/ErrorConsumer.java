/*
 * RxJava error consumer built with a tag; accept does nothing with the throwable, so errors passed
 * to it are dropped.
 */
package com.zallavo.util;

import android.support.annotation.NonNull;

import io.reactivex.functions.Consumer;

public class ErrorConsumer implements Consumer<Throwable> {

    private String tag;

    public ErrorConsumer(@NonNull String tag) {
        this.tag = tag;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
    }
}
