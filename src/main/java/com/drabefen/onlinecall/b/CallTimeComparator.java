/*
 * Orders EnshrineGroup objects by callTime parsed as a long, larger values first. For data1 "200"
 * and data2 "100", the swapped reads give 100 < 200, so it returns -1 and data1 sorts first. Null
 * or non-numeric times throw.
 */
package com.drabefen.onlinecall.b;

import com.drabefen.onlinecall.a.EnshrineGroup;

import java.util.Comparator;

public class CallTimeComparator implements Comparator{
    @Override
    public int compare(Object o1, Object o2) {
        return compareByTime((EnshrineGroup) o1, (EnshrineGroup) o2);
    }

    public int compareByTime(EnshrineGroup data1, EnshrineGroup data2) {

        long callTime1 = Long.parseLong(data2.getCallTime());
        long callTime2 = Long.parseLong(data1.getCallTime());

        if(callTime1 > callTime2) {
            return 1;
        } else if(callTime1 < callTime2)
            return -1;
        else
            return 0;
    }
}
