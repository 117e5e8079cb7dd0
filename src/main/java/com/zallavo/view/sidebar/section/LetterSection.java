/*
 * A sidebar section whose letter is both the text given to TextItem and kept in the public letter
 * field.
 */
package com.zallavo.view.sidebar.section;

import android.support.annotation.NonNull;

import com.zallavo.view.sidebar.item.TextItem;

/**
 * A sidebar section named by one index letter.
 */
public class LetterSection extends TextItem {

    public final String letter;

    public LetterSection(@NonNull String letter) {
        super(letter);
        this.letter = letter;
    }
}
