/*
 * Declares one callback that asks a screen to reload its page.
 */
package com.zallavo.presentation.view;

public interface ActionView {
    void refreshPage();
}
