/*
 * Base for choosable beans: two flags, selected starting false and canSelect starting true, which
 * copy transfers to another item.
 */
package com.quaralia.app.widget.chooseperson.bean;

import android.support.annotation.NonNull;

import java.io.Serializable;

public abstract class Selectable implements Serializable {
    public boolean selected = false;
    public boolean canSelect = true;

    public void copy(@NonNull Selectable target) {
        target.selected = selected;
        target.canSelect = canSelect;
    }

}
