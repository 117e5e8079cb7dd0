/*
 * Matches call users by nickname and sorts them with CallUserComparator.
 */
package com.drabefen.fastmeetingcloud.interfaceclass;

import android.app.Activity;
import android.text.TextUtils;

import com.drabefen.fastmeetingcloud.domain.CallUserComparator;
import com.drabefen.log.Logger;
import com.drabefen.nativeapi.adaptor.CallUserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CallUserInfoSoftImpl extends BaseSoftUtils<CallUserInfo> {

    public CallUserInfoSoftImpl(Activity activity) {
        super(activity);
    }

    @Override
    public List<CallUserInfo> findKeyWordUsers(List<CallUserInfo> list, String keyword) {
        List<CallUserInfo> temp = new ArrayList<>();

        // An empty keyword keeps every user; otherwise the lower-cased userNickname must contain
        // the keyword.
        if (!TextUtils.isEmpty(keyword)) {
            for (CallUserInfo user : list) {
                if (user.userNickname.toLowerCase().contains(keyword)) {
                    temp.add(user);
                }
            }
        } else {
            temp.addAll(list);
        }
        return temp;
    }


    @Override
    public List<CallUserInfo> sortUserList(List<CallUserInfo> list, boolean isSortNickName) {
        try {
            // isSortNickName is not passed on, so the order comes only from CallUserComparator. A
            // sorting exception is logged and the list is returned as it stands.
            Collections.sort(list, new CallUserComparator());
        } catch (Exception e) {
            Logger.info("crash", e.getMessage());
        }
        return list;
    }
}
