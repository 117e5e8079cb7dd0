/*
 * Gives the list two row types, so rows for received and sent messages are recycled separately and
 * are never mixed up.
 */
package com.drabefen.fastmeetingcloud.adapter;

import com.drabefen.fastmeetingcloud.model.DetailMsg;
import com.drabefen.manager.adapter.ListBaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat list: its own copy of the messages shown so far, received ones (type 0) drawn on the
 * left and sent ones on the right; the chat page makes each row.
 */
public class ChatMsgAdapter extends ListBaseAdapter<DetailMsg> {

    public ChatMsgAdapter(List<DetailMsg> msgs) {
        // The caller's list is copied, so later changes to it do not reach the adapter; null gives
        // an empty list.
        super(msgs == null ? new ArrayList<DetailMsg>() : new ArrayList<>(msgs));
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 maps to view type 0 and every other type maps to 1, which keeps within the count
        // of 2 above.
        return getItem(position).msgType == 0 ? 0 : 1;
    }
}
