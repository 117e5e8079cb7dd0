/*
 * Lifecycle pair: start() begins a presenter's work and stop() ends it.
 */
package com.zallavo.presentation.auth;

public interface Presenter {
    void start();
    void stop();
}
