/*
 * Conversions between long and int arrays and their boxed lists, each of which handles null input
 * without throwing. Array-to-list methods give an empty list for null, while the long-array
 * conversions keep null as null.
 */
package com.zallavo.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class ArrayUtils {
    /**
     * Null stays null and an empty list gives an empty array; null elements become 0 through
     * toPrimitiveLongArray.
     */
    public static long[] toLongArray(List<Long> list) {
        if(list==null) return null;
        if(list.size()==0) return new long[]{};
        return toPrimitiveLongArray(list.toArray(new Long[list.size()]),0);
    }


    public static List<Long> toLongList(long[] types) {
        long[] src = types;
        Long[] lArr = boxLongArray(src);
        if (lArr == null) {
            return new ArrayList<>(0);
        } else {
            // Copies into an ArrayList so the result can grow, unlike the fixed-size list that
            // Arrays.asList returns.
            return new ArrayList<>(Arrays.asList(lArr));
        }
    }


    public static int sizeOf(Collection list) {
        if (list == null) {
            return 0;
        } else {
            return list.size();
        }
    }

    public static ArrayList<Long> toLongArrayList(long[] types) {
        Long[] lArr = boxLongArray(types);
        if (lArr == null) {
            return new ArrayList<>(0);
        } else {
            return new ArrayList<>(Arrays.asList(lArr));
        }
    }

    /**
     * Each null element is replaced by nullVal, so [1, null, 3] with nullVal 0 gives [1, 0, 3].
     */
    public static long[] toPrimitiveLongArray(Long[] lArr, long nullVal) {
        if(lArr==null) return null;

        if(lArr.length==0) return new long[0];
        long[] src = new long[lArr.length];
        for (int i = 0; i < lArr.length; i++) {
            src[i] = lArr[i] == null ? nullVal : lArr[i];
        }
        return src;
    }

    public static Long[] boxLongArray(long[] prims) {
        if(prims==null)return null;

        if(prims.length==0) return new Long[0];

        Long[] src = new Long[prims.length];
        for (int i = 0; i < prims.length; i++) {
            src[i] = prims[i];
        }
        return src;
    }


    public static ArrayList<Integer> toIntegerArrayList(int[] types){
        Integer[] iArr=boxIntArray(types);
        if(iArr==null){
            return new ArrayList<>(0);
        }else{
            return new ArrayList<>(Arrays.asList(iArr));
        }
    }

    private static Integer[] boxIntArray(int[] prims) {
        if(prims==null)return null;

        if(prims.length==0) return new Integer[0];

        Integer[] src = new Integer[prims.length];
        for (int i = 0; i < prims.length; i++) {
            src[i] = prims[i];
        }
        return src;
    }

    /**
     * 转换为List
     */
    public static <T>  List<T> toList(T t[]) {
        // Always returns a new ArrayList, empty for a null array; elements are copied one by one,
        // nulls included.
        List<T> list = new ArrayList<>();

        if (t == null) {
            return list;
        }

        for (T value : t) {
            list.add(value);
        }
        return list;
    }



}
