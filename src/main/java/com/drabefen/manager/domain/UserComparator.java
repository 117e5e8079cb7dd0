/*
 * Orders MeetingUser2 entries for sorting: higher priority first, then, when name sorting is
 * enabled, nicknames starting with a non-special character (as CharUtils.isSpecialChar decides)
 * before those starting with a special one, and last by Chinese-locale collation of the lowercased
 * nicknames. Each later step runs only when the earlier ones tie.
 */
package com.drabefen.manager.domain;

import com.drabefen.manager.model.MeetingUser2;
import com.drabefen.manager.util.CharUtils;

import java.io.Serializable;
import java.text.CollationKey;
import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

public class UserComparator implements Serializable, Comparator<MeetingUser2> {
    private Collator collator = Collator.getInstance(Locale.CHINA); //以中文的排序规则为默认
    private boolean isSortName = true;

    public UserComparator(boolean isSort) {
        isSortName = isSort;
    }

    @Override
    public int compare(MeetingUser2 lhs, MeetingUser2 rhs) {
        int res;
        // Subtracting lhs from rhs puts higher priority first: lhs 2 and rhs 5 give 3, so lhs
        // sorts after rhs.
        res = rhs.getPriority() - lhs.getPriority();
        if (isSortName) {
            if (res == 0) {

                res = compareValidator(lhs, rhs);
                if (res == 0) {
                    res = compareCollationKey(lhs, rhs);
                }
            }
        }
        return res;
    }

    private int compareCollationKey(MeetingUser2 lhs, MeetingUser2 rhs) {
        // Lowercasing both names before building collation keys makes the final tie-break ignore
        // case.
        CollationKey key1 = collator.getCollationKey(lhs.getNickName().toLowerCase());
        CollationKey key2 = collator.getCollationKey(rhs.getNickName().toLowerCase());

        return key1.compareTo(key2);
    }

    /**
     * 特殊字符和非特殊字符的排序，
     * 规则为非特殊字符在特殊字符前。若2个名称都是特殊字符或非特殊字
     * 符，则按照字典排序的先后顺序进行排序，忽略大小写。
     */
    private int compareValidator(MeetingUser2 user1, MeetingUser2 user2) {

        // 获取昵称首字母
        String er1 = user1.getNickName().substring(0, 1);
        // An empty nickname makes substring throw StringIndexOutOfBoundsException, so every
        // compared user needs a nickname of at least one character.
        String er2 = user2.getNickName().substring(0, 1);

        boolean isUser1SpecialChar = CharUtils.isSpecialChar(er1);
        boolean isUser2SpecialChar = CharUtils.isSpecialChar(er2);

        if (isUser1SpecialChar && !isUser2SpecialChar) {
            return 1;
        } else if (!isUser1SpecialChar && isUser2SpecialChar) {
            return -1;
        } else {
            return 0;
        }
    }
}
