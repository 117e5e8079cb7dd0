/*
 * Callback that an action runs on click; it receives a loading view and extras.
 */
package com.zallavo.im.manager.action;

import com.zallavo.loading.LoadingMessageView;

import java.util.Map;

/**
 * action 具体处理
 */
public interface ActionHandler {
    void handle(LoadingMessageView loadingMessageView, Map<String, String> extras);
}
