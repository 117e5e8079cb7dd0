/*
 * Text setters for an input screen's title, subtitle and note.
 */
package com.zallavo.presentation.view;

public interface InputView {
    void showTitleText(String s);

    void showSubtitleText(String subtitle);

    void showNoteText(String note);
}
