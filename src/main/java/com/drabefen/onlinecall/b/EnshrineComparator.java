/*
 * Raw Comparator that orders EnshrineGroup objects by callName. Names whose first character is a
 * Latin letter, or a comma, which the character class also admits, come before all others. Two
 * such names compare with String.compareTo, so "Zed" precedes "apple". Two names that both fail
 * the pattern compare equal.
 */
package com.drabefen.onlinecall.b;

import com.drabefen.onlinecall.a.EnshrineGroup;

import java.util.Comparator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EnshrineComparator implements Comparator{

    //正则匹配字符A-Z，a-z
    private final Pattern pattern = Pattern.compile("^[a-z,A-Z].*$");

    @Override
    public int compare(Object o1, Object o2) {
        return compareByName((EnshrineGroup) o1, (EnshrineGroup) o2);
    }
    /**
     * 比较方法，名字比较
     * 英文的按字母表顺序，A~Z
     */

    public int compareByName(EnshrineGroup data1, EnshrineGroup data2) {
        if (data1 == null || data2 == null) {
            return -1;
        }
        if(data1 == data2) return 0;

        String name1 = data1.getCallName();
        String name2 = data2.getCallName();

        // callName must be non-null on both sides, since Pattern.matcher throws
        // NullPointerException on null.
        Matcher matcher1 = pattern.matcher(name1);
        Matcher matcher2 = pattern.matcher(name2);

        if(!matcher1.matches() && !matcher2.matches())
            return 0;
        else if(!matcher2.matches())
            return -1;
        else if(!matcher1.matches())
            return 1;
        else
            return name1.compareTo(name2);
    }
}
