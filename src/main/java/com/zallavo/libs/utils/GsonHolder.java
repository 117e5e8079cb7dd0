/*
 * gson and GSON name one instance, so code that uses either one shares it.
 */
package com.zallavo.libs.utils;

import com.google.gson.Gson;

/**
 * The one Gson instance that the modules share (Gson is thread-safe).
 */
public class GsonHolder {
    public static final Gson gson = new Gson();
    public static final Gson GSON = gson;
}
