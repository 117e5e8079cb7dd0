/*
 * Declares three group edits of the same shape: each takes a group id and the list of chosen items
 * to apply, and implementations decide how each edit is carried out.
 */
package com.zallavo.im.presenter.group;

import com.zallavo.im.util.choose.model.ChooseItem2;

import java.util.ArrayList;

/**
 * Group member edits that the choose commands hand their result to.
 */
public interface GroupPresenter {
    void removeMembers(long groupId, ArrayList<ChooseItem2> items);

    void setAdmins(long groupId, ArrayList<ChooseItem2> items);

    void removeAdmins(long groupId, ArrayList<ChooseItem2> items);
}
