/*
 * Matches meeting users by nickname and sorts them with UserComparator, which receives the flag
 * chosen by list size.
 */
package com.drabefen.fastmeetingcloud.interfaceclass;

import android.app.Activity;
import android.text.TextUtils;

import com.drabefen.log.Logger;
import com.drabefen.manager.domain.UserComparator;
import com.drabefen.manager.model.MeetingUser2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BaseUserSoftImpl extends BaseSoftUtils<MeetingUser2> {

    public BaseUserSoftImpl(Activity activity) {
        super(activity);
    }

    @Override
    public List<MeetingUser2> findKeyWordUsers(List<MeetingUser2> list, String keyword) {
        List<MeetingUser2> temp = new ArrayList<>();

        // An empty keyword copies the whole list. Otherwise a nickname matches when its
        // lower-cased form contains the keyword, so "an" matches both Andy and Joan.
        if (!TextUtils.isEmpty(keyword)) {
            for (MeetingUser2 user : list) {
                if (user.getNickName().toLowerCase().contains(keyword)) {
                    temp.add(user);
                }
            }
        } else {
            temp.addAll(list);
        }
        return temp;
    }


    @Override
    public List<MeetingUser2> sortUserList(List<MeetingUser2> list, boolean isSortNickName) {
        try {
            // Sorts the fresh copy in place; if sorting throws, the error is logged and the list
            // is returned in its current order.
            Collections.sort(list, new UserComparator(isSortNickName));
        } catch (Exception e) {
            Logger.info("crash", e.getMessage());
        }
        return list;
    }
}
