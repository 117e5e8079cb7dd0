package com.zallavo.kkamaplocation;

public final class R {

    private R() {
    }
}
