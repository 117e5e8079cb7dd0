/*
 * Receives picker output: inserted text, and a sticker choice by category and name.
 */
package com.zallavo.view.emoji;

/**
 * Where an EmoticonPickerView writes: the picked emoji text, or "/DEL" for a delete key.
 */
public interface EmojiInput {

    void insertText(String faceChar);

    void onStickerSelected(String categoryName, String stickerName);
}
