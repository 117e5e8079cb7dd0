/*
 * Adds choosing to ChatGroupAdapter's child rows. Each child map is turned into a ChatGroupBean
 * and looked up in the caller's choosedChatGroups set, and the check box is drawn from that. A tap
 * reports the bean, the raw map and the inverse state. The adapter never changes the set itself,
 * so the listener must update the set and refresh the list for the box to follow. getChildView
 * relies on the parent's child view carrying a PhotoChildHolder as its tag.
 */
package com.quaralia.app.widget.chooseperson.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.quaralia.app.adapter.ChatGroupAdapter;
import com.quaralia.app.widget.chooseperson.bean.ChatGroupBean;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

/**
 * The IM groups and discussion rooms of ChatGroupAdapter with a check box on each: a tap on a row
 * tells the listener the group (as a ChatGroupBean) and its new state.
 */
public class ChooseChatGroupAdapter extends ChatGroupAdapter {

    public interface CheckBoxChangeListener {
        void onCheckedChanged(ChatGroupBean bean, Map<String, String> item, boolean isChoiced);
    }

    /**
     * The caller's set, held by reference; null means nothing is chosen. Membership is tested with
     * contains, so it rests on ChatGroupBean's equals and hashCode.
     */
    private LinkedHashSet<ChatGroupBean> choosedChatGroups;
    private boolean hideCheckBox;
    private boolean single;
    private CheckBoxChangeListener checkBoxChangeListener;

    public ChooseChatGroupAdapter(Context context, List<Map<String, String>> groupList,
                                  List<List<Map<String, String>>> memberList) {
        super(context, groupList, memberList);
    }

    public void setChoosedChatGroups(LinkedHashSet<ChatGroupBean> choosedChatGroups) {
        this.choosedChatGroups = choosedChatGroups;
    }

    public void setHideCheckBox(boolean hideCheckBox) {
        this.hideCheckBox = hideCheckBox;
    }

    public void setSingle(boolean single) {
        this.single = single;
    }

    public void setCheckBoxChangeListener(CheckBoxChangeListener checkBoxChangeListener) {
        this.checkBoxChangeListener = checkBoxChangeListener;
    }

    /**
     * A group row's map has a groupid; a discussion room's has only a roomid.
     */
    private ChatGroupBean toBean(Map<String, String> item) {
        ChatGroupBean bean = new ChatGroupBean();
        // When setData returns false, the map is read as a room instead, and each missing value
        // becomes "" rather than null.
        if (!bean.setData(item)) {
            bean.roomid = item.get("roomid") == null ? "" : item.get("roomid");
            bean.roomname = item.get("roomname") == null ? "" : item.get("roomname");
            bean.photourl = item.get("photourl") == null ? "" : item.get("photourl");
        }
        return bean;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        View view = super.getChildView(groupPosition, childPosition, isLastChild, convertView, parent);
        PhotoChildHolder holder = (PhotoChildHolder) view.getTag();
        final Map<String, String> item = getChild(groupPosition, childPosition);
        // A fresh bean is built on every bind, so its selected flag comes only from the set, never
        // from an earlier bind.
        final ChatGroupBean bean = toBean(item);
        final boolean chosen = choosedChatGroups != null && choosedChatGroups.contains(bean);
        bean.selected = chosen;
        holder.chooseCheckBox.setVisibility(hideCheckBox ? View.GONE : View.VISIBLE);
        holder.chooseCheckBox.setChecked(chosen);
        // chosen is captured at bind time, so a second tap before the row is rebound reports the
        // same new state again.
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkBoxChangeListener != null) {
                    checkBoxChangeListener.onCheckedChanged(bean, item, !chosen);
                }
            }
        };
        holder.chooseCheckBox.setOnClickListener(click);
        // The whole row and the box share one handler, so a tap on either one toggles.
        view.setOnClickListener(click);
        return view;
    }
}
