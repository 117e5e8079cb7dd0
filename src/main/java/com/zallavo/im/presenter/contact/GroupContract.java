/*
 * Two interfaces are declared. GroupView's methods let a presenter show a network error, an empty
 * state, the end of loading, a code with a message, or an email with an account. GroupModel
 * declares nothing.
 */
package com.zallavo.im.presenter.contact;

/**
 * Contact info page: loads the encrypted email of an account and shows it, or the error code.
 */
public interface GroupContract {

    interface GroupView {
        void showNetworkError();

        void showEmpty();

        void hideLoading();

        void showGroupInfo(int code, String message);

        void showGroupName(String encryptEmail, String account);
    }

    interface GroupModel {
    }
}
