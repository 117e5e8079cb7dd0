/*
 * Three-outcome result callback; ResultAdapter supplies empty onCancel and onError, so
 * implementers need only provide onSuccess.
 */
package com.quaralia.ejs.loader.callback;

public interface ResultListener {

    void onSuccess();

    void onCancel();

    void onError();

    abstract class ResultAdapter implements ResultListener {

        @Override
        public void onCancel() {

        }

        @Override
        public void onError() {

        }
    }
}
