/*
 * Presenter whose start and stop do nothing, for use wherever a Presenter is required.
 */
package com.zallavo.presentation.auth;

public class NoopPresenter implements Presenter {
    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }
}
