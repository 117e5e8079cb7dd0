/*
 * Search result for chat messages that match a key. The constructor message stays the
 * representative one for name, time and target id, while addMessage gathers more matches into a
 * list. The summary switches from a highlighted snippet of the single message to a count line once
 * more than one message is held.
 */
package com.zallavo.im.model.search;

import android.text.Html;

import com.zallavo.R;
import com.zallavo.im.ui.search.enums.SearchCategoriesEnum;
import com.zallavo.libs.utils.AppContext;
import com.zallavo.libs.utils.DateUtils2;
import com.zallavo.sdk.wrapper.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

public class MessageSearchItem extends TextSearchItem {

    private IMMessage message;
    /**
     * Starts with the constructor's message, so getMsgCount is never below 1.
     */
    private List<IMMessage> msgList = new ArrayList<>(1);

    @Override
    public Object getData() {
        return getMessage();
    }

    public MessageSearchItem(String key, IMMessage message) {
        super(key);
        this.message = message;
        msgList.add(message);
    }

    public void addMessage(IMMessage msg) {
        msgList.add(msg);
    }

    public int getMsgCount() {
        return msgList.size();
    }

    @Override
    public CharSequence getSummary() {
        // With several matches, the summary is a string resource filled with the count and key and
        // parsed as HTML; with one, it is that message's first element summary with key matches
        // tinted.
        if (msgList.size() > 1) {
            return Html.fromHtml(AppContext.context.getResources().getString(R.string.multi_conversion_desc, msgList.size(), key));
        } else {
            return highlight(message.getMsg().getFirstKKElement().getSummary(), key, color);
        }
    }

    @Override
    public CharSequence getName() {
        return highlight(message.getMsg().getSender_name(), key, color);
    }

    @Override
    public String getTime() {
        return DateUtils2.formatRelativeDateTime(message.getMsg().getmSendTime());
    }

    public List<IMMessage> getMsgList() {
        return msgList;
    }

    /**
     * Returns the representative message's chat target id, not a size.
     */
    @Override
    public long getSize() {
        return message.getChatTargetId();
    }

    @Override
    public SearchCategoriesEnum getCategory() {
        return SearchCategoriesEnum.RECORD_ALL;
    }

    public IMMessage getMessage() {
        return message;
    }
}
