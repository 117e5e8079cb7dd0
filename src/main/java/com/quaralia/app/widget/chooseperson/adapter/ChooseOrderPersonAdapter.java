/*
 * Chosen-list rows for people: the name from getUsername over the department name, and the base
 * binder hides that second line when it is empty.
 */
package com.quaralia.app.widget.chooseperson.adapter;

import android.content.Context;

import com.quaralia.app.widget.chooseperson.bean.UserBean;

import java.util.List;

/**
 * The chosen people, in the order they will be handed back (rows can be dragged).
 */
public class ChooseOrderPersonAdapter extends ChooseOrderBaseAdapter<UserBean> {

    public ChooseOrderPersonAdapter(Context context, List<UserBean> list) {
        super(context, list);
    }

    @Override
    protected String getTitle(UserBean item) {
        return item.getUsername();
    }

    @Override
    protected String getContent(UserBean item) {
        return item.ouname;
    }
}
