/*
 * Holds one raw list of GroupBean or GroupUserBean objects and maps it onto the base adapter's
 * rows. The row type comes from each item's class, not from elementType, which is only stored and
 * handed back. GroupBean rows get type 0 and go to the item click listener. GroupUserBean rows get
 * type 1 and toggle.
 */
package com.quaralia.app.widget.chooseperson.adapter;

import android.content.Context;

import com.quaralia.app.widget.chooseperson.bean.GroupBean;
import com.quaralia.app.widget.chooseperson.bean.GroupUserBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The address-book groups (element type 0: GroupBean rows that open a group) or the members of
 * one group (element type 1: GroupUserBean rows to choose).
 */
public class ChooseGroupAdapter extends ChooseBaseAdapter {

    private List datas = new ArrayList();
    private int elementType;

    public ChooseGroupAdapter(Context context) {
        super(context);
    }

    public void setDatas(List datas, int elementType) {
        // Null becomes an empty list, so getItemCount never fails. A non-null list is kept by
        // reference, so later changes to it show after a notify.
        this.datas = datas == null ? new ArrayList() : datas;
        this.elementType = elementType;
    }

    public List getDatas() {
        return datas;
    }

    public int getElementType() {
        return elementType;
    }

    public void setElementType(int elementType) {
        this.elementType = elementType;
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position) instanceof GroupUserBean ? 1 : 0;
    }

    @Override
    protected String getTitle(int position) {
        Object item = getItem(position);
        // Precondition: the list holds only GroupBean and GroupUserBean, since anything that is
        // not a GroupBean is cast to GroupUserBean.
        return item instanceof GroupBean ? ((GroupBean) item).groupname : ((GroupUserBean) item).objectname;
    }

    @Override
    protected String getContent(int position) {
        Object item = getItem(position);
        // Only people get a second line, their department; a group row shows its name alone.
        return item instanceof GroupUserBean ? ((GroupUserBean) item).ouname : null;
    }

    @Override
    protected String getPhotoUrl(int position) {
        Object item = getItem(position);
        return item instanceof GroupUserBean ? ((GroupUserBean) item).photourl : null;
    }
}
