/*
 * Chosen-list rows for departments: the department name, over its member count from getUserCount
 * unless ouOnly is set.
 */
package com.quaralia.app.widget.chooseperson.adapter;

import android.content.Context;

import com.quaralia.app.widget.chooseperson.bean.OUBean;

import java.util.List;

/**
 * The chosen departments; unless only departments are chosen, each shows how many people it has.
 */
public class ChooseOrderOuAdapter extends ChooseOrderBaseAdapter<OUBean> {

    private boolean ouOnly;

    public ChooseOrderOuAdapter(Context context, List<OUBean> list) {
        super(context, list);
    }

    public void setOuOnly(boolean ouOnly) {
        this.ouOnly = ouOnly;
    }

    @Override
    protected String getTitle(OUBean item) {
        return item.ouname;
    }

    @Override
    protected String getContent(OUBean item) {
        // With ouOnly the null content hides the second line; otherwise a department with 12
        // people shows "12".
        return ouOnly ? null : String.valueOf(item.getUserCount());
    }
}
