/*
 * Defines the callback a confirmed input dialog calls and the DialogParam it passes, which carries
 * everything the dialog collected.
 */
package com.zallavo.im.util.dialog;

/**
 * What an input dialog hands back when confirmed (ForceCallUtils.createInputDialog builds the dialog).
 */
public class InputDialog {

    public interface OnConfirmListener {
        void onClick(DialogParam dialogParam);
    }

    /** The dialog's title (may be null), the text typed and the state of its switch. */
    public static class DialogParam {
        /**
         * These are final and set only in the constructor, so a listener can keep a DialogParam
         * without it changing afterwards.
         */
        private final String title;
        private final String content;
        private final boolean checked;

        public DialogParam(String title, String content, boolean checked) {
            this.title = title;
            this.content = content;
            this.checked = checked;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public boolean isChecked() {
            return checked;
        }
    }
}
