/*
 * Sorts contacts by the lower-cased pinyin of their nicknames, putting names that start with a
 * letter first.
 */
package com.drabefen.fastmeetingcloud.domain;

import com.drabefen.nativeapi.adaptor.CallUserInfo;
import com.drabefen.onlinecall.util.StringUtils;

import java.util.Comparator;

/**
 * Orders phone contacts by the pinyin of their nicknames; names that begin with a letter come
 * before the others (digits, signs).
 */
public class CallUserComparator implements Comparator<CallUserInfo> {

    @Override
    public int compare(CallUserInfo user1, CallUserInfo user2) {
        String name1 = sortKey(user1);
        String name2 = sortKey(user2);
        // A null user or nickname gives an empty key, which counts as non-letter, so it sorts with
        // digits and signs. For example, "li" against "" returns -1.
        boolean letter1 = !name1.isEmpty() && Character.isLetter(name1.charAt(0));
        boolean letter2 = !name2.isEmpty() && Character.isLetter(name2.charAt(0));
        if (letter1 != letter2) {
            return letter1 ? -1 : 1;
        }
        // Inside the same group this is plain String order on the lower-cased pinyin, so "Wang"
        // and "wang" compare equal.
        return name1.compareTo(name2);
    }

    private static String sortKey(CallUserInfo user) {
        if (user == null || user.userNickname == null) {
            return "";
        }
        String pinyin = StringUtils.getPinyin(user.userNickname);
        return pinyin == null ? "" : pinyin.toLowerCase();
    }
}
