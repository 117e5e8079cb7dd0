/*
 * NoticeView only enables or disables; NoticeModel receives a load callback and a boolean result.
 */
package com.zallavo.im.presenter.contact;

/**
 * Login page settings: the presenter reads whether the server address may be configured and the
 * page shows or hides its address settings.
 */
public interface NoticeContract {

    interface NoticeView {
        void setEnabled(boolean enable);
    }

    interface NoticeModel {
        void onLoaded();

        void onResult(boolean isChecked);
    }
}
