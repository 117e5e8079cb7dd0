/*
 * Chosen-list rows for ChatGroupBean items: the group name, or the room name when there is none,
 * over the introduction.
 */
package com.quaralia.app.widget.chooseperson.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.quaralia.app.widget.chooseperson.bean.ChatGroupBean;

import java.util.List;

/**
 * The chosen IM groups or discussion rooms.
 */
public class ChooseOrderChatGroupAdapter extends ChooseOrderBaseAdapter<ChatGroupBean> {

    public ChooseOrderChatGroupAdapter(Context context, List<ChatGroupBean> list) {
        super(context, list);
    }

    @Override
    protected String getTitle(ChatGroupBean item) {
        // Falls back to roomname when groupname is null or empty.
        return TextUtils.isEmpty(item.groupname) ? item.roomname : item.groupname;
    }

    @Override
    protected String getContent(ChatGroupBean item) {
        return item.introduction;
    }
}
