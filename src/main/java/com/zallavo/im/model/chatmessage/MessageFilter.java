/*
 * Controls the chat input box from message items and the chat screen: its listener, the @-mention
 * popup and its mentioned users, text selection, the hint text and inserting text.
 */
package com.zallavo.im.model.chatmessage;

import android.view.View;

import com.zallavo.view.chatInput.ResultListener;
import com.zallavo.view.chatInput.model.AtUser;
import com.zallavo.view.chatInput.model.MessageContent;

import java.util.List;

public interface MessageFilter {
    void setInputListener(MessageContent listener);
    /**
     * The popup lists mentionable users matching keyWord in group gId, one page at a time, limited
     * by pageIndex, pageSize and maxHeight, anchored to anchorView. Results go to atUserListener.
     */
    void showAtPopup(boolean show, String keyWord,int pageIndex,int pageSize, int gId, ResultListener atUserListener,View anchorView, int maxHeight );
    void setAtUsers(List<AtUser> atUsers,boolean showAtEnable);
    void setSelectionEnabled(boolean selectionEnabled);
    void setHint(String hint);

    /** Puts text into the input box at the cursor. */
    void insertText(String text);
}
