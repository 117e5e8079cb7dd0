/*
 * Orders Contact2 objects by sortName using the same rule as EnshrineComparator. A sortName
 * starting with a Latin letter or a comma sorts first, two such names compare with
 * String.compareTo, and two names that both fail the pattern tie.
 */
package com.drabefen.onlinecall.b;

import com.drabefen.onlinecall.a.Contact2;

import java.util.Comparator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UserNameComparator implements Comparator<Contact2> {
    //正则匹配字符A-Z，a-z
    private static Pattern namePattern = Pattern.compile("^[a-z,A-Z].*$");

    @Override
    public int compare(Contact2 data1, Contact2 data2) {
        if (data1 == null || data2 == null) {
            return -1;
        }
        if (data1 == data2) return 0;

        String name1 = data1.getSortName();
        String name2 = data2.getSortName();

        // sortName must be set on both contacts, because a null sortName makes Pattern.matcher
        // throw.
        Matcher matcher1 = namePattern.matcher(name1);
        Matcher matcher2 = namePattern.matcher(name2);

        if (!matcher2.matches())
            return matcher1.matches() ? -1 : 0;
        else if (!matcher1.matches())
            return 1;
        else
            return name1.compareTo(name2);
    }
}
