/*
 * Base item holding only a label string, extended by sidebar items.
 */
package com.zallavo.view.sidebar.item;

import android.support.annotation.NonNull;

public class TextItem {
    public String text;

    public TextItem(@NonNull String text) {
        this.text = text;
    }
}
