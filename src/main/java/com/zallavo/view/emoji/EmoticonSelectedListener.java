/*
 * Two callbacks: one for a tapped cell's text, one for a sticker picked by category and name.
 */
package com.zallavo.view.emoji;

/**
 * Told about every cell tapped in an EmoticonPickerView: an emoji's text, or "/DEL" for the
 * delete cell.
 */
public interface EmoticonSelectedListener {

    void onEmojiSelected(String emojiText);

    void onStickerSelected(String category, String stickerName);
}
