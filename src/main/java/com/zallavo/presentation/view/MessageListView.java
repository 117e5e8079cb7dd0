/*
 * Declares one callback that displays a list of messages.
 */
package com.zallavo.presentation.view;

import com.zallavo.sdk.wrapper.msg.model.IMMessage;

import java.util.List;

public interface MessageListView {
    void showMessages(List<IMMessage> msgs);
}
