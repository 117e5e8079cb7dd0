package com.zallavo.jniutil;

public final class R {

    private R() {
    }
}
